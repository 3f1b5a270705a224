/*
 * Maps a response carrying a string of activity IDs and the number of unconfirmed salary entries.
 * It adds both under its own keys next to stats and message.
 */
package com.torbelor.seekparttimejob.main.request;

import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.HashMap;

import org.json.JSONException;

public class SalaryCountResponse extends ApiResponse {

    public SalaryCountResponse(String responseJson) throws JSONException {
        super(responseJson);
    }

    @Override
    public HashMap<String, Object> toMap() throws JSONException {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("stats", statusCode);
        resultMap.put("message", message);

        // The two extra fields are read only when the status is 0. For any other status the map
        // carries just stats and message.
        if (statusCode == 0) {
            //  activityManager(活动IDs)
            //  mysalary(未确认的赏金笔数)

            String activeIds = json.getString("activityManager");
            // activityManager is passed on as one unsplit string under the key activeIds.
            resultMap.put("activeIds", activeIds);

            int waitConfirmSalaryCount = json.getInt("mysalary");
            resultMap.put("waitConfirmSalaryCount", waitConfirmSalaryCount);
        }

        return resultMap;
    }
}
