/*
 * Receives the result of the chat login started by the contact button of CompanyDetailAC. On code
 * 999 it closes the dialog, saves the company as a local chat contact and opens ChatActivity with
 * the same extras as the signed-in path. On 998 it closes the dialog and shows a failure toast.
 * Other codes are ignored, which leaves any dialog open.
 */
package com.torbelor.seekparttimejob.company.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

class ContactLoginHandler extends BaseHandler {

	final CompanyDetailAC detailActivity;

	ContactLoginHandler(CompanyDetailAC detailActivity) {
		super();
		this.detailActivity = detailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 999:
				LoadingDialogManager.getInstance().dismissDialog();
				Intent chatIntent = new Intent(detailActivity,
						ChatActivity.class);
				chatIntent.putExtra("userId", NameCodec
						.encodeName(detailActivity.companyAccount));
				chatIntent.putExtra("userNick",
						detailActivity.companyNameTv.getText().toString().trim());
				UserDao userDao = new UserDao(detailActivity);
				User user = new User();
				user
						.setAvatar("http://app.example/upload/items/share_icon.png");
				// The username and the userId extra both use NameCodec.encodeName on
				// companyAccount, so the saved contact and the chat match.
				user.setUsername(NameCodec.encodeName(detailActivity.companyAccount));
				user.setNick(detailActivity.companyNameTv.getText().toString().trim());
				user.setType("-1");
				userDao.saveContact(user);
				detailActivity.startActivity(chatIntent);
				break;
			case 998:
				LoadingDialogManager.getInstance().dismissDialog();
				Toast.makeText(detailActivity, "登录嗡嗡失败，请再次尝试", Toast.LENGTH_LONG).show();
				break;
		}
	}
}
