/*
 * The user's wallet: a balance and a list of MyCard entries, together with identifiers and a
 * creation time held as text. All access goes through plain getters and setters with no checks.
 */
package com.torbelor.seekparttimejob.model;

import java.util.ArrayList;

/**
 * 我的钱包
 *
 */
public class MyWallet {
    private String idFromNet;
    private String userOpenId;
    private String createTime;
    /**
     * The balance is a double that reads 0.0 when never set.
     */
    private double balance;//余额
    private ArrayList<MyCard> cardList;//银行卡

    public double getBalance() {
        return balance;
    }

    /**
     * Returns the list object itself, so a caller that adds or removes cards changes this wallet;
     * it is null until set.
     */
    public ArrayList<MyCard> getCardList() {
        return cardList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIdFromNet() {
        return idFromNet;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Keeps the reference it is given, so the caller and this wallet share one list.
     */
    public void setCardList(ArrayList<MyCard> cardList) {
        this.cardList = cardList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIdFromNet(String idFromNet) {
        this.idFromNet = idFromNet;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }
}
