/*
 * Parses a job-list response field by field into PartTimeJob objects, returned under
 * partTimeJobList together with stats, message and count. It normalises several fields as it goes:
 * it keeps only the first picture, drops decimals from whole salaries, sets missing coordinates to
 * -1 and sets unreadable numeric fields to 0. Date strings become milliseconds through
 * Tools.convertTimeStrToMillseconds.
 */
package com.torbelor.seekparttimejob.main.request;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobListParser extends ApiResponse {

	public JobListParser(String responseStr) throws JSONException {
		super(responseStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);

		// A blank or non-numeric count becomes "0", which skips the list entirely.
		String countStr = json.getString("count");
		if (TextUtils.isEmpty(countStr) || !TextUtils.isDigitsOnly(countStr)) {
			countStr = "0";
		}
		map.put("count", countStr);
		int count = Integer.parseInt(countStr);
		if (count > 0) {
			JSONArray jsonArray = json.getJSONArray("list");
			if (jsonArray != null && jsonArray.length() > 0) {

				ArrayList<PartTimeJob> jobList = new ArrayList<PartTimeJob>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					String logoPicUrlStr = jsonObject.getString("logo");
					String picUrlStr = jsonObject.getString("url");
					// url may hold several comma-separated addresses and only the first is kept,
					// e.g. "a.jpg,b.jpg" gives "a.jpg".
					if (!TextUtils.isEmpty(picUrlStr)) {
						picUrlStr = picUrlStr.split(",")[0];
					}

					String positiondescription = jsonObject.getString("positiondescription");

					String sumarisetime = jsonObject.getString("sumarisetime");
					String workarea = jsonObject.getString("workarea");
					String timecount = jsonObject.getString("timecount");
					String companyname = jsonObject.getString("companyname");

					String salary = jsonObject.getString("salary");
					try {
						// Whole salaries lose their decimal part, e.g. "80.0" becomes "80" while
						// "80.5" stays as it is. Non-numeric text is left unchanged after the
						// caught exception.
						double salaryDbe = Double.parseDouble(salary);
						if (Math.ceil(salaryDbe) == salaryDbe) {
							salary = String.valueOf((int) salaryDbe);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					String advertiseposition = jsonObject.getString("advertiseposition");
					String description = jsonObject.getString("description");
					// interviewt1tot2 is stored as the work date string, while interview and
					// interview2 become the interview start and end.
					String workDate = jsonObject.getString("interviewt1tot2");
					// limittime, ctime, startterm and endterm all use the pattern yyyy-MM-dd
					// HH:mm:ss before conversion to milliseconds.
					long deadlineTime = Tools.convertTimeStrToMillseconds(jsonObject.getString("limittime"), "yyyy-MM-dd HH:mm:ss");
					String address = jsonObject.getString("address");
					String parttimeid = jsonObject.getString("parttimeid");
					long createTime = Tools.convertTimeStrToMillseconds(jsonObject.getString("ctime"), "yyyy-MM-dd HH:mm:ss");

					String linkMan = jsonObject.getString("linkman");
					String contactInformation = jsonObject.getString("telephone");

					String expiretime = jsonObject.getString("expiretime");
					String county = jsonObject.getString("county");
					String worktime = jsonObject.getString("worktime");
					String locationx = jsonObject.getString("locationx");
					// Empty coordinates become "-1", so the job always carries a coordinate
					// string.
					if (TextUtils.isEmpty(locationx)) {
						locationx = "-1";
					}
					String locationy = jsonObject.getString("locationy");
					if (TextUtils.isEmpty(locationy)) {
						locationy = "-1";
					}
					int avgStars = 0;
					try {
						// avgstart is rounded to the nearest whole star, e.g. 3.5 becomes 4, and
						// the value stays 0 when the field is absent or unreadable.
						avgStars = (int) Math.round((jsonObject.getDouble("avgstart")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// hits stays 0 if the field is missing or is not an integer.
					int hits = 0;

					try {
						hits = jsonObject.getInt("hits");
					} catch (Exception e) {
						e.printStackTrace();
					}
					String advertisetitle = jsonObject.getString("advertisetitle");
					String interview = jsonObject.getString("interview");
					String interview2 = jsonObject.getString("interview2");

					int isMarketing = 0;

					// ismarketing also defaults to 0, but its failure is swallowed without
					// printing a stack trace.
					try {
						isMarketing = jsonObject.getInt("ismarketing");
					} catch (Exception e) {
					}

					String companyId = jsonObject.getString("companyid");
					// numbers defaults to 0 in the same way and is stored as recruitNums.
					int recruitNums = 0;
					try {
						recruitNums = jsonObject.getInt("numbers");
					} catch (Exception e) {
						e.printStackTrace();
					}

					long startTerm = Tools.convertTimeStrToMillseconds(jsonObject.getString("startterm"), "yyyy-MM-dd HH:mm:ss");
					long endTerm = Tools.convertTimeStrToMillseconds(jsonObject.getString("endterm"), "yyyy-MM-dd HH:mm:ss");

					// Every value read above is copied onto a fresh PartTimeJob. A missing key in
					// any plain getString call throws JSONException and aborts the whole list.
					PartTimeJob job = new PartTimeJob();
					job.setAddress(address);
					job.setAdvertisePosition(advertiseposition);
					job.setCompanyDescription(description);
					job.setCompanyName(companyname);
					job.setCreateTime(createTime);
					job.setIdFromNet(parttimeid);
					job.setLinkMan(linkMan);
					job.setLogoPicUrl(logoPicUrlStr);
					job.setPicUrl(picUrlStr);
					job.setPositionDescription(positiondescription);
					job.setRecruitPhone(contactInformation);
					job.setSalary(salary);
					job.setSumarisetime(sumarisetime);
					job.setTimeCount(timecount);
					job.setWorkArea(workarea);
					job.setExpiretime(expiretime);
					job.setCounty(county);
					job.setWorkTime(worktime);
					job.setLocationX(locationx);
					job.setLocationY(locationy);
					job.setHits(hits);
					job.setAvgStars(avgStars);
					job.setDeadlineTime(deadlineTime);
					job.setAdvertisetitle(advertisetitle);
					job.setInterviewStart(interview);
					job.setInterviewEnd(interview2);
					job.setWorkDate(workDate);
					job.setIsMarketing(isMarketing);
					job.setCompanyId(companyId);
					job.setRecruitNums(recruitNums);
					job.setStartDate(startTerm);
					job.setEndDate(endTerm);
					jobList.add(job);
				}
				// partTimeJobList is absent when count is 0 or the list array is empty.
				map.put("partTimeJobList", jobList);
			}
		}
		return map;
	}
}
