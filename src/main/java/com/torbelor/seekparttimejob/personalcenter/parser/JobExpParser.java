/*
 * Builds a result map from a resume job-experience response. stats and message are always present.
 * Only when both the status and type are 0 is the wcResumeExp object turned into a JobExp.
 */
package com.torbelor.seekparttimejob.personalcenter.parser;

import com.torbelor.seekparttimejob.model.JobExp;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JobExpParser extends ApiResponse {
	/* 类型，为 0 时才解析返回的兼职经历 */
	private int type;

	public JobExpParser(String data, int type) throws JSONException {
		super(data);
		this.type = type;
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("stats", statusCode);
		map.put("message", message);

		if (statusCode == 0) {
			if (type == 0) {
				JSONObject wcResumeExp = json.getJSONObject("wcResumeExp");

				String idFromNet = wcResumeExp.getString("id");
				String jobExpContent = wcResumeExp.getString("note");
				// Both dates are parsed with the pattern yyyy-MM-dd HH:mm:ss before they are
				// stored as milliseconds.
				String jobExpEndDateStr = wcResumeExp.getString("enddate");
				String jobExpStartDateStr = wcResumeExp.getString("fromdate");

				long jobExpEndDate = Tools.convertTimeStrToMillseconds(
						jobExpEndDateStr, "yyyy-MM-dd HH:mm:ss");
				long jobExpStartDate = Tools.convertTimeStrToMillseconds(
						jobExpStartDateStr, "yyyy-MM-dd HH:mm:ss");
				String jobExpTitle = wcResumeExp.getString("parttimename");
				String resumeId = wcResumeExp.getString("resumeid");

				JobExp jobExp = new JobExp();
				jobExp.setIdFromNet(idFromNet);
				jobExp.setJobExpContent(jobExpContent);
				jobExp.setJobExpEndDate(jobExpEndDate);
				jobExp.setJobExpStartDate(jobExpStartDate);
				jobExp.setJobExpTitle(jobExpTitle);
				jobExp.setResumeId(resumeId);

				// Callers must read the exact key jopExp. Any field missing from wcResumeExp
				// throws JSONException from getString, which fails the whole map.
				map.put("jopExp", jobExp);
			}
		}
		return map;
	}
}
