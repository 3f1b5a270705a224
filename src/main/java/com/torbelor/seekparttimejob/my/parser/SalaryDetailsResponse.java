/*
 * Turns the salary-details reply into a map for the caller, with the inherited statusCode and
 * message under "stats" and "message". The "count" text decides whether the "list" array is read
 * at all. Each list entry becomes a MySalaryDetails holding one main SalaryItem plus any extra
 * items from its nested "mysalrayOthers" object. Item values are added into a per-entry sum and a
 * grand total.
 */
package com.torbelor.seekparttimejob.my.parser;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.MySalaryDetails;
import com.torbelor.seekparttimejob.model.SalaryItem;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看我的工资详细信息  的响应数据解析器
 */
public class SalaryDetailsResponse extends ApiResponse {

	public SalaryDetailsResponse(String response) throws JSONException {
		super(response);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();

		resultMap.put("stats", statusCode);
		resultMap.put("message", message);

		String count = json.getString("count");
		// A missing "count" key makes getString throw before this. An empty or non-digit value
		// such as "-3" or "2.0" becomes "0", so the list is skipped. A digit string too large for
		// int still makes parseInt below throw NumberFormatException out of toMap.
		if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
			count = "0";
		}

		resultMap.put("count", count);
		int countInt = Integer.parseInt(count);
		if (countInt > 0) {
			JSONArray salaryDetailsList = json.getJSONArray("list");
			// The "mySalaryDetailsList" and "totalSumSalary" keys appear only when count is
			// positive and the array has entries. Otherwise the map holds just stats, message and
			// count.
			if (salaryDetailsList != null && salaryDetailsList.length() > 0) {
				float totalSumSalary = 0f;
				ArrayList<MySalaryDetails> mySalaryDetailsList = new ArrayList<MySalaryDetails>();
				for (int i = 0; i < salaryDetailsList.length(); i++) {
					JSONObject salaryDetails = salaryDetailsList.getJSONObject(i);
					
					String idFromNet = salaryDetails.getString("id");
					String sureTime = Tools.getTime(Tools.convertTimeStrToMillseconds(salaryDetails.getString("stime"), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
					
					// -1 stands for an "st" that is missing or not convertible to int. getInt's
					// exception is caught, so one bad status does not abort the whole parse.
					int status = -1;
					try {
						status = salaryDetails.getInt("st");
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					float sumSalary = 0f;
					ArrayList<SalaryItem> salaryItemList = new ArrayList<SalaryItem>();
					
					SalaryItem mainSalaryItem = new SalaryItem();
					String mainSalaryTitle = salaryDetails.getString("items");
					String mainSalaryValueString = salaryDetails.getString("salary");
					
					// An unparsable "salary" such as "abc" leaves 0, so the entry still appears
					// but adds nothing to the sums.
					float mainSalaryValue = 0f;
					try {
						mainSalaryValue = Float.parseFloat(mainSalaryValueString);
					} catch(Exception e) {
						e.printStackTrace();
					}
					mainSalaryItem.setIdFromNet(idFromNet);
					mainSalaryItem.setItemTitle(mainSalaryTitle);
					mainSalaryItem.setItemValue(mainSalaryValue);
					mainSalaryItem.setStatus(status);
					// 0: main salary item
					mainSalaryItem.setType(0);
					
					sumSalary += mainSalaryValue;
					salaryItemList.add(mainSalaryItem);
					
					// getString returns the value's text even when it is a JSON object, so only an
					// empty string skips the extra items. A non-empty value that is not an object
					// makes getJSONObject throw out of toMap.
					String mysalrayOthersString = salaryDetails.getString("mysalrayOthers");
					if (!mysalrayOthersString.equals("")) {
						JSONObject mysalrayOthers = salaryDetails.getJSONObject("mysalrayOthers");
						// Extra items are read only when the nested "stats" equals the string
						// "success" and "root" is present and non-null.
						if (!mysalrayOthers.isNull("stats") && "success".equals(mysalrayOthers.get("stats"))) {
							if (!mysalrayOthers.isNull("root")) {
								JSONArray mysalrayOthersList = mysalrayOthers.getJSONArray("root");
								if (mysalrayOthersList != null && mysalrayOthersList.length() > 0) {
									for (int j = 0; j < mysalrayOthersList.length(); j++) {
										JSONObject othersDetails = mysalrayOthersList.getJSONObject(j);
										
										SalaryItem othersSalaryItem = new SalaryItem();
										
										int othersStatus = -1;
										try {
											othersStatus = othersDetails.getInt("st");
										} catch(Exception e) {
											e.printStackTrace();
										}
										
										String othersSalaryTitle = othersDetails.getString("items");
										String othersSalaryValueString = othersDetails.getString("othersalary");
										
										float othersSalaryValue = 0f;
										try {
											othersSalaryValue = Float.parseFloat(othersSalaryValueString);
										} catch(Exception e) {
											e.printStackTrace();
										}
										
										othersSalaryItem.setIdFromNet(othersDetails.getString("id"));
										othersSalaryItem.setItemTitle(othersSalaryTitle);
										othersSalaryItem.setItemValue(othersSalaryValue);
										othersSalaryItem.setStatus(othersStatus);
										// 1: other salary item
										othersSalaryItem.setType(1);
										
										// Worked example: main salary "100.5" with extra items
										// "20" and "x" gives sumSalary 100.5 + 20 + 0 = 120.5,
										// which is then added to totalSumSalary.
										sumSalary += othersSalaryValue;
										salaryItemList.add(othersSalaryItem);
									}
								}
							}
						}
					}
					
					MySalaryDetails mySalaryDetails = new MySalaryDetails();
					mySalaryDetails.setIdFromNet(idFromNet);
					mySalaryDetails.setSalaryItems(salaryItemList);
					mySalaryDetails.setStatus(status);
					mySalaryDetails.setSumSalary(sumSalary);
					mySalaryDetails.setSureTime(sureTime);
					mySalaryDetailsList.add(mySalaryDetails);
					
					totalSumSalary += sumSalary;
				}
				
				resultMap.put("mySalaryDetailsList", mySalaryDetailsList);
				resultMap.put("totalSumSalary", totalSumSalary);
				
				return resultMap;
			}
		}

		return resultMap;
	}
}
