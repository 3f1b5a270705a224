/*
 * Feeds the wallet's card list to a list view, one row per card showing its type, masked number
 * and a set-default and a delete action. Rows are recycled through an ItemViewHolder kept in the
 * view tag. While binding, the adapter records the row whose card is flagged default, and
 * getDefaultPosition rechecks that record against the list. Each action area gets a fresh listener
 * holding the adapter and the row position, so taps reach the shared handler with the right index.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.MyCard;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;

/**
 * 银行会员卡条目适配器
 */
public class CardListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<MyCard> cards;
	private Context context;
	/**
	 * Index of the last bound default card, or -1; only getView sets it, so it stays -1 until a
	 * default row has been drawn.
	 */
	private int defaultPosition = -1;
	/**
	 * Receives row action messages; package-visible so the listeners can post to it, and may be
	 * null.
	 */
	Handler handler;

	/**
	 * 条目适配器构造函数
	 * @param context 上下文对象
	 * @param cards 要显示的会员卡
	 */
	public CardListAdapter(Context context, ArrayList<MyCard> cards, Handler handler) {
		super();
		this.context = context;
		this.cards = cards;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	/**
	 * 获取当前默认卡位置（在适配器初始化时必须通过getView()获取）
	 * @return 当前默认卡位置（从0开始），如果没有默认卡，则返回-1
	 */
	public int getDefaultPosition() {
		// Rechecks the cached index: if the list no longer reaches it or that card's isDefault is
		// no longer 1, the cache resets to -1.
		MyCard card = defaultPosition >= 0 ? getCard(defaultPosition) : null;
		if (card == null || card.getIsDefault() != 1) {
			defaultPosition = -1;
		}
		return defaultPosition;
	}

	/**
	 * 获取指定位置的会员卡
	 * @param position 条目的序号
	 * @return 该位置的会员卡，不存在时返回null
	 */
	public MyCard getCard(int position) {
		// With 3 cards, positions 0 to 2 return a card and 3 returns null.
		if (cards != null && cards.size()-1 >= position) {
			return cards.get(position);
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		return cards == null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		return getCard(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_card, null);
			holder = new ItemViewHolder(this);
			holder.typeView = (TextView) convertView.findViewById(R.id.ap_card_type_tv);
			holder.numberView = (TextView) convertView.findViewById(R.id.ap_card_num_tv);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ap_card_function_del_ll);
			holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.ap_card_function_default_ll);
			holder.defaultIcon = (ImageView) convertView.findViewById(R.id.ap_card_function_default_iv);
			holder.defaultText = (TextView) convertView.findViewById(R.id.ap_card_function_default_tv);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Reads the list directly, so position must be a valid index here.
		MyCard card = cards.get(position);
		holder.typeView.setText(card.getType());
		//隐藏部分银行卡号
		holder.numberView.setText(Tools.hideCardNum(card.getCardNum(), card.getType(), context));
		if (card.getIsDefault() == 1) { //已经是默认卡
			this.defaultPosition = position;
			holder.defaultText.setText(R.string.already_default);   //默认卡
			holder.defaultIcon.setImageResource(R.drawable.ic_already_default);
		} else {
			holder.defaultText.setText(R.string.set_default);
			holder.defaultIcon.setImageResource(R.drawable.ic_set_default);
		}

		// Listeners are rebuilt on every bind because a recycled row can show a new position; code
		// 1 is set-default and code 0 is delete, matching DeleteCardHandler.
		holder.defaultLayout.setOnClickListener(new MessageSendClickListener(this, 1, position)); //默认卡
		holder.deleteLayout.setOnClickListener(new CardActionListener(this, 0, position));   //删除卡

		return convertView;
	}
}
