/*
 * Turns the salary-list reply into a map that always holds stats, message and the sanitized
 * "count". When count is positive and "list" has entries, it also holds a "mySalaryList" with one
 * MySalary per entry. Fields are copied as text, apart from "salary" and "sumsalary", which are
 * parsed to float.
 */
package com.torbelor.seekparttimejob.my.parser;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.MySalary;
import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看我的工资列表 的响应数据解析器
 */
public class SalaryListResponse extends ApiResponse {

	public SalaryListResponse(String response) throws JSONException {
		super(response);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();

		resultMap.put("stats", statusCode);
		resultMap.put("message", message);

		String count = json.getString("count");
		// This is the same gate as the details parser: an empty or non-digit count becomes "0" and
		// no list is read. A missing "count", or a missing "list" while count is positive, makes
		// getString or getJSONArray throw JSONException out of toMap.
		if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
			count = "0";
		}

		resultMap.put("count", count);
		int countInt = Integer.parseInt(count);
		if (countInt > 0) {
			JSONArray salaryList = json.getJSONArray("list");
			if (salaryList == null || salaryList.length() == 0) {
				return resultMap;
			} else {
				ArrayList<MySalary> mySalaryList = new ArrayList<MySalary>();
				for (int i = 0; i < salaryList.length(); i++) {
					JSONObject salary = salaryList.getJSONObject(i);
					MySalary mySalary = new MySalary();
					// Each getString here throws if its key is absent. One entry lacking a key
					// such as "logo" therefore aborts the whole parse instead of being skipped.
					String advertisePosition = salary.getString("advertiseposition");
					String advertisetitle = salary.getString("advertisetitle");
					String companyId = salary.getString("companyid");
					String ctime = salary.getString("ctime");
					String expiretime = salary.getString("expiretime");
					String idFromNet = salary.getString("id");
					String jobId = salary.getString("parttimeid");
					String logoUrl = salary.getString("logo");
					
					// The "salary" field is parsed into salaryValue and stored with
					// setSalary. A parse failure leaves 0.
					String salaryString = salary.getString("salary");
					float salaryValue = 0f;
					try {
						salaryValue = Float.parseFloat(salaryString);
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					// The status stays a string here, unlike the int status read by the details
					// parser.
					String status = salary.getString("st");
					String stime = salary.getString("stime");
					String sumarisetime = salary.getString("sumarisetime");
					
					// A non-numeric "sumsalary" is logged and left at 0, the same way as salary
					// above.
					String sumsalaryString = salary.getString("sumsalary");
					float sumsalary = 0f;
					try {
						sumsalary = Float.parseFloat(sumsalaryString);
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					mySalary.setAdvertisePosition(advertisePosition);
					mySalary.setAdvertisetitle(advertisetitle);
					mySalary.setCompanyId(companyId);
					mySalary.setCtime(ctime);
					mySalary.setExpiretime(expiretime);
					mySalary.setIdFromNet(idFromNet);
					mySalary.setJobId(jobId);
					mySalary.setLogoUrl(logoUrl);
					mySalary.setSalary(salaryValue);
					mySalary.setStatus(status);
					mySalary.setStime(stime);
					mySalary.setSumarisetime(sumarisetime);
					mySalary.setSumsalary(sumsalary);
					
					mySalaryList.add(mySalary);
				}
				resultMap.put("mySalaryList", mySalaryList);

				return resultMap;
			}
		}

		return resultMap;
	}
}
