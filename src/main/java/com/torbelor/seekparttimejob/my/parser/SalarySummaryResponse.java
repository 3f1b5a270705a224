/*
 * Copies the inherited status and message, plus the "sum", "isConfirm" and "noConfirm" values of
 * the salary-summary reply, into a map, keeping all of them as strings.
 */
package com.torbelor.seekparttimejob.my.parser;

import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 查询我的工资汇总信息 的响应数据解析器
 */
public class SalarySummaryResponse extends ApiResponse {
	public SalarySummaryResponse(String response) throws JSONException {
		super(response);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();

		resultMap.put("stats", statusCode);
		resultMap.put("message", message);
		
		// getString throws JSONException if any of the three keys is absent, so the caller gets no
		// map at all in that case.
		String sumSalarySummary = json.getString("sum");
		String isConfirmSalarySummary = json.getString("isConfirm");
		String noConfirmSalarySummary = json.getString("noConfirm");
		
		resultMap.put("sum", sumSalarySummary);
		resultMap.put("isConfirm", isConfirmSalarySummary);
		resultMap.put("noConfirm", noConfirmSalarySummary);
		
		return resultMap;
	}
}
