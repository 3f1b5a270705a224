/*
 * Turns a tap on a card row action into a Message on the adapter's handler, with the action code
 * in what and the row position in arg1; CardListAdapter builds it with code 0 for delete.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.view.View;

/**
 * 银行会员卡条目点击事件处理
 */
class CardActionListener implements View.OnClickListener {
	final CardListAdapter adapter;
	private int messageWhat;
	private int position;

	/**
	 * 事件处理类
	 * @param adapter 所属的适配器
	 * @param messageWhat 要发送的消息的what
	 * @param position 条目的序号
	 */
	public CardActionListener(CardListAdapter adapter, int messageWhat, int position) {
		this.adapter = adapter;
		this.messageWhat = messageWhat;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// An adapter built with a null handler makes the tap do nothing.
		if (adapter.handler != null) {
			final Message message = adapter.handler.obtainMessage();
			message.what = messageWhat;
			message.arg1 = position;
			adapter.handler.sendMessage(message);
		}
	}
}
