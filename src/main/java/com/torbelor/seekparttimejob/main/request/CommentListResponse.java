/*
 * Turns a comment-list API response into a result map for the caller. The constructor passes the
 * raw JSON to ApiResponse, which supplies json, statusCode and message, and keeps the current
 * user's OpenId. toMap always puts stats, message and an integer count. When count is positive and
 * the list is non-empty, it builds one PToCComment per entry. While doing so it records whether
 * any entry was written by that user.
 */
package com.torbelor.seekparttimejob.main.request;

import com.torbelor.seekparttimejob.main.model.PToCComment;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListResponse extends ApiResponse {
    //用户OpenId
    private String userOpenId;

    public CommentListResponse(String responseJson, String userOpenId) throws JSONException {
        super(responseJson);
        this.userOpenId = userOpenId;
    }

    @Override
    public HashMap<String, Object> toMap() throws JSONException {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("stats", statusCode);
        resultMap.put("message", message);

        //  count(个数)
        //  list(列表)
        //      id(id)
        //      avatar(评论人头像)
        //      commentOpenid(评论人OpenId)
        //      companyid(公司Id)
        //      companyname(公司名称)
        //      ctime(评论时间)
        //      message(评论内容)
        //      nikename（评论人昵称）
        //      starts（评价星级）
        //      replytime 回复时间
        //      replycontent 回复内容
        String countStr = json.getString("count");
        // If the count string is not an integer (for example "" or "abc"), the exception is caught
        // and count stays 0. The list is then skipped, so the map holds count 0 and no
        // commentList.
        int count = 0;
        try {
            count = Integer.parseInt(countStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        resultMap.put("count", count);
        if (count > 0) {
            JSONArray jsonArray = json.getJSONArray("list");
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    // Once this flag is true it stays true, and later entries skip the comparison.
                    // For example, with entries by A, B, A and a user OpenId of B, it becomes true
                    // at the second entry and the third is not compared.
                    boolean isAlreadyWriteComment = false;//是否已经写过评论
                    ArrayList<PToCComment> commentList = new ArrayList<PToCComment>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject commentJson = jsonArray.getJSONObject(i);
                        String avatar = commentJson.getString("avatar");
                        String commentOpenId = commentJson.getString("commentOpenid");
                        if (!isAlreadyWriteComment) {
                            // userOpenId is the receiver of equals, so it must be non-null when
                            // the list is parsed. A null commentOpenId only makes the comparison
                            // false.
                            isAlreadyWriteComment = userOpenId.equals(commentOpenId);
                        }
                        String companyId = commentJson.getString("companyid");
                        String companyName = commentJson.getString("companyname");
                        String createTime = commentJson.getString("ctime");
                        // ctime and replytime are both read as text in the pattern yyyy-MM-dd
                        // HH:mm:ss and stored as milliseconds through Tools. What an unparseable
                        // value becomes depends on Tools.
                        long createTimeStamp = Tools.convertTimeStrToMillseconds(createTime, "yyyy-MM-dd HH:mm:ss");
                        String id = commentJson.getString("id");
                        String message = commentJson.getString("message");
                        String nickName = commentJson.getString("nikename");
                        // Unlike count, getInt is not wrapped here. A missing or non-numeric
                        // starts value throws JSONException out of toMap, and the whole list is
                        // lost.
                        int startLevel = commentJson.getInt("starts");
                        String replyTime = commentJson.getString("replytime");
                        long replyTimeStamp = Tools.convertTimeStrToMillseconds(replyTime, "yyyy-MM-dd HH:mm:ss");
                        String replyContent = commentJson.getString("replycontent");

                        PToCComment com = new PToCComment();
                        com.setAvatarUrl(avatar);
                        com.setCommentOpenId(commentOpenId);
                        com.setCompanyId(companyId);
                        com.setCompanyName(companyName);
                        com.setCreateTime(createTimeStamp);
                        com.setIdFromNet(id);
                        com.setMessage(message);
                        com.setNickName(nickName);
                        com.setStarLevel(startLevel);
                        com.setReplyTime(replyTimeStamp);
                        com.setReplyContent(replyContent);

                        commentList.add(com);
                    }
                    // These two keys exist only when count > 0 and the list has entries. Callers
                    // must handle their absence, and a missing flag does not mean the user has not
                    // commented.
                    resultMap.put("commentList", commentList);
                    resultMap.put("isAlreadyWriteComment", isAlreadyWriteComment);
                }
            }
        }

        return resultMap;
    }
}
