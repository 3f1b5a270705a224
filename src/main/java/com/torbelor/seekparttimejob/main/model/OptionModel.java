/*
 * Describes one selectable option in a header filter: the text shown, the key used for searching,
 * and which category it belongs to. The seven TYPE_ constants are the category codes stored in
 * type, from area (1) through pay pattern (7). Options compare equal by value, so two separately
 * built objects describing the same option match.
 */
package com.torbelor.seekparttimejob.main.model;

/**
 * 头部分类
 * 
 */
public class OptionModel {

	/**
	 * 地点
	 */
	public static final int TYPE_AREA = 1;

	/**
	 * 工作种类
	 */
	public static final int TYPE_KIND = 2;

	/**
	 * 结算方式
	 */
	public static final int TYPE_SETTLEMENT = 3;

	/**
	 * 排序
	 */
	public static final int TYPE_SORT = 4;
	/**
	 * 空闲时间
	 */
	public static final int TYPE_FREE_TIME = 5;

	/**
	 * 上班地点
	 */
	public static final int TYPE_WORK_ADDRESS = 6;

	/**
	 * 薪水结算方式
	 */
	public static final int TYPE_PAY_PATTERN = 7;

	// 显示的文字
	private String disText;
	// 搜索关键字
	private String searchKey;
	// 分类的类型
	private int type;

	/**
	 * The instanceof test also rejects null, so equals returns false for null without reaching the
	 * field comparisons.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof OptionModel) {
			OptionModel o2 = (OptionModel) o;
			// All three fields must match: an option with disText "A", searchKey "a" and type
			// TYPE_AREA equals another with the same three values, but not one whose type is
			// TYPE_KIND.
			if (o2.disText.equals(this.disText)
					&& o2.searchKey.equals(this.searchKey)
					&& o2.type == this.type) {
				return true;
			}
		}
		return false;
	}

	public String getDisText() {
		return disText;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public int getType() {
		return type;
	}

	public void setDisText(String disText) {
		this.disText = disText;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setType(int type) {
		this.type = type;
	}

}
