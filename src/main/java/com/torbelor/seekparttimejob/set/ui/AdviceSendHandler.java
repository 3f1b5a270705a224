/*
 * Shows the outcome of sending feedback from AdviceAC. On code 0 it shows the send_suc string in
 * place of the server text and empties the input box. On code 1 it shows the server's resultDec;
 * other codes do nothing.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * 功能：意见反馈发送Handler
 */
@SuppressWarnings("unchecked")
class AdviceSendHandler extends BaseHandler{

	final AdviceAC owner;
	
	AdviceSendHandler(AdviceAC record) {
		this.owner = record;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 消息对象转Map取INFO
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
		case 1:
			// 消息提示
			String resultDec = (String) map.get("resultDec");
			if (msg.what == 0) {
				resultDec = owner.getString(R.string.send_suc);
				owner.contentEdit.setText("");
			}
			Toast.makeText(owner, resultDec, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
