// Stand-in for the Easemob demo's AddContactActivity, written for this project: sends a friend request
// to the chat user name typed in.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;

public class AddContactActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final EditText name = new EditText(this);
		name.setHint("用户名");
		root.addView(name);
		Button add = new Button(this);
		add.setText("添加好友");
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Unlike the demo, which skips existing friends and sends off the UI thread,
					// this stub sends at once here.
					EMContactManager.getInstance().addContact(name.getText().toString().trim(), "加个好友呗");
					Toast.makeText(AddContactActivity.this, "发送请求成功,等待对方验证", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(AddContactActivity.this, "请求添加好友失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		root.addView(add);
		setContentView(root);
	}
}
