/*
 * Lists cards for the card picker, each row showing type and masked number, with a check icon only
 * on the row matching selectedPosition. Rows are recycled through a SelectCardViewHolder kept in
 * the view tag. Callers set the selection with setSelectedPosition, and the icons change only when
 * rows are bound again, since getView reads the field only while binding.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.MyCard;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;

/**
 * 选择银行会员卡条目适配器
 */
public class SelectCardAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<MyCard> cards;
	private Context context;
	/**
	 * Defaults to 0, so the first row shows as selected until setSelectedPosition is called.
	 */
	private int selectedPosition;

	/**
	 * 条目适配器构造函数
	 * @param context 上下文对象
	 * @param cards 要显示的会员卡
	 */
	public SelectCardAdapter(Context context, ArrayList<MyCard> cards) {
		super();
		this.context = context;
		this.cards = cards;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取指定位置的会员卡
	 * @param position 条目的序号
	 * @return 该位置的会员卡，不存在时返回null
	 */
	public MyCard getCard(int position) {
		if (cards != null && cards.size()-1 >= position) {
			return cards.get(position);
		} else {
			return null;
		}
	}

	/**
	 * 设置当前选中的位置
	 * @param selectedPosition 选中条目的序号
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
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
		SelectCardViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_select_card, null);
			holder = new SelectCardViewHolder(this);
			holder.typeText = (TextView) convertView.findViewById(R.id.ap_sc_card_type_tv);
			holder.numberText = (TextView) convertView.findViewById(R.id.ap_sc_card_num_tv);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.ap_sc_card_select_iv);
			convertView.setTag(holder);
		} else {
			holder = (SelectCardViewHolder) convertView.getTag();
		}

		// Reads the list directly, so position must be a valid index here.
		MyCard card = cards.get(position);
		holder.typeText.setText(card.getType());
		holder.numberText.setText(Tools.hideCardNum(card.getCardNum(), card.getType(), context));
		if (position == selectedPosition) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
			// when the selection moves.
			holder.selectIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
