/*
 * Handles a password-change result for ModifyPwdAC. It toasts the server's resultDec for every
 * message. On success it stores the new password and closes the screen; on failure it empties all
 * three password fields.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

/**
 * 功能：修改密码结果Handler
 */
@SuppressWarnings("unchecked")
class ModifyPwdResultHandler extends BaseHandler{
	
	final ModifyPwdAC owner;

	ModifyPwdResultHandler(ModifyPwdAC record) {
		this.owner = record;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 消息对象转Map取INFO
		
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) map.get("resultDec");
		Toast.makeText(owner, resultDec, Toast.LENGTH_SHORT).show();
		switch (msg.what) {
		case 0:
			// Reads the new password from its field at reply time, so it relies on the field still
			// holding the submitted text.
			Tools.savePwd(owner.mPrefer, owner.newPwdEdit.getText().toString());
			owner.finish();
			break;
		case 1:// 清除已输入密码
			owner.oldPwdEdit.setText("");
			owner.newPwdEdit.setText("");
			owner.sureNewPwdEdit.setText("");
			break;
		default:
			break;
		}
	}
}
