/*
 * Static helpers for a part-time job app: they read the logged-in user's state from one shared
 * preferences file and the local FinalDb tables, parse server JSON into job, user and experience
 * models, format relative times and masked account numbers, and build Intents that open the app's
 * screens. The user-scoped helpers key off the open id stored under "last_login_user_open_id", so
 * they act for whoever logged in last, and an empty id means nobody is logged in. Binding a push
 * id takes three steps: isNeedBindJPushToServer parks an id, checkIfNeedBind starts
 * BindPushIdTask, and saveJPushBindResult records the outcome. The upload helpers report to the
 * caller's Handler with UPLOAD_RESULT messages and then write the returned path into the cached
 * UserInfo row.
 */
package com.torbelor.seekparttimejob.tool;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.activity.AlertDialog;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.MapUrls;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.ui.LoginAC;
import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.main.ui.CommentAC;
import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.main.ui.SimpleWebViewAC;
import com.torbelor.seekparttimejob.main.ui.WriteCommentAC;
import com.torbelor.seekparttimejob.model.AlreadyReadId;
import com.torbelor.seekparttimejob.model.JobExp;
import com.torbelor.seekparttimejob.model.MyJob;
import com.torbelor.seekparttimejob.model.MySalary;
import com.torbelor.seekparttimejob.model.MyWallet;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.model.UserExp;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.my.ui.MyCommentAC;
import com.torbelor.seekparttimejob.my.ui.MySalaryAC;
import com.torbelor.seekparttimejob.net.CryptoUtils;
import com.torbelor.seekparttimejob.net.UploadUtils;
import com.torbelor.seekparttimejob.personalcenter.task.RequestUserInfoTask;
import com.torbelor.seekparttimejob.search.ui.SearchJobAC;
import com.torbelor.seekparttimejob.task.BindPushIdTask;
import com.torbelor.seekparttimejob.task.ImportCityOrSchoolFileTask;
import com.torbelor.seekparttimejob.wallet.ui.MyWalletMainAC;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 用于存放 一些公用方法 静态工具方法, 辅助工具方法等
 * 
 */
public class Tools {
	/**
	 * 添加用户为好友
	 */
	public static void addChatFriend(View v , Activity activity){
		// The View's tag must hold the target user's plain chat name. It is encoded with NameCodec
		// before both the contact-list lookup and the add request, because the cached contact list
		// is keyed by encoded names.
		final String username = (String) v.getTag();
		
		// If the user is already a friend, an alert activity shows the localized message and no
		// request is sent.
		if(GlobalApp.getInstance().getContactList().containsKey(NameCodec.encodeName(username))){
			String str = activity.getString(R.string.This_user_is_already_your_friend);
			activity.startActivity(new Intent(activity, AlertDialog.class).putExtra("msg", str));
		} else {
			// The add request runs on a new thread, not the caller's thread. Failures are only
			// logged, so the caller gets no feedback either way.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// The request carries the localized Add_a_friend string as its reason
						// text.
						EMContactManager.getInstance().addContact(NameCodec.encodeName(username), activity.getString(R.string.Add_a_friend));
					} catch (Exception e) {
						LogUtils.e("wk", "添加好友失败", e);
					}
				}
			}).start();
		}
	}
	
	/**
	 * ACTION_CALL places the call at once instead of opening the dialer with the number filled in.
	 * Android requires the CALL_PHONE permission for this, and startActivity throws a
	 * SecurityException without it.
	 */
	public static void call(Context context , String phoneNum){
		Uri uri = Uri.parse("tel:"+phoneNum);
		Intent intent = new Intent(Intent.ACTION_CALL,uri);
		context.startActivity(intent);
	}
	
	/**
	 * <p>
	 * Title: checkIfNeedBind
	 * </p>
	 * <p>
	 * Description:检查是否需要绑定Push Id到服务器
	 * </p>
	 * @param context
	 */
	public static void checkIfNeedBind(Context context){
		// Binding needs both values to be non-empty: the open id shows a user is logged in, and
		// "jpush_id_wait_for_bind" holds an id parked by isNeedBindJPushToServer or by a failed
		// saveJPushBindResult.
		String curUserOpenId = getCurrentUserOpenId(context);
		String bindPushIdToServerTo = getSharedPreferencesStringValue(context,"jpush_id_wait_for_bind","");
		
		// The static BindPushIdTask.running flag stops a second bind from starting while one is
		// already running.
		if(!TextUtils.isEmpty(curUserOpenId) 
				&& !TextUtils.isEmpty(bindPushIdToServerTo) 
				&& !BindPushIdTask.running){//要绑定Push Id到服务器
			LogUtils.v("", "开始绑定到服务器");
			String token = getCurrentUserToken(context);
			
			// The task's arguments are positional: the token comes first, the pending push id
			// fifth and the open id seventh. The "0" entries fill the remaining slots.
			String[] execInfos = new String[]{token,"0","0","0",bindPushIdToServerTo,"0",curUserOpenId};
			// The application context is passed, so the task does not keep the calling Activity
			// alive.
			new BindPushIdTask(context.getApplicationContext()).execute(execInfos);
		}
	}
	
	/**
	 * <p>
	 * Title: converMillisecondFromCurrentTime
	 * </p>
	 * <p>
	 * Description:
	 * 将毫秒数转换为 
	 * 1.设置的日期限制的格式,如yyyyMMdd
	 * 2.刚刚
	 * 3.N分钟
	 * 4.N小时
	 * 5.N天
	 * </p>
	 * @param second 毫秒数
	 * @param dataLimit 限制转换成的最大日期 如 5表示 5天前, 超过5天,则以yyyy-MM-dd HH:mm:ss等格式表示
	 * @param timeFormat 为日期格式 如yyyyMMdd
	 * @return
	 */
	public static String converMillisecondToTimeFromCurrentTime(long second,int dataLimit, String timeFormat){
		// Both times are cut to whole seconds before subtracting, so 'min' counts elapsed seconds,
		// not minutes. A timestamp in the future gives a negative value and falls through to "刚刚".
		long min = (System.currentTimeMillis()/1000 - second/1000);//整秒
		String timeStr = "";
		
		// The thresholds are checked from largest to smallest and the first match wins. With
		// dataLimit 5: 3 days ago is 259200 s, which is not above 432000 but is above 86400, so
		// the result is "3天前". Ten days ago exceeds the limit and is formatted with timeFormat.
		if(min > 24*60*60*dataLimit){//超过指定的日期
			timeStr = Tools.getTime(second, timeFormat);
		}else if(min > 24*60*60){//大于一天 以天为单位
			// With dataLimit 2, any age between one and two days reads "昨天" instead of a day
			// count. With dataLimit 1 or less this branch is never reached, because the first
			// check already covers every age above one day.
			if(dataLimit == 2){
				timeStr = "昨天";
			}else{
				// Integer division rounds down: 1.9 days (164160 s) gives 164160/86400 = 1, so
				// "1天前".
				timeStr = (min/(24*60*60) + "天前");
			}
		} else if(min > 60*60){
			// Example: 7300 s gives 7300/3600 = 2, so "2小时前".
			timeStr = (min/(60*60) + "小时前");
		}else if(min > 60){
			// Exactly 60 s is not above 60, so it still reads "刚刚". 61 s reads "1分钟前".
			timeStr = (min/(60*1) + "分钟前");
		} else{
			timeStr = "刚刚";
		}
		
		return timeStr;
	}	
	
	/**
	 * This variant uses fixed windows: above three days shows the formatted date, two to three
	 * days "前天", one to two days "昨天", then hours, minutes and "刚刚". Days are counted as 24-hour
	 * blocks back from now, not calendar days, so a message from late last night can still read as
	 * hours ago.
	 */
	public static String converMillisecondToTimeFromCurrentTime2(long second, String timeFormat){

	long min = (System.currentTimeMillis()/1000 - second/1000);//整秒
	String timeStr = "";
	
	// Example: 250000 s is above 172800 but not above 259200, so the result is "前天". 259200 s
	// exactly is not above the limit and still reads "前天".
	if( min > 24 * 60 * 60 * 3 ){//超过3天(不包括第3天),以天为单位,显示时间
        timeStr = Tools.getTime(second, timeFormat);
    }else if(min > 24*60*60*2){//大于两天
        timeStr = "前天";
	}else if(min > 24*60*60){//大于一天
		timeStr = "昨天";
	}else if(min > 60*60){
	        timeStr = (min/(60*60) + "小时前");
	}else if(min > 60){
	        timeStr = (min/(60*1) + "分钟前");
	} else{
	        timeStr = "刚刚";
	}
	
	return timeStr;
	}	
	
	/**
	 * <p>
	 * Title: convertAreaOptionModelList
	 * </p>
	 * <p>
	 * Description: 将原始区域的值集合字符串转换为OptionModel对象集合
	 * </p>
	 * @param origin 以逗号分隔的值集合字符串
	 * @return
	 */
	public static ArrayList<OptionModel> convertAreaOptionModelList(String origin,Context context){
		// Each comma-separated token becomes one work-address option whose display text and search
		// key are the same string. An empty origin gives one option with empty text, because
		// splitting "" returns a single empty element. A null origin throws.
		ArrayList<OptionModel> optionList = new ArrayList<>();
		
		String[] areas = origin.split(",");
		
		for (int i = 0; i < areas.length; i++) {
			String area = areas[i];
			OptionModel optionModel = new OptionModel();
			optionModel.setDisText(area);
			optionModel.setSearchKey(area);
			optionModel.setType(OptionModel.TYPE_WORK_ADDRESS);
			optionList.add(optionModel);
		}
		
		return optionList;
	}
	
	/**
	 * <p>
	 * Title: convertFreeTimeKeyToValue
	 * </p>
	 * <p>
	 * Description: 将空闲时间的Key集合字符串转换为对应的值集合
	 * </p>
	 * @param freeTimeKey
	 * @return
	 */
	public static String convertFreeTimeKeyToValue(String freeTimeKey, Context context){
		// curTIme is only used for the elapsed-time log line at the end.
		long curTIme = System.currentTimeMillis();
		StringBuilder freeTimeValue = new StringBuilder("");
		
		// Null or empty input returns "" without loading any resources.
		if(!TextUtils.isEmpty(freeTimeKey)){
			// The keys are sorted as strings before lookup, so the output follows key order, not
			// input order. "3,1" is mapped as "1,3", and "10" would sort before "2".
			String[] freeTimeKeys = freeTimeKey.split(",");
			Arrays.sort(freeTimeKeys);
			
			// The two resource arrays are parallel: a key's display value sits in free_time_value
			// at the same index the key has in free_time_key.
			List<String> keysList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.free_time_key)));
			String[] freeTimeValues = context.getResources().getStringArray(R.array.free_time_value);
			
			int curKeyIndex = -1;
			for (int i = 0; i < freeTimeKeys.length; i++) {
				curKeyIndex = keysList.indexOf(freeTimeKeys[i]);
				// Keys that are not in the resource array are skipped without any message.
				if(curKeyIndex > -1){
					freeTimeValue.append(freeTimeValues[curKeyIndex]);
					
					// The separator is decided by the key's position in the input, not by how many
					// values have been written: a comma follows each matched value unless that
					// match is at the last input index.
					if(i < freeTimeKeys.length -1){
						freeTimeValue.append(",");
					}
				}
			}
		}
		
		LogUtils.v("", "freeTimeKey = " + freeTimeKey + " / change to value = " + freeTimeValue.toString());
		LogUtils.v("", "time = " + (System.currentTimeMillis() - curTIme));
		return freeTimeValue.toString();
		
		
	}
	
	/**
	 * <p>
	 * Title: convertFreeTimeValueStrToOptionModelList
	 * </p>
	 * <p>
	 * Description: 将空闲时间的值集合字符串转换为OptionModel对象集合
	 * </p>
	 * @param str
	 * @return
	 */
	public static ArrayList<OptionModel> convertFreeTimeValueStrToOptionModelList(String str, Context context){
		// The display text is the free-time value itself. The search key is its key from
		// convertFreeTimeValueToKey, or "" when the value is not in the resource array.
		ArrayList<OptionModel> optionList = new ArrayList<>();
		
		// Each token is passed alone, so convertFreeTimeValueToKey handles one value at a time
		// here and never adds a comma.
		String[] freeTimeValues = str.split(",");
		
		for (int i = 0; i < freeTimeValues.length; i++) {
			String freeTimeValue = freeTimeValues[i];
			OptionModel optionModel = new OptionModel();
			optionModel.setDisText(freeTimeValue);
			optionModel.setSearchKey(convertFreeTimeValueToKey(freeTimeValue, context));
			optionModel.setType(OptionModel.TYPE_FREE_TIME);
			optionList.add(optionModel);
		}
		
		return optionList;
	}
	
	/**
	 * <p>
	 * Title: convertFreeTimeValueToKey
	 * </p>
	 * <p>
	 * Description: 将空闲时间的值集合字符串转换为对应的Key集合
	 * </p>
	 * @param freeTimeValue
	 * @return
	 */
	public static String convertFreeTimeValueToKey(String freeTimeValue, Context context){
		// This mirrors convertFreeTimeKeyToValue with the two arrays swapped. The input is not
		// sorted, so the keys come out in input order.
		StringBuilder freeTimeKeyBuilder = new StringBuilder("");
		
		if(!TextUtils.isEmpty(freeTimeValue)){
			String[] freeTimeValues = freeTimeValue.split(",");
			List<String> freeTimeValuesList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.free_time_value)));
			String[] freeTimeKeys = context.getResources().getStringArray(R.array.free_time_key);
			
			int curValueIndex = -1;
			for (int i = 0; i < freeTimeValues.length; i++) {
				// indexOf compares with equals, so a value must match the resource text exactly,
				// including case and spaces.
				curValueIndex = freeTimeValuesList.indexOf(freeTimeValues[i]);
				if(curValueIndex > -1){
					freeTimeKeyBuilder.append(freeTimeKeys[curValueIndex]);
					
					// As in the key-to-value conversion, a comma follows each match unless the
					// match is the last input token.
					if(i < freeTimeValues.length -1){
						freeTimeKeyBuilder.append(",");
					}
				}
			}
		}
		
		LogUtils.v("", "freeTimeValue = " + freeTimeValue + " / change to key = " + freeTimeKeyBuilder.toString());
		return freeTimeKeyBuilder.toString();
	}
	
	/**
	 * 将以指定格式的日期字符串转成毫秒数
	 * @param timeStr
	 * @param format
	 * @return
	 */
	public static long convertTimeStrToMillseconds(String timeStr , String format){
		
		// SimpleDateFormat uses the default locale and time zone, so the same text gives different
		// instants on devices set to different zones.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date;
		long milliseconds = 0L;
		try {
			// An unparseable string is caught and leaves 0L, the epoch, so callers cannot tell a
			// parse failure from a real epoch time. A null timeStr is not caught: parse throws
			// NullPointerException.
			date = sdf.parse(timeStr);
			milliseconds = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return milliseconds;
	}
	
	/**
	 * <p>
	 * Title: convertToHashMap
	 * </p>
	 * <p>
	 * Description:将MyJob对象转换成一个Map对象
	 * </p>
	 * @param myJob
	 * @return
	 */
	public static HashMap<String, String> convertToHashMap(MyJob myJob){
		// goToCommentAC reads advertisetitle, advertisePosition, salary, timeCount and idFromNet
		// from this map. If one of these keys is renamed here, that screen gets a null extra.
		HashMap<String, String> map = new HashMap<>();
		
		map.put("address", myJob.getAddress());
		map.put("advertisePosition", myJob.getAdvertisePosition());
		map.put("companyName", myJob.getCompanyName());
		map.put("advertisetitle", myJob.getAdvertisetitle());
		
		map.put("idFromNet", myJob.getIdFromNet());
		map.put("positionDescription", myJob.getPositionDescription());
		map.put("salary", myJob.getSalary());
		map.put("timeCount", myJob.getTimeCount());
		
		map.put("workArea", myJob.getWorkArea());
		map.put("recruitPhone", myJob.getRecruitPhone());
		map.put("linkMan", myJob.getLinkMan());
		map.put("workTime", myJob.getWorkTime());
		
		map.put("logoPicUrl", myJob.getLogoPicUrl());
		map.put("sumarisetime", myJob.getSumarisetime());
		map.put("expiretime", myJob.getExpiretime());
		// Numbers are turned into text with + "", so a long createTime becomes its millisecond
		// count as decimal digits.
		map.put("createTime", myJob.getCreateTime() + "");
		
		map.put("county", myJob.getCounty());
		map.put("locationX", myJob.getLocationX());
		map.put("locationY", myJob.getLocationY());
		map.put("stars", myJob.getAvgStars() + "");
		map.put("hits", myJob.getHits() + "");
		map.put("deadline", myJob.getDeadlineTime() + "");
		map.put("isMarketing", myJob.getIsMarketing() + "");
		map.put("companyid", myJob.getCompanyId());
		map.put("recruitNums", myJob.getRecruitNums() + "");
		// Start and end dates are formatted as yyyy-MM-dd in the device's zone. A date left at 0
		// by a failed parse shows as the epoch day.
		map.put("startDate", Tools.getTime(myJob.getStartDate(), "yyyy-MM-dd"));
		map.put("endDate", Tools.getTime(myJob.getEndDate(), "yyyy-MM-dd"));
		
		return map;
	}
	
	/**
	 * <p>
	 * Title: convertToHashMap
	 * </p>
	 * <p>
	 * Description:将MySalary对象转换成一个Map对象
	 * </p>
	 * @param mySalary
	 * @return
	 */
	public static HashMap<Integer, String> convertToHashMap(MySalary mySalary){
		// The Integer keys 0 to 12 act as fixed column positions, so a consumer must use the same
		// index for each field. There are 13 entries, and salary and sumsalary are numbers turned
		// into text.
		HashMap<Integer, String> map = new HashMap<>();
		
		map.put(0, mySalary.getAdvertisePosition());
		map.put(1, mySalary.getAdvertisetitle());
		map.put(2, mySalary.getSalary() + "");
		map.put(3, mySalary.getLogoUrl());
		
		map.put(4, mySalary.getSumarisetime());
		map.put(5, mySalary.getExpiretime());
		map.put(6, mySalary.getCtime());
		map.put(7, mySalary.getCompanyId());
		
		map.put(8, mySalary.getJobId());
		map.put(9, mySalary.getIdFromNet());
		map.put(10, mySalary.getStime());
		map.put(11, mySalary.getStatus());
		
		map.put(12, mySalary.getSumsalary() + "");
		
		
		
		return map;
	}
	
	/**
	 * <p>
	 * Title: convertToHashMap
	 * </p>
	 * <p>
	 * Description:将PartTimeJob对象转换成一个Map对象
	 * </p>
	 * @param ptj
	 * @return
	 */
	public static HashMap<String, String> convertToHashMap(PartTimeJob ptj){
		// The keys and formatting are the same as in the MyJob overload, so both produce maps with
		// the same key set.
		HashMap<String, String> map = new HashMap<>();
		
		map.put("address", ptj.getAddress());
		map.put("advertisePosition", ptj.getAdvertisePosition());
		map.put("companyName", ptj.getCompanyName());
		map.put("advertisetitle", ptj.getAdvertisetitle());
		
		map.put("idFromNet", ptj.getIdFromNet());
		map.put("positionDescription", ptj.getPositionDescription());
		map.put("salary", ptj.getSalary());
		map.put("timeCount", ptj.getTimeCount());
		
		map.put("workArea", ptj.getWorkArea());
		map.put("recruitPhone", ptj.getRecruitPhone());
		map.put("linkMan", ptj.getLinkMan());
		map.put("workTime", ptj.getWorkTime());
		
		map.put("logoPicUrl", ptj.getLogoPicUrl());
		map.put("sumarisetime", ptj.getSumarisetime());
		map.put("expiretime", ptj.getExpiretime());
		map.put("createTime", ptj.getCreateTime() + "");
		
		map.put("county", ptj.getCounty());
		map.put("locationX", ptj.getLocationX());
		map.put("locationY", ptj.getLocationY());
		map.put("stars", ptj.getAvgStars() + "");
		map.put("hits", ptj.getHits() + "");
		map.put("deadline", ptj.getDeadlineTime() + "");
		map.put("isMarketing", ptj.getIsMarketing() + "");
		map.put("companyid", ptj.getCompanyId());
		map.put("recruitNums", ptj.getRecruitNums() + "");
		map.put("startDate", Tools.getTime(ptj.getStartDate(), "yyyy-MM-dd"));
		map.put("endDate", Tools.getTime(ptj.getEndDate(), "yyyy-MM-dd"));
		
		return map;
	}
	
	/**
	 * <p>
	 * Description:将合法浏览信息的值作为Intent对象的Extra
	 * </p>
	 * @param county 区域
	 * @param kind 职位类别
	 * @param settlement 薪水类型
	 * @param sort 排序
	 * @param keyWord 查询关键字
	 */
	public static Intent createIntentToSearchJobAC(Context curContext,int fromWhere,
			String county,String kind,String settlement,String sort,String keyWord){
		// The SearchJobAC intent carries six extras, and keyWord travels under "search". fromWhere
		// goes in as an int extra named "from", while judgeGoToWhere puts a String under "from"
		// for MainV2AC.
		Intent intent = new Intent(curContext,SearchJobAC.class);
		
		intent.putExtra("from", fromWhere);
		intent.putExtra("county", county);
		intent.putExtra("kind", kind);
		intent.putExtra("settlement", settlement);
		intent.putExtra("sort", sort);
		intent.putExtra("search", keyWord);
		
		return intent;
	}
	
	/**
	 * Clears the after-login list, finishes every tracked activity, lets the analytics SDK record
	 * the exit through onKillProcess, and then kills its own process. The analytics call must come
	 * first, because no code runs after killProcess.
	 */
	static void exitApp(Context context){
		GlobalApp.getInstance().afterLoginActivityList.clear();
		for(Activity activity : GlobalApp.getInstance().activityList){
			activity.finish();
		}
		
		MobclickAgent.onKillProcess(context);
		// 结束当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
		
	}
	
	
	
	/**
	 * Shows month and day with leading zeros and no year, in the default zone.
	 */
	public static String formatTimeToMM_dd(long timeMil){
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String timeStr = sdf.format(new Date(timeMil));
		return timeStr;
	}
	
	/**
	 * Builds today's local midnight for the day bands below. Hours, minutes and seconds are
	 * zeroed, but MILLISECOND keeps its current value.
	 */
	public static String formatTimeToMM_dd2(long timeMil){
		Calendar curCalendar = Calendar.getInstance();
		curCalendar.set(Calendar.HOUR_OF_DAY, 0);
		curCalendar.set(Calendar.MINUTE, 0);
		curCalendar.set(Calendar.SECOND, 0);
		
		LogUtils.v("", "" + curCalendar.getTime().toString());
		long curTimeStr = curCalendar.getTimeInMillis();
		String timeStr = "";
		
		// There are three bands: at or after today's midnight gives HH:mm, the 24 hours before
		// midnight give "昨天 HH:mm", and anything older gives MM-dd. Times in the future also fall
		// in the first band.
		if(timeMil >= curTimeStr){//大于等于今天
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			timeStr = sdf.format(new Date(timeMil));
		}else if(timeMil < curTimeStr && timeMil > curTimeStr - 24*60*60*1000){//大于等于昨天
			timeStr += "昨天 ";
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			timeStr += sdf.format(new Date(timeMil));
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
			timeStr = sdf.format(new Date(timeMil));
		}
		
		
		return timeStr;
	}
	
	/**
	 * Reads the current open id from preferences, then delegates to the String overload.
	 */
	public static ArrayList<String> getAlreadyReadActives(FinalDb db , SharedPreferences pre){
		String userOpenId = getCurrentUserOpenId(pre);
		return getAlreadyReadActives(db, userOpenId);
	}
	
	/**
	 * Rows with type 1 hold read activity ids. Rows with type 0 hold read job ids, written by
	 * saveNewReadId and read by getAlreadyReadJobs.
	 */
	public static ArrayList<String> getAlreadyReadActives(FinalDb db , String userOpenId){
		ArrayList<String> alreadyList = new ArrayList<>();
		// DatabaseUtils.sqlEscapeString wraps the id in single quotes and doubles any quotes
		// inside it before it is placed into the WHERE text.
		List<AlreadyReadId> dbList = db.findAllByWhere(AlreadyReadId.class, "openId = "+DatabaseUtils.sqlEscapeString(userOpenId)+" AND type = 1");
		// Never returns null: no rows or a null result gives an empty list.
		if(dbList == null || dbList.size() < 1){
		    return alreadyList;
		}
		
		for (AlreadyReadId alreadyReadId : dbList) {
		    alreadyList.add(alreadyReadId.getObjectId());
		}
		
		return alreadyList;
	}
	
	/**
	 * Same query shape as the read-activities lookup, but for type 0 rows. It has no String-id
	 * overload.
	 */
	public static ArrayList<String> getAlreadyReadJobs(FinalDb db , SharedPreferences pre){
		String userOpenId = getCurrentUserOpenId(pre);
		ArrayList<String> alreadyList = new ArrayList<>();
		List<AlreadyReadId> dbList = db.findAllByWhere(AlreadyReadId.class, "openId = "+DatabaseUtils.sqlEscapeString(userOpenId)+" AND type = 0");
		if(dbList == null || dbList.size() < 1){
		    return alreadyList;
		}
		
		for (AlreadyReadId alreadyReadId : dbList) {
		    alreadyList.add(alreadyReadId.getObjectId());
		}
		
		return alreadyList;
	}
	
	/**
	 * Returns the first UserExp row for the current open id, or null when there is none.
	 * updateUserExp writes these rows.
	 */
	public static UserExp getCurUserExp(Context c , FinalDb db){
		UserExp result = null;
		List<UserExp> dbRecord = db.findAllByWhere(UserExp.class, "userOpenId = " + DatabaseUtils.sqlEscapeString(getCurrentUserOpenId(c)));
		if(dbRecord != null && dbRecord.size() > 0){
			result = dbRecord.get(0);
		}
		return result;
	}
	
	/**
	 * <p>
	 * Title: getCurUserLastNotifyMsgId
	 * </p>
	 * <p>
	 * Description: 获取当前登录用户的最后一条通知消息Id
	 * </p>
	 * @param pre
	 * @return
	 */
	public static String getCurUserLastNotifyMsgId(SharedPreferences pre){
		// The key is per user: open id "abc" gives "last_notify_msg_id_abc". The default "-1"
		// means no id has been saved for that user.
		String key = "last_notify_msg_id_" + getCurrentUserOpenId(pre);
		return pre.getString(key, "-1");
	}
	
	/**
	 * <p>
	 * Title: getCurrentUserChangedJobIds
	 * </p>
	 * <p>
	 * Description: 获取当前用户 在职兼记录发生变化的兼职IdFromNet
	 * </p>
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getCurrentUserChangedJobIds(Context context){
		// Uses the same key format as saveCurrentUserChangedJobIds and haveChangedJobsId. The
		// stored ids are separated by semicolons.
		String key = "the_job_ids_that_process_changed_of_" + getCurrentUserOpenId(context);
		SharedPreferences pre = context.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
		String changedIdStrs = pre.getString(key, "");
		ArrayList<String> changedIds = new ArrayList<>();
		
		if(!TextUtils.isEmpty(changedIdStrs)){
			// "a;b" gives [a, b]. String.split drops trailing empty parts, so "a;" gives only [a],
			// but a leading ";" gives an empty first id.
			String[] ids = changedIdStrs.split(";");
			for (String id : ids) {
				changedIds.add(id);
			}
		}
		
		return changedIds;
	}
	
	/**
	 * 取得当前登作显示的用户名称 标准:昵称>手机号码>之前登录成功帐号
	 * @param db
	 * @param pre
	 * @return
	 */
	public static String getCurrentUserName(FinalDb db, SharedPreferences pre){
		// Priority order: a non-empty nickname first, then the cached phone, and with no cached
		// row the account saved at the last successful login.
		String currentUserName = "";
		String currentUserOpenId = pre.getString("last_login_user_open_id", "");
		List<UserInfo> userInfos = db.findAllByWhere(UserInfo.class, "openId = " + DatabaseUtils.sqlEscapeString(currentUserOpenId));
		// With no cached UserInfo row for the open id, including when nobody is logged in, the
		// last account text is used.
		if(userInfos == null || userInfos.size() < 1){
			currentUserName = pre.getString("last_login_suc_account", "");
		}else{
			UserInfo userInfo = userInfos.get(0);
			if(!TextUtils.isEmpty(userInfo.getName())){
				currentUserName = userInfo.getName();
			}else{
				// The phone is returned even when it is empty. There is no further fallback to the
				// saved account.
				currentUserName = userInfo.getPhone();
			}
		}
		return currentUserName;
	}
	
	/**
	 * 取当前登录用户的OpenId
	 * @param context
	 * @return
	 */
	public static String getCurrentUserOpenId(Context context){
		// Both overloads read the same key from the same file. The result is "" before any login
		// and after judgeGoToWhere clears the login.
		SharedPreferences sp = context.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
		return getCurrentUserOpenId(sp);
	}
	
	public static String getCurrentUserOpenId(SharedPreferences pre){
		return pre.getString("last_login_user_open_id", "");
	}
	
	/**
	 * <p>
	 * Title: getCurrentUserPhone
	 * </p>
	 * <p>
	 * Description: 取当前登录用户的手机号
	 * </p>
	 * @param pre
	 * @return
	 */
	public static String getCurrentUserPhone(FinalDb db, SharedPreferences pre){
		// With no cached row this returns the last saved account. With a row that has no phone it
		// returns "", not the account.
		String currentUserPhone = "";
		String currentUserOpenId = pre.getString("last_login_user_open_id", "");
		List<UserInfo> userInfos = db.findAllByWhere(UserInfo.class, "openId = " + DatabaseUtils.sqlEscapeString(currentUserOpenId));
		if(userInfos == null || userInfos.size() < 1 ){
			currentUserPhone = pre.getString("last_login_suc_account", "");
		}else{
			UserInfo userInfo = userInfos.get(0);
			if(!TextUtils.isEmpty(userInfo.getPhone())){
				currentUserPhone = userInfo.getPhone();
			}else{
				currentUserPhone = "";
			}
		}
		
		return currentUserPhone;
	}
	
	/**
	 * <p>
	 * Title: getCurrentUserResumeId
	 * </p>
	 * <p>
	 * Description: 取当前登录用户的ResumeId
	 * </p>
	 * @param pre
	 * @return
	 */
	public static String getCurrentUserResumeId(SharedPreferences pre){
		// Returns "" when no resume id has been stored.
		return pre.getString("last_login_user_resume_id", "");
	}
	
	/**
	 * <p>
	 * Title: getCurrentUserSexCode
	 * </p>
	 * <p>
	 * Description: 获取当前登录用户的性别代码
	 * </p>
	 * @param db
	 * @param pre
	 * @return
	 */
	public static String getCurrentUserSexCode(FinalDb db, SharedPreferences pre){
		// Returns the cached sex field exactly as parseAUserJsonObject took it from the server's
		// "sex" key, or "" when there is no row or the field is empty.
		String sex = "";
		String currentUserOpenId = pre.getString("last_login_user_open_id", "");
		List<UserInfo> userInfos = db.findAllByWhere(UserInfo.class, "openId = " + DatabaseUtils.sqlEscapeString(currentUserOpenId));
		if(userInfos != null && userInfos.size() > 0 ){
			UserInfo userInfo = userInfos.get(0);
			if(!TextUtils.isEmpty(userInfo.getSex())){
				sex = userInfo.getSex();
			}
		}
		
		return sex;
	}
	
	/**
	 * 取当前登录用户的Token
	 * @param context
	 * @return
	 */
	public static String getCurrentUserToken(Context context){
		SharedPreferences sp = context.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
		return getCurrentUserToken(sp);
	}
	
	/**
	 * Returns the token from the last successful login. judgeGoToWhere clears it when the app
	 * starts without auto login.
	 */
	public static String getCurrentUserToken(SharedPreferences pre){
		return pre.getString("last_login_suc_token", "");
	}
	
	/**
	 * @param data 要转换的字符串
	 * @return 首字符匹配时返回其大写形式,否则返回 # 号
	 */
	public static String getFirstLetter(String data){
		// Null or blank input gives "". If the first non-blank character is an ASCII letter it is
		// returned in upper case, and anything else gives "#". Example: " bob" gives "B" and "张三"
		// gives "#".
		String fl = "";
		
		if(data == null){
			return fl;
		}
		
		if(data.trim().length() == 0){
			return fl;
		}
		
		String tempStr = (data.trim()).substring(0, 1);
		
		// The pattern allows only A–Z and a–z, so accented Latin letters and digits also map to
		// "#".
		if(Pattern.compile("^[A-Za-z]$").matcher(tempStr).matches()){
			fl = tempStr.toUpperCase();
		}else{//其它
			fl = "#";
		}
		
		return fl;
	}
	
	/**
	 * Measures with UNSPECIFIED on both axes, so the result is the view's natural size whatever
	 * its parent. This replaces the view's measured size until the next layout pass.
	 */
	public static int getMeasuredHeight(View view){
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}
	
	/**
	 * Measures again with the same specs, so asking for both width and height measures the view
	 * twice.
	 */
	public static int getMeasuredWidth(View view){
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredWidth();
	}
	
	/**
	 * 取指定Key的值(用于AndroidMainfest.xml文件的Manifest节点-Application子节点-MetaData子节点中)
	 * @param c
	 * @param key
	 * @return
	 */
	public static String getMetaValue(Context c , String key){
		// Returns null for null arguments, for a package that cannot be found, and for a key that
		// is absent from the meta-data.
		if(c == null || key == null){
			return null;
		}
		
		String resultStr = null;
		
		try {
			ApplicationInfo info = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if(info != null){
				bundle = info.metaData;
			}
			
			if(bundle != null){
				// Bundle.getString returns null when the stored value is not a String, such as a
				// plain numeric meta-data entry.
				resultStr = bundle.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return resultStr;
	}
	
	/**
	 * <p>
	 * Title: getMobileBrand
	 * </p>
	 * <p>
	 * Description: 取得手机的品牌
	 * </p>
	 * @return
	 */
	public static String getMobileBrand(){
		return android.os.Build.BRAND;
	}
	
	/**
	 * <p>
	 * Title: getPwd
	 * </p>
	 * <p>
	 * Description: 取用户上次登录的密码(解密后)
	 * </p>
	 * @param pre
	 * @return
	 */
	public static String getPwd(SharedPreferences pre){
		// Decrypts the value that savePwd stored. Any exception from decrypt leaves the result as
		// "".
		String pwd = "";
		try {
			pwd = CryptoUtils.decrypt(pre.getString("last_login_suc_pwd", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pwd;
	}
	
	/**
	 * <p>
	 * Title: getSharedPreferences
	 * </p>
	 * <p>
	 * Description: 取项目默认共享SharedPreferences对象
	 * </p>
	 * @param context
	 */
	public static SharedPreferences getSharedPreferences(Context context){
		// This one file name is shared by every preference helper in this class. Renaming it would
		// leave all stored login, push and notice state in the old file.
		return context.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
	}
	
	/**
	 * <p>
	 * Title: getSharedPreferencesStringValue
	 * </p>
	 * <p>
	 * Description: 取项目默认共享SharedPreferences对象的对应key的String值
	 * </p>
	 * @param context
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public static String getSharedPreferencesStringValue(Context context,String key,String defaultVal){
		SharedPreferences pre = getSharedPreferences(context);
		return pre.getString(key, defaultVal);
	}
	
	/**
	 * 根据指定格式将以毫秒为单位的时间转换为日期字符串
	 * @param millseconds
	 * @param dateFormatStr
	 * @return
	 */
	public static String getTime(long millseconds, String dateFormatStr) {
		// A new formatter is built on each call, using the default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
		Date date = new Date(millseconds);
		String dateStr = dateFormat.format(date);
		return dateStr;
	}
	
	public static int getVersionCode(Context context){
		// Returns 0 when the package lookup fails.
		int versionCode = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getVersionName(Context context){
		// The version name is appended to "", so a null versionName becomes the text "null".
		String versionName = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName += info.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * Each helper here that opens SimpleWebViewAC passes a different "type": 5 for the map, 6
	 * here, 9 for signing, 10 for sign records and 11 for interview notes.
	 */
	public static void goToBrowerWebPage(MainV2AC mainActivity, String string) {
		Intent intent = new Intent(mainActivity,SimpleWebViewAC.class);
		intent.putExtra("url", string);
		intent.putExtra("type", 6);
		mainActivity.startActivity(intent);
	}
	
	/**
	 * Reads keys produced by convertToHashMap, and sends "advertisePosition" on under the extra
	 * name "jobKind". A missing key gives a null extra.
	 */
	public static void goToCommentAC(Activity currentActivity,HashMap<String, String> dataMap,boolean canSutableComment){
		Intent intent = new Intent(currentActivity,CommentAC.class);
		
		intent.putExtra("advertisetitle", dataMap.get("advertisetitle"));
		intent.putExtra("jobKind", dataMap.get("advertisePosition"));
		intent.putExtra("salary", dataMap.get("salary"));
		intent.putExtra("timeCount", dataMap.get("timeCount"));
		intent.putExtra("idFromNet", dataMap.get("idFromNet"));
		intent.putExtra("isApply", canSutableComment);
		
		currentActivity.startActivity(intent);
	}
	
	/**
	 * Puts the wallet into the static MyWalletMainAC.currentWallet field and returns an Intent, or
	 * null when the map has no "myWallet" entry. The caller must start the Intent and handle the
	 * null case. A value of another type throws ClassCastException.
	 */
	public static Intent goToMyWalletMainAC(HashMap<String,Object> retValue,Activity _activityContext){
		Intent intent = null;
		MyWallet myWallet = (MyWallet)retValue.get("myWallet");
		if(myWallet != null){
			MyWalletMainAC.currentWallet = myWallet;
			intent = new Intent(_activityContext,MyWalletMainAC.class);
		}
		return intent;
	}
	
	/**
	 * HashMap is Serializable, so the whole map travels as a single extra.
	 */
	public static void goToPartTimeJobDetails(Context context, HashMap<String, String> dataMap){
		Intent intent = new Intent(context,JobDetailsAC.class);
		intent.putExtra("dataMap", dataMap);
		context.startActivity(intent);
	}
	
	/**
	 * True when the stored id list for the current user is non-empty. It reads the same key as
	 * getCurrentUserChangedJobIds but does not split it.
	 */
	public static boolean haveChangedJobsId(Context context){
		String key = "the_job_ids_that_process_changed_of_" + getCurrentUserOpenId(context);
		SharedPreferences pre = context.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
		String changedIdStrs = pre.getString(key, "");
		return !TextUtils.isEmpty(changedIdStrs);
	}

	/**
	 * 银行卡号处理,只显示最后4位
	 * @param curNum
	 * @return
	 */
	private static String hideBankCard(String curNum) {
		// Only strings longer than 4 characters are masked, and the output always has four groups
		// whatever the real length. "6222020012345678" gives "**** **** **** 5678", "1234" is
		// returned unchanged, and null stays null.
		String str = curNum;
		if(!TextUtils.isEmpty(curNum) && curNum.length() > 4){
			str = "**** **** **** " + curNum.substring(curNum.length() - 4);
		}
		
		return str;
	}
	
	public static String hideCardNum(String rawCardNum,String accountType,Context context){
		String hideCardNum = rawCardNum;
		
		// When accountType equals the localized R.string.alipay label, the account is a login that
		// is either a phone number (all digits) or an email. Any other type is masked as a bank
		// card.
		if(context.getString(R.string.alipay).equals(accountType)){
			// TextUtils.isDigitsOnly returns true for "", so the isEmpty check sends "" to
			// hideEmailInfo, which returns the fixed mask. A null number reaches hideEmailInfo and
			// throws there.
			if(!TextUtils.isEmpty(rawCardNum) && TextUtils.isDigitsOnly(rawCardNum)){//手机号
				hideCardNum = hidePhoneInfo(rawCardNum);
			}else{
				hideCardNum = hideEmailInfo(rawCardNum);
			}
		}else{
			hideCardNum = hideBankCard(rawCardNum);
		}
		
		return hideCardNum;
	}
	

	/**
	 * 电子邮箱只显示前三位+中间*+@后重要信息
	 * @param curNum
	 * @return
	 */
	public static String hideEmailInfo(String curNum) {
		int maskIndex = curNum.indexOf("@");
		if(maskIndex > 0){
			String af = curNum.substring(maskIndex);
			String bf = "";
			
			if(maskIndex > 5){
				bf = curNum.substring(0, 3) + "***";
			}else{
				bf = curNum.substring(0, 1) + "*****";
			}
			
			return bf + af;
		}
		
		// The assignment only changes the local parameter. The fixed 11-star mask is what is
		// returned.
		return curNum = "***********";
	}
	
	/**
	 * 只显示手机前三位和后四位 中间用星号表示 
	 * @param curNum
	 * @return
	 */
	public static String hidePhoneInfo(String curNum) {
		// Keeps the first three characters and everything from index 7: "13812345678" gives
		// "138****5678". A longer input keeps a longer tail, and 7 or fewer characters give the
		// fixed mask.
		if(curNum.length() > 7){
			
			return curNum.substring(0, 3)+"****"+curNum.substring(7);
		}
		return curNum = "***********";
	}
	
	/**
	 * Formats the time left until 'end' in whole seconds. At least a day gives "N天M小时", 60 s up to
	 * a day gives "N小时M分钟", and under 60 s or a past time gives "". Example: 90061 s gives 1 day
	 * with 3661 s left over, which is 1 hour, so "1天1小时".
	 */
	public static String howLongDistanceNow(long end){
		long c = System.currentTimeMillis()/1000;
		long e = end/1000;
		long distance = e - c;
		String qianStr = "";
		if(distance >= 24*3600){
			long qian = (int)(distance/(24*3600));
			long yuStr = distance%(24*3600);
			long hour = (int)(yuStr/(60*60));
			
			qianStr = qian + "天" + hour + "小时";
		}else if(distance >= 60 && distance < 24*3600){
			// Under a day the hour part is kept even when it is zero: 3540 s gives "0小时59分钟".
			long qian = (int)(distance/(3600));
			long yuStr = distance%(3600);
			long hour = (int)(yuStr/(60));
			
			qianStr = qian + "小时" + hour + "分钟";
		}
		
		return qianStr;
	}
	
	/**
	 * <p>
	 * Title: initMyJobExtendTvsBaseOnStatus
	 * </p>
	 * <p>
	 * Description:基于指定得状态显示我的兼职扩展TextViews
	 * </p>
	 * @param context 当前的上下文对象
	 * @param status 状态
	 * @param extendTv0 扩展文本1
	 * @param handler 处理点击事件
	 */
	public static void initMyJobExtendTvsBaseOnStatus(Context context, final int status,TextView extendTv0,
			final Handler handler){
		// Converts 5 dp vertical and 10 dp horizontal padding to pixels. These are used only by
		// the button-style status group.
		int pLevel = DeviceUtils.dip2px(context, 5);
		int pDegree = DeviceUtils.dip2px(context, 10);
		
		// Statuses 1–3 hide the view but keep its space. Statuses 4–6 show red plain text, 7–14
		// show a green bordered button, and any other value, such as -1 from
		// parseAMyJobJsonObjectToObject, leaves the view as it was.
		switch (status) {
		case 1:
		case 2:
		case 3:
			extendTv0.setVisibility(View.INVISIBLE);
			break;
		case 4:
			extendTv0.setVisibility(View.VISIBLE);
			extendTv0.setText(R.string.my_job_status_4_extend_1_str);
			// Clearing the background and padding means a view last styled by the 7–14 branch goes
			// back to plain text.
			extendTv0.setBackgroundResource(0);
			extendTv0.setTextColor(context.getResources().getColor(R.color.color_e63a3a));
			extendTv0.setPadding(0, 0, 0, 0);
			break;
		case 5:
			extendTv0.setVisibility(View.VISIBLE);
			extendTv0.setText(R.string.my_job_status_5_extend_1_str);
			extendTv0.setBackgroundResource(0);
			extendTv0.setTextColor(context.getResources().getColor(R.color.color_e63a3a));
			extendTv0.setPadding(0, 0, 0, 0);
			break;
		case 6:
			extendTv0.setVisibility(View.VISIBLE);
			extendTv0.setText(R.string.my_job_status_6_extend_1_str);
			extendTv0.setBackgroundResource(0);
			extendTv0.setTextColor(context.getResources().getColor(R.color.color_e63a3a));
			extendTv0.setPadding(0, 0, 0, 0);
			break;
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			extendTv0.setVisibility(View.VISIBLE);
			extendTv0.setText(R.string.my_job_status_7_extend_1_str);
			extendTv0.setBackgroundResource(R.drawable.color_common_green_of_textview_border);
			extendTv0.setTextColor(context.getResources().getColor(R.color.common_green_color));
			extendTv0.setPadding(pDegree,pLevel,pDegree,pLevel);
			// A click sends a Message with what = status, arg1 = 1 and arg2 = 0. With a null
			// handler no listener is set.
			if(handler != null){
				extendTv0.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handler.sendMessage(Message.obtain(handler, status, 1, 0));
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * <p>
	 * Title: inviteToRegist
	 * </p>
	 * <p>
	 * Description: 用于当非登录用户点击某些功能或按钮时提示要求进行登录
	 * </p>
	 * @param curActivity
	 */
	public static void inviteToRegist(final Activity curActivity,String title,String msg) {
		// Confirm closes the dialog and opens LoginAC. Cancel gets only the go_on_visiting label
		// and no listener here.
		final ConfirmDialog confirmDialog = new ConfirmDialog(curActivity, title, msg, 1);
		confirmDialog.setConfirmText(R.string.register_or_login);
		confirmDialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				// The current activity is not finished, so leaving the login screen returns the
				// user here.
				curActivity.startActivity(new Intent(curActivity, LoginAC.class));
			}
		});
		confirmDialog.setCancelText(R.string.go_on_visiting);
		confirmDialog.show();
	}
	
	/**
	 * Needs at least one character, all ASCII letters or digits. "" gives false and null throws. A
	 * new Pattern is compiled on each call.
	 */
	public static boolean isCharacter(String str){//判断是否为字符或数字
		String regex = "^[A-Za-z0-9]+$";
		Pattern p = Pattern.compile(regex);  
		Matcher m = p.matcher(str); 
		return m.matches();
	}

	/**
	 * <p>
	 * Description: 判断用户所填信息是否完善, 用户信息完善标准: <br/>
	 * 
	 * 学生:昵称,性别,感兴趣的工作,学校名称,学校Id,学校年份,教育背景,专业,工作区域 <br/>
	 * 非学生:昵称,性别,职业,感兴趣的工作,工作区域
	 * </p>
	 * @param db
	 * @param pre
	 * @param context
	 * @return
	 */
	public static boolean isCompleteUserInfo(FinalDb db, SharedPreferences pre,
			Context context) {
		
		boolean result = true;
		
		List<UserInfo> users = db.findAllByWhere(UserInfo.class,
				"openId = " + DatabaseUtils.sqlEscapeString(pre.getString("last_login_user_open_id", "")));
		if(users != null && users.size() > 0){
			UserInfo user = users.get(0);
			
			// A user is treated as a student when the career text equals the localized
			// R.string.student value. Every other career, including an empty one, goes to the
			// non-student rules.
			if(context.getString(R.string.student).equals(user.getCareer())){//是否是学生
				
				// A student needs name, sex, interest works, school name, a school id that is
				// non-empty and not "9999", school year, education background, profession and work
				// area. If any one is missing, the result is false.
				if(TextUtils.isEmpty(user.getName())
					|| TextUtils.isEmpty(user.getSex())
					|| TextUtils.isEmpty(user.getInterestWorks())
					|| TextUtils.isEmpty(user.getSchoolName())
					|| TextUtils.isEmpty(user.getSchoolId())
					|| "9999".equals(user.getSchoolId())
					|| TextUtils.isEmpty(user.getSchoolYear())
					|| TextUtils.isEmpty(user.getEducationBackground())
					|| TextUtils.isEmpty(user.getProfession())
					|| TextUtils.isEmpty(user.getWorkArea())){
					
					result = false;
					// This logging is for diagnosis only. It also prints whether skills are empty,
					// although skills are not part of the check.
					LogUtils.v("", "---------判断用户信息是否完善 是学生-----------");
					
					LogUtils.v("", "TextUtils.isEmpty(user.getName()) = " 
							+ TextUtils.isEmpty(user.getName()) + "\n"
							+ "TextUtils.isEmpty(user.getSex()) = " 
							+ TextUtils.isEmpty(user.getSex()) + "\n"
							+ "TextUtils.isEmpty(user.getSkills())) = " 
							+ TextUtils.isEmpty(user.getSkills()) + "\n"
							+ "TextUtils.isEmpty(user.getInterestWorks()) = " 
							+ TextUtils.isEmpty(user.getInterestWorks()) + "\n"
							+ "TextUtils.isEmpty(user.getSchoolName()) = " 
							+ TextUtils.isEmpty(user.getSchoolName()) + "\n"
							+ "TextUtils.isEmpty(user.getSchoolId()) = " 
							+ TextUtils.isEmpty(user.getSchoolId()) + "\n"
							+ "!'9999'.equals(user.getSchoolId()) = " 
							+ !"9999".equals(user.getSchoolId()) + "\n"
							
							
							
							+ "TextUtils.isEmpty(user.getSchoolYear()) = " 
							+ TextUtils.isEmpty(user.getSchoolYear()) + "\n"
							+ "TextUtils.isEmpty(user.getEducationBackground()) = " 
							+ TextUtils.isEmpty(user.getEducationBackground()) + "\n"
							+ "TextUtils.isEmpty(user.getProfession()) = " 
							+ TextUtils.isEmpty(user.getProfession())
							);
					
				}
			}else{
				// A non-student needs name, sex, career, interest works and work area. An empty
				// career lands in this branch and fails it.
				if(TextUtils.isEmpty(user.getName())
					|| TextUtils.isEmpty(user.getSex())
					|| TextUtils.isEmpty(user.getCareer())
					|| TextUtils.isEmpty(user.getInterestWorks())
					|| TextUtils.isEmpty(user.getWorkArea())){// 不是学生
					result = false;
					LogUtils.v("", "---------判断用户信息是否完善 不是学生-----------");
					String nameEmpty = "" + TextUtils.isEmpty(user.getName());
					String sexEmpty = "" + TextUtils.isEmpty(user.getSex());
					String skillEmpty = "TextUtils.isEmpty(user.getSkills())) = " + TextUtils.isEmpty(user.getSkills());
					String interestEmpty = "TextUtils.isEmpty(user.getInterestWorks()) = " + TextUtils.isEmpty(user.getInterestWorks());
					String careerEmpty = "TextUtils.isEmpty(user.getCareer()) = " + TextUtils.isEmpty(user.getCareer());
					LogUtils.v("", ""+nameEmpty + "\n" + sexEmpty
							+"\n"+skillEmpty + "\n"+interestEmpty+"\n"+careerEmpty);
				}
			}
		}else{
			// No cached row for the current open id counts as incomplete, and that includes the
			// case where nobody is logged in.
			result = false;
		}
		
		return result;
	}
	
	/**
	 * U+4E00–U+9FA5 covers the common CJK ideographs. Any Chinese punctuation, digit or space
	 * makes the result false, and "" is false.
	 */
	public static boolean isChinese(String str){//判断是否为汉字
		String regex = "^[\u4e00-\u9fa5]+$";
		Pattern p = Pattern.compile(regex);  
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	/**
	 * <p>
	 * Title: isEmail
	 * </p>
	 * <p>
	 * Description:判断是否为邮箱
	 * </p>
	 * @param str
	 * @return
	 */
	public static boolean isEmail(String str){
		 String pattern = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
		 Pattern p = Pattern.compile(pattern);
		 Matcher m = p.matcher(str);
		 return m.matches();
	 }
	
	/**
	 * 判断是否存在存储卡
	 * @return
	 */
	public static boolean isExistSDcard() 
	{ 
	  // True only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
	  if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) 
	   return true; 
	  else 
	   return false; 
	}
	
	/**
	 * 判断是否为身份证
	 * @param str
	 * @return
	 */
	public static boolean isIdCard(String str) {
		// Accepts 15 digits, or 17 digits followed by a digit or X/x. The check digit is not
		// computed.
		String regex = "^(\\d{15}|\\d{17}[\\dXx])$";
		Pattern p = Pattern.compile(regex);  
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	/**
	 * <p>
	 * Title: isNeedBindJPushToServer
	 * </p>
	 * <p>
	 * Description:判断是否需要将极光Push Id绑定到服务器
	 * </p>
	 * @param pushId
	 * @return true 表示 已登录用户 需要绑定到服务器,未登录用户 则保存本地，以供用户登录成功后绑定
	 */
	public static boolean isNeedBindJPushToServer(String pushId, Context context) {
		// There are three outcomes. An empty id returns false and stores nothing. When logged out,
		// the id is parked under "jpush_id_wait_for_bind" for checkIfNeedBind after login, and the
		// result is false. When logged in, the result is true unless the id equals
		// "jpush_id_already_succ".
		boolean needed = false;
		
		if(!TextUtils.isEmpty(pushId)){
			
			SharedPreferences pre = context.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
			
			if(TextUtils.isEmpty(pre.getString("last_login_user_open_id", ""))){//还未登录
				LogUtils.v("", "用户未登录，保存待绑定的Push_Id");
				// commit writes synchronously, so the parked id is on disk before this method
				// returns.
				pre.edit().putString("jpush_id_wait_for_bind", pushId).commit();
			} else {//未绑定
				if(!pushId.equals(pre.getString("jpush_id_already_succ", ""))){
					needed = true;
				}
			}
			
		}
		
		return needed;
	}

	/**
	 * 判断网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {   
		// A null context gives false. With no active network, getActiveNetworkInfo returns null,
		// which also gives false.
		if (context != null) {   
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context   
					.getSystemService(Context.CONNECTIVITY_SERVICE);   
		    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();   
		    if (mNetworkInfo != null) {   
		    	return mNetworkInfo.isAvailable();   
		    }   
		}   
		return false;   
	}
	
	public static boolean isPhoneNum(String str) {
		// Accepts exactly 11 digits starting with 1: "13812345678" matches, "+8613812345678" and
		// spaced numbers do not.
		String regex = "^1\\d{10}$";
		Pattern p = Pattern.compile(regex);  
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	public static boolean isVisitor(SharedPreferences pre){
		// A null preferences object or a missing flag counts as a visitor, so a user stays a
		// visitor until a login stores false.
		return pre != null ? pre.getBoolean("is_visitor_login", true) : true;
	}
	
	/* 含义说明 :
	 * 此方法用来判断 开始应用程序时 是否进入主页面 MainV2AC
	 * 
	 * 若Intent中未指定toWhere 则进入主页面;
	 * 若不是自动登录 则清空上次登录的信息并进入游客状态
	 */
	public static void judgeGoToWhere(Activity curActivity, GlobalApp globalApp, SharedPreferences pre) {
		// Delegates without the fade transition.
		judgeGoToWhere(curActivity, globalApp, pre, false);
	}
	
	public static void judgeGoToWhere(Activity curActivity, GlobalApp globalApp, SharedPreferences pre,boolean overrideAnimi) {
		Intent toIntent = curActivity.getIntent();
		
		// Only an Intent without "toWhere" (-1) is routed. Any other value returns without doing
		// anything, and the caller stays on screen.
		int toWhere = toIntent.getIntExtra("toWhere", -1);
		if(toWhere == -1){
			// With auto login, MainV2AC gets "from" = "autoLogin". Otherwise the account,
			// password, token and open id are cleared first, so every helper here then sees a
			// logged-out visitor.
			boolean isAutoLogin = globalApp.isLastLoginWithAccount();
			Intent intent = new Intent(curActivity, MainV2AC.class);
			
			if(isAutoLogin){
				intent.putExtra("from", "autoLogin");
			}else{
				// 标签退出登录状态 并且将账户名 密码 进入游客状态
				pre.edit().putBoolean("last_login_suc_with_account", false)
				.putBoolean("is_visitor_login", true) 
					.putString("last_login_suc_account", "")//用户名
					.putString("last_login_suc_pwd", "") //用户密码
					.putString("last_login_suc_token", "")
					.putString("last_login_user_open_id", "")
				.commit();
			}
				
			// Finishing after startActivity takes this activity off the back stack.
			// overridePendingTransition is called after both, so it applies to this switch.
			curActivity.startActivity(intent);
			curActivity.finish();
			if(overrideAnimi){
				curActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			
		}
	}
	
	/**
	 * 检测版本号是否匹配
	 * @param silent
	 */
	public static void judgeWhetherUpdateVersion(final Context context,String apkUrl,String updateExplain,int newestVersion,final int forceVersion,boolean silent) {
		// Compares the installed versionCode with newestVersion. If it is older, an update dialog
		// is shown; if it is newer or equal and silent is false, a "latest version" dialog is
		// shown; otherwise nothing happens.
		LogUtils.v("", "apkUrl = "+ apkUrl + " / newestVersion = "  + newestVersion + " / forceVersion = " + forceVersion);
		int  versionCode = getVersionCode(context);
		if(versionCode < newestVersion){
			final String finalApkUrl = apkUrl;
			
			// Each "|" in the server text becomes a blank line: "a|b" becomes "a\n\nb". The pipe
			// is escaped because replaceAll takes a regex.
			updateExplain = updateExplain.replaceAll("\\|", "\n\n");
			
			final ConfirmDialog updateDialog = new ConfirmDialog(context, context.getString(R.string.update_explain), updateExplain, 2);
			// Example: installed 5, newest 7, force 6 gives a forced update, where cancelling or
			// pressing back exits the app. Installed 6 with the same values gets the optional
			// dialog.
			if(versionCode < forceVersion){//强制更新
				
				updateDialog.setCancelListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						exitApp(context);
					}
				});
				
				updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Pressing back calls exitApp, which ends the process, so returning false
						// here never lets the dialog handle the key itself.
						if(KeyEvent.KEYCODE_BACK == keyCode){
							exitApp(context);
						}
						return false;
					}
				});
			}
			
			updateDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateDialog.dismiss();
					
					// When downloadApk returns false, a toast says an update download is already
					// in progress.
					if(!AppVersionUpDateUtils.downloadApk(context, finalApkUrl)){
						Toast.makeText(context, R.string.toast_app_version_update_is_in_progress, Toast.LENGTH_SHORT).show();
					}
				}
			});
			updateDialog.show();
		} else if(!silent){
			final ConfirmDialog updateDialog = new ConfirmDialog(context, context.getString(R.string.update_version), context.getString(R.string.now_is_newest_version), 3);
			updateDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateDialog.dismiss();
				}
			});
			updateDialog.show();
		}
	}
	
	/**
	 * Opens the map page only when both strings are non-empty, parse as floats and are not both
	 * zero, so "0","0" counts as having no location. A parse failure is caught and falls through
	 * to the toast.
	 */
	public static void map(String lat, String lng, String address,Context context){
		
		try {
			if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)
					&& (Float.parseFloat(lat) != 0f || Float.parseFloat(lng) != 0f)){
				// The address is URI-encoded and placed into the URL template in lat, lng, address
				// order.
				String map_url = String.format(MapUrls.transitDirectionNamedUrl,lat,lng,Uri.encode(address));
				
				LogUtils.v("", "map_url = " + map_url);
				
				Intent intent = new Intent(context, SimpleWebViewAC.class);
				intent.putExtra("type", 5);
				intent.putExtra("url", map_url);
				context.startActivity(intent);
				// Returning here skips the failure toast. Every other path, including exceptions,
				// ends with that toast.
				return;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(context, context.getString(R.string.toast_can_not_map), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Every text field uses getString, which throws JSONException when a key is missing and so
	 * stops the whole parse. A JSON null comes back as the text "null". The numeric fields
	 * avgstart, hits, ismarketing and numbers fall back to 0 on any error.
	 */
	public static PartTimeJob parseAJobJsonObjectToObject(JSONObject json)throws JSONException{
		String logo = json.getString("logo");
		
		// piclist is comma-separated and only the first URL is kept: "a.jpg,b.jpg" gives "a.jpg".
		String picUrl = json.getString("piclist");
		if(!TextUtils.isEmpty(picUrl)){
			picUrl = picUrl.split(",")[0];
		}
		
		String positionDescription = json.getString("positiondescription");
		String sumarisetime = json.getString("sumarisetime");
		String workArea = json.getString("workarea");
		String timeCount = json.getString("timecount");
		String companyName = json.getString("companyname");
		String salary_pars = json.getString("salary");
		// Whole-number salaries lose their ".0": "120.0" gives "120", "12.5" stays as it is, and
		// text that is not a number is kept unchanged.
		try {
			double doubleValue = Double.parseDouble(salary_pars);
			if(Math.ceil(doubleValue) == doubleValue){
				salary_pars = String.valueOf((int)doubleValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String advertisePosition = json.getString("advertiseposition");
		String companyDescription = json.getString("description");
		String workDate = json.getString("workdate");
		// All date fields are parsed as yyyy-MM-dd HH:mm:ss in the device's zone. A value that
		// does not parse becomes 0 through convertTimeStrToMillseconds.
		long timeFromJson = convertTimeStrToMillseconds(json.getString("limittime"), "yyyy-MM-dd HH:mm:ss");
		String address = json.getString("address");
		String idFromNet = json.getString("id");
		long createTime = convertTimeStrToMillseconds(json.getString("ctime"), "yyyy-MM-dd HH:mm:ss");//发布时间
		String linkMan = json.getString("linkman");
		String recruitPhone = json.getString("telephone");
		String expiretime = json.getString("expiretime");
		
		String county = json.getString("county");
		String workTime = json.getString("worktime");
		String locationX = json.getString("locationx");
		// An empty coordinate is stored as "-1".
		locationX = TextUtils.isEmpty(locationX) ?  "-1" :locationX;
		String locationY =  json.getString("locationy");
		locationY = TextUtils.isEmpty(locationY) ?  "-1" :locationY;
		
		int avgStars = 0;
		try {
			// The average rating is rounded half up: 3.5 gives 4 and 3.4 gives 3.
			avgStars = (int) Math.round(json.getDouble("avgstart"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		int hits = 0;
		try {
			hits = json.getInt("hits");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String advertisetitle = json.getString("advertisetitle");
		
		// "interview" and "interview2" are stored unchanged as the interview start and end.
		String interviewStart = json.getString("interview");
		String interviewEnd = json.getString("interview2");

		//是否营销岗位
		int isMarketing = 0;
		try {
			isMarketing = json.getInt("ismarketing");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String companyId = json.getString("companyid");
		
		int recruitNums = 0;
		try {
			recruitNums = json.getInt("numbers");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long startDate = convertTimeStrToMillseconds(json.getString("startterm"), "yyyy-MM-dd HH:mm:ss");
		long endDate = convertTimeStrToMillseconds(json.getString("endterm"), "yyyy-MM-dd HH:mm:ss");
		
		PartTimeJob partTimeJob = new PartTimeJob();
		partTimeJob.setAddress(address);
		partTimeJob.setAdvertisePosition(advertisePosition);
		partTimeJob.setCompanyDescription(companyDescription);
		partTimeJob.setCompanyName(companyName);
		partTimeJob.setCreateTime(createTime);
		partTimeJob.setIdFromNet(idFromNet);
		partTimeJob.setLinkMan(linkMan);
		partTimeJob.setLogoPicUrl(logo);
		partTimeJob.setPicUrl(picUrl);
		partTimeJob.setPositionDescription(positionDescription);
		partTimeJob.setRecruitPhone(recruitPhone);
		partTimeJob.setSalary(salary_pars);
		partTimeJob.setSumarisetime(sumarisetime);
		partTimeJob.setTimeCount(timeCount);
		partTimeJob.setWorkArea(workArea);
		partTimeJob.setExpiretime(expiretime);
		partTimeJob.setCounty(county);
		partTimeJob.setWorkTime(workTime);
		partTimeJob.setLocationX(locationX);
		partTimeJob.setLocationY(locationY);
		partTimeJob.setHits(hits);
		partTimeJob.setAvgStars(avgStars);
		partTimeJob.setDeadlineTime(timeFromJson);
		partTimeJob.setAdvertisetitle(advertisetitle);
		
		partTimeJob.setInterviewStart(interviewStart);
		partTimeJob.setInterviewEnd(interviewEnd);
		partTimeJob.setWorkDate(workDate);
		partTimeJob.setIsMarketing(isMarketing);
		partTimeJob.setCompanyId(companyId);
		partTimeJob.setRecruitNums(recruitNums);
		partTimeJob.setStartDate(startDate);
		partTimeJob.setEndDate(endDate);
		
		return partTimeJob;
	}
	
	/**
	 * <p>
	 * Title: parseAMyJobJsonObjectToObject
	 * </p>
	 * <p>
	 * Description: 解析单个兼职Json对象为MyJob兼职实体对象
	 * </p>
	 * @param json json对象
	 * @return
	 * @throws JSONException
	 */
	public static MyJob parseAMyJobJsonObjectToObject(JSONObject json)throws JSONException{
		// Uses the same fields and conversions as parseAJobJsonObjectToObject, plus "isagree",
		// which is read as the job's status.
		String logo = json.getString("logo");
		
		String picUrl = json.getString("piclist");
		if(!TextUtils.isEmpty(picUrl)){
			picUrl = picUrl.split(",")[0];
		}
		
		String positionDescription = json.getString("positiondescription");
		String sumarisetime = json.getString("sumarisetime");
		String workArea = json.getString("workarea");
		String timeCount = json.getString("timecount");
		String companyName = json.getString("companyname");
		String salary_pars = json.getString("salary");
		try {
			double doubleValue = Double.parseDouble(salary_pars);
			if(Math.ceil(doubleValue) == doubleValue){
				salary_pars = String.valueOf((int)doubleValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String advertisePosition = json.getString("advertiseposition");
		String companyDescription = json.getString("description");
		String workDate = json.getString("workdate");
		long timeFromJson = convertTimeStrToMillseconds(json.getString("limittime"), "yyyy-MM-dd HH:mm:ss");
		String address = json.getString("address");
		String idFromNet = json.getString("id");
		long createTime = convertTimeStrToMillseconds(json.getString("ctime"), "yyyy-MM-dd HH:mm:ss");//发布时间
		String linkMan = json.getString("linkman");
		String recruitPhone = json.getString("telephone");
		String expiretime = json.getString("expiretime");
		
		String county = json.getString("county");
		String workTime = json.getString("worktime");
		String locationX = json.getString("locationx");
		locationX = TextUtils.isEmpty(locationX) ?  "-1" :locationX;
		String locationY =  json.getString("locationy");
		locationY = TextUtils.isEmpty(locationY) ?  "-1" :locationY;
		
		int avgStars = 0;
		try {
			avgStars = (int) Math.round(json.getDouble("avgstart"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		int hits = 0;
		try {
			hits = json.getInt("hits");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String advertisetitle = json.getString("advertisetitle");
		
		String interviewStart = json.getString("interview");
		String interviewEnd = json.getString("interview2");

		//是否营销岗位
		int isMarketing = 0;
		try {
			isMarketing = json.getInt("ismarketing");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Keeps -1 when "isagree" is absent or not an int. initMyJobExtendTvsBaseOnStatus treats
		// -1 as an unknown status and leaves its view unchanged.
		int status = -1;
		try {
			status = json.getInt("isagree");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String companyId = json.getString("companyid");
		
		int recruitNums = 0;
		try {
			recruitNums = json.getInt("numbers");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long startDate = convertTimeStrToMillseconds(json.getString("startterm"), "yyyy-MM-dd HH:mm:ss");
		long endDate = convertTimeStrToMillseconds(json.getString("endterm"), "yyyy-MM-dd HH:mm:ss");
		
		MyJob partTimeJob = new MyJob();
		partTimeJob.setAddress(address);
		partTimeJob.setAdvertisePosition(advertisePosition);
		partTimeJob.setCompanyDescription(companyDescription);
		partTimeJob.setCompanyName(companyName);
		partTimeJob.setCreateTime(createTime);
		partTimeJob.setIdFromNet(idFromNet);
		partTimeJob.setLinkMan(linkMan);
		partTimeJob.setLogoPicUrl(logo);
		partTimeJob.setPicUrl(picUrl);
		partTimeJob.setPositionDescription(positionDescription);
		partTimeJob.setRecruitPhone(recruitPhone);
		partTimeJob.setSalary(salary_pars);
		partTimeJob.setSumarisetime(sumarisetime);
		partTimeJob.setTimeCount(timeCount);
		partTimeJob.setWorkArea(workArea);
		partTimeJob.setExpiretime(expiretime);
		partTimeJob.setCounty(county);
		partTimeJob.setWorkTime(workTime);
		partTimeJob.setLocationX(locationX);
		partTimeJob.setLocationY(locationY);
		partTimeJob.setHits(hits);
		partTimeJob.setAvgStars(avgStars);
		partTimeJob.setDeadlineTime(timeFromJson);
		partTimeJob.setAdvertisetitle(advertisetitle);
		
		partTimeJob.setInterviewStart(interviewStart);
		partTimeJob.setInterviewEnd(interviewEnd);
		partTimeJob.setWorkDate(workDate);
		partTimeJob.setIsMarketing(isMarketing);
		
		partTimeJob.setStatus(status);
		partTimeJob.setCompanyId(companyId);
		partTimeJob.setRecruitNums(recruitNums);
		partTimeJob.setStartDate(startDate);
		partTimeJob.setEndDate(endDate);
		
		return partTimeJob;
	}

	/**
	 * 解析一个用户的Json对象 取用户信息和用户的工作经验信息 并且保存在本地
	 * @param json
	 * @param db
	 * @return
	 * @throws JSONException
	 */
	public static HashMap<String, Object> parseAUserJsonObject(JSONObject json , FinalDb db) throws JSONException {
		// Delegates with mode 0, which rewrites the user's stored work-experience rows.
		return parseAUserJsonObject(json, db, 0);
	}
	
	/**
	 * 解析一个用户的JSON对象 取用户信息和用户的工作经验信息 若mode == 0 普通模式 则取用户信息和工作经验信息并且保存在本地  
	 * 								   mode == 1 批量模式 则取用户信息和工作经验信息并且放在HashMap<String, Object>中返回但本地不保存记录
	 * 			                                       本模式不能进行用户信息和工作经验信息的更新
	 * @param json 
	 * @param db 本地数据库对象
	 * @param mode 模式标识 0:普通模式 1:批量模式
	 * @return
	 * @throws JSONException
	 */
	public static HashMap<String, Object> parseAUserJsonObject(JSONObject json , FinalDb db ,int mode) throws JSONException {
		// In both modes the UserInfo is only returned under "userInfo", and nothing here writes it
		// to the db. Mode 0 replaces the stored JobExp rows. Mode 1 leaves the db alone and
		// returns the rows under "jobExpList".
		HashMap<String ,Object> result = new HashMap<>();
		
		String avatarUrl = json.getString("avatar");
		String birthdayStr = json.getString("birthday");
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// If the birthday does not parse, the birthday becomes the current time, not the 0 that
		// convertTimeStrToMillseconds would give.
		Date date = new Date();
		try {
			date = sdf.parse(birthdayStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long birthday = date.getTime();
		String career = json.getString("occupation");
		String educationBackground = json.getString("grade");
		String email = json.getString("email");
		String interestWorks = json.getString("myinterest");
		String myHeight = json.getString("myheight");
		String name = json.getString("name");
		String openId = json.getString("openid");
		String phone = json.getString("phone");
		String profession = json.getString("profession");
		String schoolId = json.getString("schoolid");
		String schoolName = json.getString("schoolname");
		String schoolYear = json.getString("schoolyear");
		String sex = json.getString("sex");
		String skills = json.getString("myskill");
		String freeTime = json.getString("worktime");
		String motto = json.getString("portrait");
		String workArea = json.getString("city");
		
		//用户认证状态
		int authenticationStatus = 0;
		// The authentication status arrives as text. Anything that is not an integer leaves it at
		// 0.
		String authenticationStatusStr = json.getString("authentication");
		try {
			authenticationStatus = Integer.parseInt(authenticationStatusStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String healthcert = json.getString("healthcert");
		healthcert = TextUtils.isEmpty(healthcert) ? "" : healthcert;
		
		String resumeId = json.getString("resumeid");
		
		String isfreeStr = json.getString("isfree");
		// An empty "isfree" is stored as "0".
		isfreeStr = TextUtils.isEmpty(isfreeStr) ? "0" : isfreeStr;
		
		String personalSigns = json.getString("marks");
		String myVideo = json.getString("myvideo");
		
		String certificate_details = json.getString("certificatesText");
		String certificate_pic = json.getString("certificatesImg");
		
		UserInfo user = new UserInfo();
		user.setAvatarUrl(avatarUrl);
		user.setBirthday(birthday);
		user.setCareer(career);
		user.setEducationBackground(educationBackground);
		user.setEmail(email);
		user.setInterestWorks(interestWorks);
		user.setMyHeight(myHeight);
		user.setName(name);
		user.setOpenId(openId);
		user.setPhone(phone);
		user.setProfession(profession);
		user.setSchoolId(schoolId);
		user.setSchoolName(schoolName);
		user.setSchoolYear(schoolYear);
		user.setSex(sex);
		user.setSkills(skills);
		user.setFreeTime(freeTime);
		user.setMotto(motto);

		user.setAuthenticationStatus(authenticationStatus);
		user.setHealthcert(healthcert);
		user.setResumeId(resumeId);
		user.setIsFree(isfreeStr);
		
		
		user.setPersonalSigns(personalSigns);
		user.setMyVideo(myVideo);
		user.setWorkArea(workArea);
		
		user.setCertificatesText(certificate_details);
		user.setCertificatesImg(certificate_pic);
		
		// getJSONArray throws when "wcResumeExps" is missing or not an array. This happens before
		// the delete, so a malformed reply leaves the stored rows untouched.
		JSONArray jobExpArr = json.getJSONArray("wcResumeExps");
		
		ArrayList<JobExp> jobExpList = null;
		if(mode == 1){
			jobExpList = new ArrayList<>();
		}else{
			LogUtils.v("System.err", "delete JobExp");
			// Mode 0 deletes all of this user's JobExp rows, then saves each parsed entry, so the
			// table matches the reply. An empty array leaves no rows. If an entry fails to parse
			// partway through, the old rows are already gone and only the entries before it are
			// saved.
			db.deleteByWhere(JobExp.class, "userOpenId ="+DatabaseUtils.sqlEscapeString(openId));
		}
		
		if(jobExpArr !=null && jobExpArr.length() > 0){
			for (int j = 0; j < jobExpArr.length(); j++) {
				JSONObject jobExp = jobExpArr.getJSONObject(j);
				
				String idFromNet = jobExp.getString("id");
				String expContent = jobExp.getString("note");
				String jobExpEndDateStr = jobExp.getString("enddate");
				String jobExpStartDateStr = jobExp.getString("fromdate");
				String jobExpTitle = jobExp.getString("parttimename");
				String resumeId1 = jobExp.getString("resumeid");
				
				// A work-experience date that does not parse becomes 0.
				long jobExpEndDate = convertTimeStrToMillseconds(jobExpEndDateStr, "yyyy-MM-dd HH:mm:ss");
				long jobExpStartDate = convertTimeStrToMillseconds(jobExpStartDateStr, "yyyy-MM-dd HH:mm:ss");
				
				JobExp jobExp0 = new JobExp();
				jobExp0.setIdFromNet(idFromNet);
				jobExp0.setJobExpContent(expContent);
				jobExp0.setJobExpEndDate(jobExpEndDate);
				jobExp0.setJobExpStartDate(jobExpStartDate);
				jobExp0.setJobExpTitle(jobExpTitle);
				jobExp0.setResumeId(resumeId1);
				jobExp0.setUserOpenId(openId);
				
				if(mode == 1){
					jobExpList.add(jobExp0);
				}else{
					db.save(jobExp0);
				}
			}
		}
		
		result.put("userInfo", user);
		
		// Mode 0 callers get only "userInfo".
		if(mode == 1){
			result.put("jobExpList", jobExpList);
		}
		
		return result;
	}

	/**
	 * <p>
	 * Title: parseCompanyJsonObjectToObject
	 * </p>
	 * <p>
	 * Description:解析单个企业Json对象为PartTimeJob兼职实体对象
	 * </p>
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static PartTimeJob parseCompanyJsonObjectToObject(JSONObject json) throws JSONException {
		// Reuses PartTimeJob to carry a company record. Only the id, logo, company id, name,
		// address, creation time and contact phone are set.
		String idFromNet = json.getString("id");
		String logoUrl = json.getString("logo");
		String companyId = json.getString("companyid");
		String address = json.getString("entaddress");
		String companyName = json.getString("entname");
		json.getString("openid");
		long createTime = convertTimeStrToMillseconds(json.getString("ctime"), "yyyy-MM-dd HH:mm:ss");
		String recruitPhone = json.getString("linkmanphone");
		
		PartTimeJob partTimeJob = new PartTimeJob();
		partTimeJob.setIdFromNet(idFromNet);
		partTimeJob.setLogoPicUrl(logoUrl);
		partTimeJob.setCompanyId(companyId);
		partTimeJob.setCompanyName(companyName);
		partTimeJob.setAddress(address);
		partTimeJob.setCreateTime(createTime);
		partTimeJob.setRecruitPhone(recruitPhone);
		
		return partTimeJob;
	}

	/**
	 * <p>
	 * Title: parseEXPInfoFromJsonObject
	 * </p>
	 * <p>
	 * Description: 从服务器返回的Json数据中取经验值数据
	 * </p>
	 * @param json
	 * @param context
	 * @return
	 */
	public static UserExp parseEXPInfoFromJsonObject(JSONObject json , Context context) throws JSONException{
		// Uses the open id of the user who is logged in now.
		return parseEXPInfoFromJsonObject(json, getCurrentUserOpenId(context));
	}
	
	/**
	 * <p>
	 * Title: parseEXPInfoFromJsonObject
	 * </p>
	 * <p>
	 * Description: 从服务器返回的Json数据中取经验值数据
	 * </p>
	 * @param json
	 * @param userOpenId
	 * @return
	 */
	public static UserExp parseEXPInfoFromJsonObject(JSONObject json , String userOpenId) throws JSONException{
		// All three values are required: getInt throws when a key is missing or not numeric, but
		// it accepts numeric text such as "12".
		int totalExp = json.getInt("totalExp");
		int level = json.getInt("userLevel");
		int nextLevelExp = json.getInt("nextLevelExp");
		
		UserExp userExp = new UserExp();
		userExp.setLevel(level);
		userExp.setNextLevelExp(nextLevelExp);
		userExp.setTotalExp(totalExp);
		userExp.setUserOpenId(userOpenId);
		
		return userExp;
	}
	
	/**
	 * <p>
	 * Title: parseSpecialValueMap
	 * </p>
	 * <p>
	 * Description: 从以&分隔的key=value文本中取得指定key的值Map, 未全部取到时返回null
	 * </p>
	 * @return
	 */
	public static HashMap<String, String> parseSpecialValueMap(String orgStr,ArrayList<String> keyWords){
		
		// The size is saved before the loop because matched keys are removed from keyWords, which
		// means the caller's list is changed by this call.
		int size = keyWords.size();
		HashMap<String, String> result = new HashMap<>();
		
		try {
			// Example: orgStr a="1"&b=2&c=3 with keyWords [a, b] gives {a=1, b=2}, with the quotes
			// stripped, and leaves keyWords empty.
			String[] infos = orgStr.split("&");
			
			for (String info : infos) {
				
				// Stops scanning as soon as every requested key has been found.
				if(result.size() == size){
					break;
				}
				
				// Splitting on "=" keeps only the text before a second "=": "k=a=b" gives "a". A
				// part with no value, such as "k=", throws out of the loop, and the exception is
				// caught, so the remaining parts are never read.
				String[] keyValue = info.split("=");
				String key = keyValue[0];
				String value = keyValue[1].replaceAll("\"", "");
				for (int i = 0; i < keyWords.size(); i++) {
					if(keyWords.get(i).equals(key)){
						
						LogUtils.v("", "key = " + key + " / value = " + value);
						
						result.put(key, value);
						
						// Removing the matched key means a repeated key later in the text is
						// ignored, so the first value wins.
						keyWords.remove(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// The result is all or nothing: any missing key gives null. An empty keyWords list gives
		// an empty map, because the size check passes at once.
		result = result.size() == size ? result : null;
		
		return result;
		
		
	}
	
	/**
	 * <p>
	 * Title: readCityFileConvertToDbRecord
	 * </p>
	 * <p>
	 * Description: 读指定的城市配置文件city_UTF-8.txt入数据库并转换成数据库记录
	 * </p>
	 */
	public static void readCityFileConvertToDbRecord(Context context , FinalDb db , Handler handler) {
		// Type 1 imports the city file and type 0, below, the school file. The parsing is done by
		// ImportCityOrSchoolFileTask, and the Handler is passed on to it.
		new ImportCityOrSchoolFileTask(context, db, 1, handler).execute("city_UTF-8.txt");
	}
	
	/**
	 * <p>
	 * Title: readSchoolInfoFileConvertToDbRecord
	 * </p>
	 * <p>
	 * Description: 读指定的学校信息配置文件 schoolInfo_UTF-8.txt 入数据库并 转换成数据库记录
	 * </p>
	 */
	public static void readSchoolInfoFileConvertToDbRecord(Context context , FinalDb db ,Handler handler) {
		new ImportCityOrSchoolFileTask(context, db, 0, handler).execute("schoolInfo_UTF-8.txt");
	}
	
	/**
	 * <p>
	 * Title: saveAlreayReadId
	 * </p>
	 * <p>
	 * Description: 保存一个List 
	 * </p>
	 * @param alreadyReadIdList
	 * @param db
	 */
	public static void saveAlreayReadId(List<AlreadyReadId> alreadyReadIdList , FinalDb db){
		// Saves every row, with no duplicate check, so the same id saved twice gives two rows.
		for (AlreadyReadId alreadyReadId : alreadyReadIdList) {
			db.save(alreadyReadId);
		}
	}
	
	/**
	 * <p>
	 * Title: saveCurUserLastNotifyMsgId
	 * </p>
	 * <p>
	 * Description: 保存当前登录用户的最后一条通知消息Id
	 * </p>
	 * @param pre
	 * @param curNotifyMsgId
	 */
	public static void saveCurUserLastNotifyMsgId(SharedPreferences pre,String curNotifyMsgId){
		// Writes the same per-user key that getCurUserLastNotifyMsgId reads, and commits
		// synchronously.
		String key = "last_notify_msg_id_" + getCurrentUserOpenId(pre);
		pre.edit().putString(key, curNotifyMsgId).commit();
	}
	
	/**
	 * <p>
	 * Title: saveCurrentUserChangedJobIds
	 * </p>
	 * <p>
	 * Description: 保存 上次手机查看是否有状态修改的  兼职记录(已被标为已读了的) 便于下次处理
	 * </p>
	 * @param curJobIds
	 * @param context
	 */
	public static void saveCurrentUserChangedJobIds(Context context,ArrayList<String> curJobIds){
		// Joins the ids with ";" and no trailing separator: [a, b, c] gives "a;b;c". An empty list
		// stores "", which haveChangedJobsId reads as no changes.
		StringBuilder builder = new StringBuilder();
		
		for (int i = 0; i < curJobIds.size(); i++) {
			if(i == 0){
				builder.append(curJobIds.get(i));
			} else {
				builder.append(";" + curJobIds.get(i));
			}
		}

		String key = "the_job_ids_that_process_changed_of_" + getCurrentUserOpenId(context);
		SharedPreferences pre = context.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
		pre.edit().putString(key, builder.toString()).commit();
	}

	/**
	 * <p>
	 * Title: saveJPushBindResult
	 * </p>
	 * <p>
	 * Description:记录推送到服务器的结果 成功 还是 失败
	 * </p>
	 * @param isSuc 绑定是否成功
	 * @param context
	 * @param jPushId 要记录的JPushId
	 */
	public static void saveJPushBindResult(boolean isSuc,Context context,String jPushId) {
	
		// On success the id is recorded as bound and the pending slot is cleared. On failure the
		// bound slot is cleared and the id is parked again, so the next checkIfNeedBind retries
		// it. Both paths commit synchronously.
		SharedPreferences.Editor edit = getSharedPreferences(context).edit();
		
		if(isSuc){
			edit
			.putString("jpush_id_already_succ", jPushId)
			.putString("jpush_id_wait_for_bind", "")
			.commit();
		}else{
			edit
			.putString("jpush_id_already_succ", "")
			.putString("jpush_id_wait_for_bind", jPushId)
			.commit();
		}
	}
	
	/**
	 * Records a read job (type 0) for the current open id, with no duplicate check. Read
	 * activities (type 1) are not written here.
	 */
	public static void saveNewReadId(FinalDb db , SharedPreferences pre , String newIdFromNet){
		AlreadyReadId alreadyReadId = new AlreadyReadId();
		alreadyReadId.setObjectId(newIdFromNet);
	
		String userOpenId = "";
		userOpenId = getCurrentUserOpenId(pre);
		
		alreadyReadId.setOpenId(userOpenId);
		alreadyReadId.setType(0);
		
		db.save(alreadyReadId);
	}

	
	/**
	 * 保存用户密码
	 * @param pre
	 * @param pwd
	 */
	public static void savePwd(SharedPreferences pre , String pwd){
		// If encryption throws, nothing is written and the password stored earlier stays.
		try {
			String encryptPwd = CryptoUtils.encrypt(pwd);
			pre.edit().putString("last_login_suc_pwd", encryptPwd).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * <p>
	 * Title: saveUserInfo
	 * </p>
	 * <p>
	 * Description: 向服务器提交用户的真实信息
	 * </p>
	 * @param postKeys
	 * @param postValues
	 * @param curContext
	 * @param controlHandler
	 */
	public static void saveUserInfo(ArrayList<String> postKeys, ArrayList<String> postValues,Activity curContext,Handler controlHandler , String userOpenId) {
		
		// Shows a loading dialog that cannot be cancelled, then starts the task. Nothing here
		// closes the dialog, so RequestUserInfoTask or controlHandler must close it.
		LoadingDialogManager.getInstance().showDialog(curContext, curContext.getString(R.string.pdm_now_save), false);
		
		new RequestUserInfoTask(
				curContext,
				controlHandler,
				postKeys,
				postValues).execute(userOpenId);
	}
	
	/**
	 * <p>
	 * Title: sendMsg
	 * </p>
	 * <p>
	 * Description:调用系统方法发送信息
	 * </p>
	 * @param context
	 * @param phoneNum
	 * @param smsContent
	 */
	public static void sendMsg(Context context,String phoneNum,String smsContent){
		// ACTION_SENDTO with an smsto: URI opens a messaging app with the number and text filled
		// in. The user sends the message, so no SMS permission is needed.
		Intent intent= new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("smsto:"+phoneNum));
		intent.putExtra("sms_body", smsContent);
		context.startActivity(intent);
	}
	
	/**
	 * 用于设置View的宽高以自适应模式显示  形如 5:2 5:4 
	 * @param width
	 * @param height
	 * @param curContext
	 * @param view
	 */
	public static void setWidthAndHeightByScale(int width,int height , Context curContext , View view){
		// Width is the full screen width, and height keeps the given ratio using integer math: 5:2
		// on a 1080 px screen gives 1080*2/5 = 432. The view must already have LayoutParams, and
		// width must be non-zero.
		WindowManager wm = (WindowManager) curContext.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);
		
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = size.x;
		lp.height = size.x*height/width;
		
		view.setLayoutParams(lp);
	}
	
	/**
	 * <p>
	 * Title: sign
	 * </p>
	 * <p>
	 * Description: 签到 签退
	 * </p>
	 * @param type 签到类型
	 * @param juid 兼职Id
	 * @param pre 共享文件对象
	 */
	public static void sign(int type , String juid, BaiDuLocationUtils locationUtils, SharedPreferences pre, Activity curActivity){
		LogUtils.v("", "sign partTimeId = "  + juid);
		
		// Uses the last known fix. Without one, a new location request is started and the user is
		// asked to try again, but the sign-in itself is not queued.
		BDLocation lastKnownLocation = locationUtils.getLastKnownLocation();
		if(lastKnownLocation != null){
			String userOpenId = getCurrentUserOpenId(pre);
			
			// Longitude is sent as locationx and latitude as locationy.
			String locationx = lastKnownLocation.getLongitude() + "";
			String locationy = lastKnownLocation.getLatitude() + "";
			String address = lastKnownLocation.getAddrStr();
			
			// The six values fill the %1$s–%6$s placeholders in order: open id, job id, address,
			// x, y, type.
			String signUrl = String.format(
					"http://service.example/phone/sign.html?userOpenid=%1$s&parttimeid=%2$s&address=%3$s&locationx=%4$s&locationy=%5$s&type=%6$s"
					,userOpenId
					,juid
					,address
					,locationx
					,locationy
					,type+"");
			
			Intent intent = new Intent(curActivity, SimpleWebViewAC.class);
			intent.putExtra("type", 9);
			intent.putExtra("url", signUrl);
			// Request code 43 lets the caller's onActivityResult recognize the return from the
			// sign page.
			curActivity.startActivityForResult(intent, 43);
		}else{//若位置信息为空 则 重新请求一次定位
			locationUtils.requestLocation();
			Toast.makeText(curActivity, R.string.toast_location_failed_please_try_again_later, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 开始箭头向下到向上的动画
	 * @param arrow
	 */
	public static void startAnimationArrowDownToUp(View arrow) {
		// Rotates the arrow 0° to -180° in 250 ms. startAnimationArrowUpToDown turns it back. Both
		// set an explicit start angle, so the arrow jumps to it if it is mid-turn.
		ObjectAnimator rotation = ObjectAnimator.ofFloat(arrow, "rotation",0f,-180f);
		rotation.setDuration(250).start();
	}
	
	/**
	 * 开始箭头向上到向下的动画
	 * @param arrow
	 */
	public static void startAnimationArrowUpToDown(View arrow) {
		ObjectAnimator rotation = ObjectAnimator.ofFloat(arrow, "rotation",-180f,0f);
		rotation.setDuration(250).start();
	}
	
	/**
	 * <p>
	 * Title: toViewAboutMyComment
	 * </p>
	 * <p>
	 * Description: 跳转到查看 与一个兼职相关的所有评论列表
	 * </p>
	 * @param idFromNet
	 * @param curActivity
	 */
	public static void toViewAboutMyComment(String idFromNet , Activity curActivity,int partTimeJobStatus){
		// The job status travels in the "type" extra.
		Intent intent = new Intent(curActivity, MyCommentAC.class);
		
		intent.putExtra("partTimeJobId", idFromNet);
		intent.putExtra("type", partTimeJobStatus);
		
		curActivity.startActivity(intent);
		
	}
	
	/**
	 * <p>
	 * Title: toWriteComment
	 * </p>
	 * <p>
	 * Description: 跳转到写评价界面
	 * </p>
	 * @param curActivity 当前Activity
	 */
	public static void toWriteComment(String juid ,Activity curActivity) {
		Intent intent = new Intent(curActivity,WriteCommentAC.class);
		intent.putExtra("partTimeJobId", juid);
		
		// Request code 18 lets the caller's onActivityResult recognize the return from
		// WriteCommentAC.
		curActivity.startActivityForResult(intent, 18);
	}
	
	/**
	 * <p>
	 * Title: updateUserExp
	 * </p>
	 * <p>
	 * Description: 更新用户经验值表数据
	 * </p>
	 * @param exp
	 * @param db
	 * @return -1 表示无需提示经验变化
	 *         大于0 表示 增加的经验
	 *         -10 表示服务器没有返回正确的exp
	 *         -2 等级提升了
	 */
	public static int updateUserExp(UserExp exp, FinalDb db, String curUserOpenId,
			boolean ignoreLevelAndExptitise) {
		// Return codes: -10 for a null exp, -2 when the level went up (this wins over a gain), the
		// gained experience when it is positive, and -1 otherwise. Example: old total 120, new
		// total 150 at the same level gives 30. If the new level is higher, the result is -2.
		int expAdd = -1;
		
		if(exp == null){
			expAdd = -10;
		}else{
			
			List<UserExp> expRecords = db.findAllByWhere(UserExp.class
					, "userOpenId = '" + curUserOpenId+"'");
			
			LogUtils.v("", "更新成功当前用户经验 = " + exp.getTotalExp()+ " / 下一等级经验 = " + exp.getNextLevelExp()+ "" + exp.getLevel());
			
			if(expRecords != null && expRecords.size() > 0){//更新记录
				
				if(!ignoreLevelAndExptitise){
					UserExp oldExp = expRecords.get(0);
					int oleExpInt = oldExp.getTotalExp();
					int newExpInt = exp.getTotalExp();
					
					expAdd = newExpInt - oleExpInt;
					
					if(exp.getLevel() > oldExp.getLevel()){//等级提升
						expAdd = -2;
					}else if(expAdd > 0){//经验增加
					}else{
						expAdd = -1;
					}
				}else{//忽略等级和经验提示
					expAdd = -1;
				}
				// The stored row is replaced with the new values. With no row yet, a new one is
				// saved and -1 is returned, so the first record never reports a gain.
				db.update(exp, "userOpenId = '" + curUserOpenId+"'");
			}else{//增加新记录
				db.save(exp);
				expAdd = -1;
			}
		}
		
		return expAdd;
	}
	
	public static String updateUserExpAndReturnOperationSuccString(int messageResId,UserExp userExp,Activity curActivity){
		String oneMsg = curActivity.getString(messageResId);
		// Gets the database from the Application, which must be a GlobalApp or the cast throws.
		GlobalApp app = (GlobalApp) curActivity.getApplication();
		
		oneMsg = updateUserExpAndReturnOperationSuccString(oneMsg, userExp, curActivity, app.getDb());
		
		return oneMsg;
	}
	
	public static String updateUserExpAndReturnOperationSuccString(int messageResId,UserExp userExp,Context curContext,FinalDb db){
		String oneMsg = curContext.getString(messageResId);
		
		oneMsg = updateUserExpAndReturnOperationSuccString(oneMsg, userExp, curContext, db);
		
		return oneMsg;
	}
	
	/**
	 * A null userExp returns the message unchanged. Otherwise updateUserExp stores the new
	 * experience, and the level-up text or the gained-experience text is appended.
	 */
	public static String updateUserExpAndReturnOperationSuccString(String oneMsg,UserExp userExp,Context curContext,FinalDb db){
		if(userExp != null){
			int retValue = updateUserExp(userExp, db, getCurrentUserOpenId(curContext),false);
			StringBuilder msgBuilder = new StringBuilder(oneMsg);
			if(retValue == -2){
				msgBuilder.append(curContext.getString(R.string.congratulation_to_level_up));
			}else if(retValue > 0){
				// exp_add is a format string that takes the int gain, so a gain of 30 is inserted
				// as 30.
				msgBuilder.append(String.format(curContext.getString(R.string.exp_add),retValue));
			}
			oneMsg = msgBuilder.toString();
		}
		
		return oneMsg;
	}
	
	/**
	 * Upload messages to the handlers of PersonalInfoEditAC, PersonalAuthAC and RecordAC: what
	 * UPLOAD_RESULT with obj = the reply JSON (stats, message, path), or "" when the upload failed
	 * (the handlers then show the failure); UPLOAD_START is not handled.
	 */
	static final int UPLOAD_RESULT = 0;
	/**
	 * Of the three upload helpers, only uploadAvatar sends UPLOAD_START, from its onStart.
	 */
	static final int UPLOAD_START = 2;

	/** The uploaded file's path in an upload reply, "" when the reply has none. */
	private static String uploadedPath(String reply) {
		// A reply like {"path":"/a.png"} gives "/a.png". Invalid JSON or a missing "path" key
		// gives "".
		try {
			return new JSONObject(reply).getString("path");
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * <p>
	 * Title: uploadAvatar
	 * </p>
	 * <p>
	 * Description: 上传头像
	 * </p>
	 * @param curContext
	 * @param userName
	 * @param myPhoto
	 * @param userOpenId
	 * @param controlHandler
	 */
	public static void uploadAvatar(final Context curContext, String userName,
			File myPhoto, String userOpenId, final Handler controlHandler,
			ImageView avatarIv,final String loadingMessage) {
		// The open id is replaced by its encrypted form before upload. If encryption throws, the
		// value is left as passed in.
		LogUtils.v("", "上传头像 参数 userOpenId = " + userOpenId);
		try {
			userOpenId = CryptoUtils.encrypt(userOpenId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.v("", "上传头像 参数 userOpenId加密后 = " + userOpenId);
		
		// Callback order: onStart shows a cancelable loading dialog and sends UPLOAD_START.
		// onFailure closes the dialog and sends UPLOAD_RESULT with "". onSuccess closes the
		// dialog, sends the raw reply, and then stores the path in the cached avatar.
		UploadUtils.uploadAvatar(userName, myPhoto, userOpenId, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDialogManager.getInstance().showDialog(curContext, loadingMessage, true);
				controlHandler.sendMessage(Message.obtain(controlHandler, UPLOAD_START));
			}
			
			@Override
			public void onFailure(Throwable t, int strMsgCode, String strMsg) {
				LoadingDialogManager.getInstance().dismissDialog();
				
				super.onFailure(t, strMsgCode, strMsg);
				LogUtils.v("", "上传失败 strMsgCode = " + strMsgCode + " / strMsg = " + strMsg);
				controlHandler.sendMessage(Message.obtain(controlHandler, UPLOAD_RESULT, ""));
			}
			
			@Override
			public void onSuccess(String t) {
				LoadingDialogManager.getInstance().dismissDialog();
				
				super.onSuccess(t);
				controlHandler.sendMessage(Message.obtain(controlHandler, UPLOAD_RESULT, t));
				
				LogUtils.v("", "服务器返回的头像地址 t = " + t);
				
				SharedPreferences pre = curContext.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
				
				// The open id is read again from preferences rather than taken from the
				// now-encrypted parameter, so the row updated belongs to whoever is logged in when
				// the reply arrives.
				String userOpenId = pre.getString("last_login_user_open_id", "");
				FinalDb finalDb = GlobalApp.getInstance().getDb();
				
				List<UserInfo> userInfos = finalDb.findAllByWhere(UserInfo.class, "openId = " + DatabaseUtils.sqlEscapeString(userOpenId));
				if(userInfos != null && userInfos.size() > 0){
					// If the reply has no "path", "" is written over the cached avatar URL.
					userInfos.get(0).setAvatarUrl(uploadedPath(t));
					finalDb.update(userInfos.get(0), "openId = " + DatabaseUtils.sqlEscapeString(userOpenId));
				}
			}

		});
	}
	
	/**
	 * 上传认证照片
	 * @param curContext
	 * @param cardPic
	 * @param myPhoto
	 * @param userOpenId
	 * @param controlHandler
	 * @param iv
	 * @param tempView
	 */
	public static void uploadCertPic(final Context curContext,
			String cardPic ,
			File myPhoto,
			String userOpenId, final Handler controlHandler,
			ImageView iv,final ImageView tempView) {
		// Works like uploadAvatar, but onStart sends no UPLOAD_START message, and the
		// loading_avatar string is used as the dialog text.
		LogUtils.v("", "上传认证照片 参数 userOpenId = " + userOpenId);
		try {
			userOpenId = CryptoUtils.encrypt(userOpenId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.v("", "上传认证照片 参数 userOpenId加密后 = " + userOpenId);
		
		UploadUtils.uploadCertPic(cardPic, myPhoto, userOpenId,
				
				new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDialogManager.getInstance().showDialog(curContext, curContext.getString(R.string.loading_avatar), true);
					}
					
					@Override
					public void onFailure(Throwable t, int strMsgCode, String strMsg) {
						LoadingDialogManager.getInstance().dismissDialog();
						
						super.onFailure(t, strMsgCode, strMsg);
						LogUtils.v("", "上传失败 strMsgCode = " + strMsgCode + " / strMsg = " + strMsg);
						controlHandler.sendMessage(Message.obtain(controlHandler, UPLOAD_RESULT, ""));
					}
					
					@Override
					public void onSuccess(String t) {
						LoadingDialogManager.getInstance().dismissDialog();
						
						super.onSuccess(t);
						
						LogUtils.v("", "服务器返回的认证照片 地址 t = " + t);
						
						controlHandler.sendMessage(Message.obtain(controlHandler, UPLOAD_RESULT, t));
						
						SharedPreferences pre = curContext.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
						
						String userOpenId = pre.getString("last_login_user_open_id", "");
						FinalDb finalDb = GlobalApp.getInstance().getDb();
						
						List<UserInfo> userInfos = finalDb.findAllByWhere(UserInfo.class, "openId = " + DatabaseUtils.sqlEscapeString(userOpenId));
						if(userInfos != null && userInfos.size() > 0){
							// The returned path is stored as the user's certificate image.
							userInfos.get(0).setCertificatesImg(uploadedPath(t));
							finalDb.update(userInfos.get(0), "openId = " + DatabaseUtils.sqlEscapeString(userOpenId));
						}
					}

				});
	}
	
	/**
	 * Works like uploadCertPic but calls UploadUtils.uploadMyVideo, shows a fixed loading text,
	 * and stores the returned path as the user's video.
	 */
	public static void uploadMyVideo(final Context curContext, String cardPic, File myPhoto, String userOpenId,
			final Handler controlHandler){
		LogUtils.v("", "上传视频 参数 userOpenId = " + userOpenId);
		try {
			userOpenId = CryptoUtils.encrypt(userOpenId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.v("", "上传视频 参数 userOpenId加密后 = " + userOpenId);
		UploadUtils.uploadMyVideo(cardPic, myPhoto, userOpenId, new AjaxCallBack<String>() {
			public void onStart() 
			{
				super.onStart();
				LoadingDialogManager.getInstance().showDialog(curContext, "正在上传VIDEO...", true);
			}
			@Override
			public void onFailure(Throwable t, int strMsgCode, String strMsg) {
				LoadingDialogManager.getInstance().dismissDialog();
				
				super.onFailure(t, strMsgCode, strMsg);
				LogUtils.v("", "上传失败 strMsgCode = " + strMsgCode + " / strMsg = " + strMsg);
				controlHandler.sendMessage(Message.obtain(controlHandler, UPLOAD_RESULT, ""));
			}
			
			@Override
			public void onSuccess(String t) {
				LoadingDialogManager.getInstance().dismissDialog();
				
				super.onSuccess(t);
				
				LogUtils.v("", "服务器返回的信息  t = " + t);
				
				controlHandler.sendMessage(Message.obtain(controlHandler, UPLOAD_RESULT, t));
				
				SharedPreferences pre = curContext.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);
				
				String userOpenId = pre.getString("last_login_user_open_id", "");
				FinalDb finalDb = GlobalApp.getInstance().getDb();
				
				List<UserInfo> userInfos = finalDb.findAllByWhere(UserInfo.class, "openId = " + DatabaseUtils.sqlEscapeString(userOpenId));
				if(userInfos != null && userInfos.size() > 0){
					userInfos.get(0).setMyVideo(uploadedPath(t));
					finalDb.update(userInfos.get(0), "openId = " + DatabaseUtils.sqlEscapeString(userOpenId));
				}
			}
		});
		
	}
	
	/**
	 * <p>
	 * Title: viewInterviewcontent
	 * </p>
	 * <p>
	 * Description: 查看 面试说明
	 * </p>
	 * @param curActivity
	 * @param jujd
	 */
	public static void viewInterviewcontent(Activity curActivity, String jujd) {
		// The job id and the current open id fill the interview page URL, which opens in
		// SimpleWebViewAC with type 11.
		String userOpenId = getCurrentUserOpenId(curActivity);
		String url = String.format(
				"http://service.example/mecury3/jqms.html?parttimeid=%1$s&openid=%2$s",
				jujd,
				userOpenId);
		Intent intent = new Intent(curActivity,SimpleWebViewAC.class);
		intent.putExtra("type", 11);
		intent.putExtra("url", url);
		curActivity.startActivity(intent);
	}
	
	/**
	 * <p>
	 * Title: viewMySalary
	 * </p>
	 * <p>
	 * Description: 查看我的工资详细
	 * </p>
	 * @param juid
	 * @param curActivity
	 * @param jjz1 兼职状态
	 */
	public static void viewMySalary(String juid,Activity curActivity,int jjz1){
		// Request code 41 lets the caller's onActivityResult recognize the return from MySalaryAC.
		// The job status travels as "status".
		Intent intent = new Intent(curActivity, MySalaryAC.class);
		intent.putExtra("partTimeId", juid);
		intent.putExtra("status", jjz1);
		
		curActivity.startActivityForResult(intent,41);

		}
	
	/**
	 * <p>
	 * Title: viewSignRecord
	 * </p>
	 * <p>
	 * Description: 查看签到记录
	 * </p>
	 * @param juid 兼职Id
	 * @param pre
	 * @param curActivity
	 */
	public static void viewSignRecord(String juid,SharedPreferences pre,Activity curActivity){
		// The job id and the current open id fill the sign-record page URL, which opens with type
		// 10.
		String url = String.format(
				"http://service.example/phone/mydaka.html?parttimeid=%1$s&openid=%2$s",
				juid,
				getCurrentUserOpenId(pre));
		Intent intent = new Intent(curActivity,SimpleWebViewAC.class);
		intent.putExtra("type", 10);
		intent.putExtra("url", url);
		curActivity.startActivity(intent);
	}
}
