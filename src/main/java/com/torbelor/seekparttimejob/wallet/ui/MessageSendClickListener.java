/*
 * Click listener that turns a click into a Message on the owning adapter's handler. The message
 * carries the what and arg1 fixed at construction, so a single handler can branch on that pair.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.view.View;

class MessageSendClickListener implements View.OnClickListener {
	
	final CardListAdapter owner;

	private int messageWhat;
	private int messageArg;

	public MessageSendClickListener(CardListAdapter adapter, int messageWhat,
			int messageArg) {
		owner = adapter;
		this.messageWhat = messageWhat;
		this.messageArg = messageArg;
	}

	@Override
	public void onClick(View v) {

		// The handler is read at click time, so one assigned after construction still gets clicks.
		// While it is null, clicks send nothing.
		if (owner.handler != null) {
			Message msg = owner.handler.obtainMessage();
			msg.what = messageWhat;
			msg.arg1 = messageArg;
			owner.handler.sendMessage(msg);
		}
	}

}
