/*
 * Plain in-memory holder for a wallet card entry; unlike the model classes around it, it carries
 * no afinal table annotation, so it is filled and read only through its accessors.
 */
package com.torbelor.seekparttimejob.model;

/**
 * 我的银行卡 / 支付宝账号 (one entry of MyWallet's card list).
 */
public class MyCard {
	/**
	 * Id of the entry as sent by the server.
	 */
	private String idFromNet;
	private String cardNum;
	private String cardName;
	private String userOpenId;
	private String createTime;
	private String type;
	/**
	 * An int, not a boolean, so callers compare it with a number; it is 0 until set.
	 */
	private int isDefault;

	public String getIdFromNet() {
		return idFromNet;
	}
	public String getCardNum() {
		return cardNum;
	}
	public String getCardName() {
		return cardName;
	}
	public String getUserOpenId() {
		return userOpenId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getType() {
		return type;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIdFromNet(String idFromNet) {
		this.idFromNet = idFromNet;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public void setUserOpenId(String userOpenId) {
		this.userOpenId = userOpenId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
