/*
 * Reads an application's status history and condenses it into a "processDatas" map describing four
 * stages: apply, interview, work and settlement. Each record's "st" code picks the stage; apply
 * and interview keep the text of their highest code, work collects check entries and a latest
 * message, and settlement builds one entry per record. Per-stage highest codes start at -1,
 * meaning no record, and finalProcessEndStatus is the highest code of any record. The Context
 * given to the constructor supplies the settlement label strings.
 */
package com.torbelor.seekparttimejob.my.parser;

import android.content.Context;
import android.text.TextUtils;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.JobProcess;
import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyTrackParser extends ApiResponse {

	/**
	 * Used only by settlement records to resolve string resources, so it must be non-null whenever
	 * the list can hold codes 9 to 11.
	 */
	private Context context = null;
	
	public ApplyTrackParser(String jsonString,Context context) throws JSONException {
		super(jsonString);
		
		this.context = context;
		
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("stats", statusCode);
		map.put("message", message);

		String count = json.getString("count");
		if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
			count = "0";
		}

		map.put("count", count);

		if (Integer.parseInt(count) > 0) {
			JSONArray dataArray = json.getJSONArray("list");
			if (dataArray != null && dataArray.length() > 0) {
				JSONObject dataObject = null;
				HashMap<String, Object> processDatas = new HashMap<String, Object>();
				int applyProcessEndStatus = -1;
				
				int interviewProcessEndStatus = -1;
				
				int workProcessEndStatus = -1;
				
				int settlementProcessEndStatus = -1;
				
				int finalProcessEndStatus = -1;
				
				
				
				StringBuilder applyProcessContent = new StringBuilder();
				StringBuilder interviewProcessContent = new StringBuilder();
				StringBuilder workProcessContent = new StringBuilder();
				JobProcess workProcess = null;
				ArrayList<Object> jobWorkProcessList = new ArrayList<Object>();
				ArrayList<Object> jobSettlementProcessList = new ArrayList<Object>();
				
				for(int i=0;i<dataArray.length();i++){
					dataObject = dataArray.getJSONObject(i);
					int applyStatus = dataObject.getInt("st");
					String statusTime = "";
					String note;
					// Both fields are read in one try: a missing ctime leaves statusTime "" and
					// note ""; a missing note keeps the time already read.
					try {
						statusTime = dataObject.getString("ctime");
						note = dataObject.getString("note");
					} catch (Exception e) {
						e.printStackTrace();
						note = "";
					}
					
					switch (applyStatus) {
					case 1: // apply stage
						if(applyStatus>applyProcessEndStatus){
							applyProcessEndStatus = applyStatus;
							applyProcessContent.setLength(0);
							applyProcessContent.append(TextUtils.isEmpty(statusTime)?"操作时间获取失败":statusTime).append("\n").append(TextUtils.isEmpty(note)?"操作描述获取失败":note);
						}
						break;
					case 2: // interview stage
					case 3:
					case 4:
					case 5:
					case 6:
						// With strict greater-than, a later record with the same code keeps the
						// earlier text, while a higher code, e.g. 4 after 2, replaces it; empty
						// time or note fields are shown as placeholder text.
						if(applyStatus>interviewProcessEndStatus){
							interviewProcessEndStatus = applyStatus;
							interviewProcessContent.setLength(0);
							interviewProcessContent.append(TextUtils.isEmpty(statusTime)?"操作时间获取失败":statusTime).append("\n").append(TextUtils.isEmpty(note)?"操作描述获取失败":note);
						}
						
						break;
					case 7: // work stage, the note is a JSON object
						{
							JSONObject statusNoteObject = new JSONObject(note);
							int noteFlag = statusNoteObject.getInt("type");
							String content = "";
							// Type -1 is a plain message and overwrites workProcessContent, so the
							// last such record wins; types 0 and 1 add a check entry holding the
							// address, with the type stored as its important content; other types
							// only raise the stage status.
							if(noteFlag==-1){
								content = statusNoteObject.getString("content");
								workProcessContent.setLength(0);
								workProcessContent.append(TextUtils.isEmpty(statusTime)?"操作时间获取失败":statusTime).append("\n").append(TextUtils.isEmpty(content)?"操作描述获取失败":content);
							}else{
								if(noteFlag==0||noteFlag==1){
									workProcess = new JobProcess();
									workProcess.setContent(statusNoteObject.getString("address"));
									workProcess.setDate(statusTime);
									workProcess.setType(JobProcess.TYPE_WORK_PROCESS);
									workProcess.setImportantContent(noteFlag+"");
									jobWorkProcessList.add(workProcess);
								}
							}
							if(applyStatus>workProcessEndStatus){
								workProcessEndStatus = applyStatus;
							}
						}
						break;
					case 9: // settlement stage, the note is a JSON object
					case 10:
					case 11:
						{
							JobProcess settlementProcess = new JobProcess();
							JSONObject financial = new JSONObject(note);
							String content = financial.getString("content");
							String settlement = financial.getString("salary");
							String displaySalary = "￥"+settlement;
							// Worked example: content "Paid ￥ today" and salary "120" give
							// displaySalary "￥120", start 5 and end 9, so the stored content
							// becomes "Paid ￥120 today#5#9". If content has no "￥", start is -1
							// and the text stays unchanged.
							int start = content.indexOf("￥");
							int end = start+displaySalary.length();
							
							// content with the salary filled in, followed by "#start#end" of the highlighted part
							settlementProcess.setContent(content.replace("￥", displaySalary)+"#"+start+"#"+end);
							settlementProcess.setDate(statusTime);
							settlementProcess.setType(JobProcess.TYPE_SETTLEMENT_PROCESS);
							// Code 9 gets the waiting-to-confirm label; codes 10 and 11 get the
							// empty string resource.
							int strId = R.string.empty;
							if (applyStatus == 9) {
								strId = R.string.my_salary_tab_wait_to_sure;
							}
							settlementProcess.setImportantContent(context.getString(strId));
							jobSettlementProcessList.add(settlementProcess);
							if(applyStatus>settlementProcessEndStatus){
								settlementProcessEndStatus = applyStatus;
							}
						}
						
						break;
					default:
						break;
					}
					
					// Runs for every record, including codes that fall into default such as 8, so
					// the final status can exceed every stage status.
					if(applyStatus>finalProcessEndStatus){
						finalProcessEndStatus = applyStatus;
					}
					
				}
				
				
				
				// The map holds a reference, so the entries put into processDatas below still
				// appear in the result.
				map.put("processDatas", processDatas);
				
				
				processDatas.put("applyProcessEndStatus", applyProcessEndStatus);
				processDatas.put("interviewProcessEndStatus", interviewProcessEndStatus);
				processDatas.put("workProcessEndStatus", workProcessEndStatus);
				processDatas.put("settlementProcessEndStatus", settlementProcessEndStatus);
				processDatas.put("finalProcessEndStatus", finalProcessEndStatus);
				
				processDatas.put("applyProcessContent", applyProcessContent.toString());
				processDatas.put("interviewProcessContent", interviewProcessContent.toString());
				processDatas.put("workProcessContent", workProcessContent.toString());
				
				processDatas.put("jobWorkProcessList", jobWorkProcessList);
				processDatas.put("jobSettlementProcessList", jobSettlementProcessList);
				
			}

		}

		return map;

	}

}
