/*
 * Parses the single company comment on a job into the same map shape the list parsers return, so
 * callers read it as a one-element "commentList". The response carries no count, so one is derived
 * from the status code.
 */
package com.torbelor.seekparttimejob.my.parser;

import com.torbelor.seekparttimejob.main.model.CToPComment;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EntCommentsResponse extends ApiResponse {

	public EntCommentsResponse(String jsonString) throws JSONException {
		super(jsonString);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("stats", statusCode);
		map.put("message", message);

		String count = "0";
		// Status 0 yields count "1" and any other status "0", so a failed request never reaches
		// the comment object.
		if (statusCode == 0) {
			count = "1";
		}

		map.put("count", count);

		if(Integer.parseInt(count)>0){
			JSONObject wcParttimeCommentJsonObject = json.getJSONObject("wcParttimeComment");
			if(wcParttimeCommentJsonObject!=null){
				ArrayList<Object> commentList = new ArrayList<Object>();
			
				String commentOpenId = wcParttimeCommentJsonObject.getString("useropenid");
				String companyId = wcParttimeCommentJsonObject.getString("companyid");
				String companyName = wcParttimeCommentJsonObject.getString("companyname");
				// The ctime text is converted to milliseconds by Tools using the pattern
				// yyyy-MM-dd HH:mm:ss.
				long createTime = Tools.convertTimeStrToMillseconds(wcParttimeCommentJsonObject.getString("ctime"), "yyyy-MM-dd HH:mm:ss");
				String idFromNet = wcParttimeCommentJsonObject.getString("id");
				// This local message shadows the inherited field only inside this block; the
				// "message" map entry was already taken from the field.
				String message = wcParttimeCommentJsonObject.getString("message");
				String userName = wcParttimeCommentJsonObject.getString("username");
				// stars must be convertible to an int, or getInt throws JSONException and no map
				// is returned.
				int starLevel = wcParttimeCommentJsonObject.getInt("stars");
				String jobId = wcParttimeCommentJsonObject.getString("parttimeid");
				
				CToPComment cToPComment = new CToPComment();
				cToPComment.setCommentOpenId(commentOpenId);
				cToPComment.setCompanyId(companyId);
				cToPComment.setCompanyName(companyName);
				cToPComment.setCreateTime(createTime);
				cToPComment.setIdFromNet(idFromNet);
				cToPComment.setMessage(message);
				cToPComment.setStarLevel(starLevel);
				cToPComment.setJobId(jobId);
				cToPComment.setUserName(userName);
			
				commentList.add(cToPComment);
				
				map.put("commentList", commentList);
			}
		}

		return map;
	}

}
