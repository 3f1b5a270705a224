/*
 * Turns a wallet API response into a map that says whether the user has a wallet and, if so, holds
 * a MyWallet with its bank cards. The wallet object and the card count and list are read from
 * different parts of the JSON. Cards are only parsed when a wallet id is present. Fields that may
 * be absent or malformed (balance, count, isdefault) fall back to 0 instead of failing.
 */
package com.torbelor.seekparttimejob.main.request;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.MyCard;
import com.torbelor.seekparttimejob.model.MyWallet;
import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletResponse extends ApiResponse {

    public WalletResponse(String responseJson) throws JSONException {
        super(responseJson);
    }

    @Override
    public HashMap<String, Object> toMap() throws JSONException {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("stats", statusCode);
        resultMap.put("message", message);

        if (statusCode == 0) {
            //wcMywallet(钱包)
            //  id(id)----为空则没有钱包
            //  balance(账户余额)
            //  ctime(创建时间)
            //  useropenid(用户openId)
            //count(银行卡个数)
            //list(银行卡列表)
            //  id(id)
            //  cardno(卡号)
            //  useropenid(用户openId)
            //  ctime(创建时间)
            //  isdefault(默认卡)
            //  type(类型)
            //  cardname(银行卡名称)

            JSONObject walletJson = json.getJSONObject("wcMywallet");
            String walletId = walletJson.getString("id");
            // An empty or null wallet id means there is no wallet. The map then gets haveWallet
            // false and no myWallet key, and the card list is never read.
            if (TextUtils.isEmpty(walletId)) {
                resultMap.put("haveWallet", false);
            } else {
                resultMap.put("haveWallet", true);
                MyWallet myWallet = new MyWallet();
                myWallet.setIdFromNet(walletId);
                // A missing or non-numeric balance is caught and leaves 0.0.
                double balance = 0.0;
                try {
                    balance = walletJson.getDouble("balance");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myWallet.setBalance(balance);
                myWallet.setCreateTime(walletJson.getString("ctime"));
                myWallet.setUserOpenId(walletJson.getString("useropenid"));
                ArrayList<MyCard> cardList = new ArrayList<MyCard>();
                String countStr = json.getString("count");
                // count is normalised before parsing: null, "" or "3a" become "0", and so does
                // "-1", because the minus sign is not a digit. The parse below therefore cannot
                // throw.
                if (TextUtils.isEmpty(countStr) || !TextUtils.isDigitsOnly(countStr)) {
                    countStr = "0";
                }
                int count = Integer.parseInt(countStr);
                if (count > 0) {
                    JSONArray jsonArray = json.getJSONArray("list");
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject cardJson = jsonArray.getJSONObject(i);
                                String cardId = cardJson.getString("id");
                                String cardNum = cardJson.getString("cardno");
                                String userOpenId = cardJson.getString("useropenid");
                                String createTime = cardJson.getString("ctime");
                                String type = cardJson.getString("type");
                                // A missing or non-integer isdefault is caught and leaves 0.
                                int isDefault = 0;
                                try {
                                    isDefault = cardJson.getInt("isdefault");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String cardName = cardJson.getString("cardname");

                                MyCard myCard = new MyCard();
                                myCard.setIdFromNet(cardId);
                                myCard.setCardNum(cardNum);
                                myCard.setUserOpenId(userOpenId);
                                myCard.setCreateTime(createTime);
                                myCard.setType(type);
                                myCard.setIsDefault(isDefault);
                                myCard.setCardName(cardName);

                                cardList.add(myCard);
                            }
                        }
                    }
                }
                // The card list is set even when empty, so a returned MyWallet always holds a
                // non-null list.
                myWallet.setCardList(cardList);
                resultMap.put("myWallet", myWallet);
            }
        }

        return resultMap;
    }
}
