/*
 * Fetches one page of people the user may know: the base task is bound to the getMayKnowPeopleV3
 * call, and this class supplies only the parsing of its reply.
 */
package com.torbelor.seekparttimejob.friend.task;

import android.content.Context;
import android.os.Handler;

import com.torbelor.seekparttimejob.friend.response.PeopleSearchResponse;

import java.util.HashMap;

/**
 * [可能认识的人] 分页获取可能认识的人：params 为 token、phone、startNum、endNum。
 * what 0 带 peopleList 与 count，what 1 带 resultDec。
 */
public class RequestTask extends JustLookTask {

	public RequestTask(Context context, Handler handler) {
		super(context, handler, "getMayKnowPeopleV3");
	}

	@Override
	HashMap<String, Object> parse(String result) throws Exception {
		return new PeopleSearchResponse(result).parsePeopleList(result);
	}
}
