/*
 * Hosts the chat screen with two tabs, a conversation list and a contact list, and wires the chat
 * SDK's contact, connection and group listeners to it. Static fields hold the host activity and
 * the fetched friend data so the listeners, handlers and runnables in this package can reach them;
 * mainActivity is set in onActivityCreated, so they work only after that. Tab switching hides one
 * child fragment and shows the other, tracked by currentTab. Lifecycle callbacks save and restore
 * the conflict and account-removed flags, and register the SDK listeners that onDestroy removes.
 */
package com.torbelor.seekparttimejob.contacts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.easemob.chatuidemo.activity.ContactlistFragment;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.HanziToPinyin;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.friend.model.FriendInfo;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天主界面：对话列表与通讯录
 */
public class WeChatMainFragment extends Fragment implements View.OnClickListener {
	
	/** 对话列表的Tag */
	private final String dialogTagKey = "dialog";
	/** 通讯录的Tag */
	private final String contactListTagKey = "contact_list";
	ChatAllHistoryFragment chatHistoryFragment;// 对话列表
	ContactlistFragment contactlistFragment;// 通讯录
	private Fragment[] fragments;// 主要Tab页的Fragment
	public boolean isConflict = false;// 当前是否为掉线状态
	private boolean accountRemoved = false;

	private int selectedTab;// 当前所选Tab
	private FragmentManager fragmentManager;
	private TextView dialogTagView;// 边栏-对话
	private TextView contactTagView;// 边栏-通讯录
	private ImageView addButton;// 添加好友
	private TextView[] tabViews;// Tab样式
	/**
	 * Index of the tab now shown, 0 for conversations and 1 for contacts; it starts at 0, matching
	 * setupTabs, and handlers read it to decide whether to refresh a list.
	 */
	int currentTab;
	
	InviteMessgeDao inviteMessageDao;
	UserDao userDao;
	List<String> addedContacts;
	/**
	 * Set by ContactListener.onContactAdded and read by ContactRefreshHandler when the refetched
	 * list arrives.
	 */
	Map<String,User>contactMap;
	Map<String,User>newContactMap;
	
	/*好友列表信息*/
	static ArrayList<FriendInfo> contactList = new ArrayList<FriendInfo>();
	/**
	 * Set in onActivityCreated and used across this package to post work to the UI thread and as a
	 * context.
	 */
	static Activity mainActivity;
	/* 从服务器获取的联系人用户名 */
	static List<String> contactUsernames;
	
	/**
	 * Builds a User whose header is the letter it sorts under. An empty nick falls back to the
	 * username. The new-friends row gets an empty header and a nick starting with a digit gets
	 * "#", so "9am" gives "#". Otherwise the first character goes through HanziToPinyin and the
	 * first letter of the result is uppercased, and any letter outside a to z becomes "#".
	 */
	static User buildUser(String username,String nick){
		User user = new User();
		user.setUsername(username);// 设置用户名
		String nickTmp="";
		if(nick.isEmpty()){
			nickTmp=username;
		}else{
			nickTmp = nick;
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(nickTmp.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance().get(nickTmp.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
		return user;
	}
	/**
	 * 从服务器获取群组信息
	 */
	public static void fetchGroupsFromServer() { 
		HXSDKHelper.getInstance().asyncFetchGroupsFromServer(new GroupsFetchCallback());
	}
	
	/**
	 * 初始化UI
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		dialogTagView = (TextView) view.findViewById(R.id.fm_wechat_dialog_tag);
		contactTagView = (TextView) view.findViewById(R.id.fm_wechat_contact_tag);
		addButton = (ImageView) view.findViewById(R.id.fm_wechat_add_iv);
		// Index 0 is the conversation tag and 1 the contacts tag, matching the fragments array and
		// currentTab.
		tabViews = new TextView[2];
		tabViews[0] = dialogTagView;
		tabViews[1] = contactTagView;
	}
	
	/**
	 * Common path for invite and acceptance events from ContactListener: saves the message, plays
	 * the alert, updates the unread badge and redraws the contacts only if that tab is showing.
	 */
	void handleInvite(InviteMessage msg) {
		saveInvite(msg);
		// 提示有新消息
		HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(null);
		// 刷新主界面消息未读数
		MainV2AC.updateChatUnreadPoint();
		
		// 如果目前在联系人页面，刷新联系人列表
		if (currentTab == 1) {
			contactlistFragment.refresh();
		}
		
	}
	/**
	 * 从服务器获取联系人信息
	 */
	static void fetchContactsFromServer(){
		
		LogUtils.i("wk", "asyncFetchContactsFromServer");
		//获取联系人列表，并通知ui更新
		HXSDKHelper.getInstance().asyncFetchContactsFromServer(new ContactSyncCallback());
	}
	
	private void saveInvite(InviteMessage msg) {
		inviteMessageDao.saveMessage(msg);
		// Relies on the new-friends entry already being in the app's contact map, which
		// ContactFetchHandler puts there.
		User user = GlobalApp.getInstance().getContactList().get("item_new_friends");
		// The count is raised only from 0 to 1, so the entry marks that unread requests exist
		// rather than how many there are.
		if(user.getUnreadMsgCount()==0){
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
		}
		
	}
	
	/**
	 * 从服务器获取黑名单列表
	 */
	static void fetchBlackListFromServer() {
		HXSDKHelper.getInstance().asyncFetchBlackListFromServer(new BlackListFetchCallback());
	}
	
	/**
	 * 注册聊天监听
	 */
	private void registerListeners() {
		EMContactManager.getInstance().setContactListener(new ContactListener(this));
		// The connection and group listeners are kept in fields so onDestroy can remove them
		// again.
		connectionListener = new ConnectionListener(this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		
		groupChangeListener = new GroupChangeListenerImpl(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
	}

	/**
	 * 设置Tab
	 */
	private void setupTabs() {
		// Starts on the conversation tab, where the add button is hidden.
		dialogTagView.setSelected(true);
		addButton.setVisibility(View.INVISIBLE);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Fragments restored by the manager are already added, so only new ones are added, which
		// avoids a second copy after recreation.
		if (!chatHistoryFragment.isAdded()) {
			transaction.add(R.id.fragment_container, chatHistoryFragment, dialogTagKey);
		}
		if (!contactlistFragment.isAdded()) {
			transaction.add(R.id.fragment_container, contactlistFragment, contactListTagKey);
		}
		transaction.hide(contactlistFragment).show(chatHistoryFragment).commit();
	}

	/**
	 * 绑定监听
	 */
	private void bindClickListeners() {
		// Tab
		dialogTagView.setOnClickListener(this);
		contactTagView.setOnClickListener(this);

		addButton.setOnClickListener(new AddFriendClickListener(this));
	}

	public void refreshOnMainThread() {
		// Posts the refresh to the UI thread so handleEvent can call it from any thread.
		mainActivity.runOnUiThread(new RefreshRunnable(this));
	}

	private ConnectionListener connectionListener = null;
	private GroupChangeListenerImpl groupChangeListener = null;

	/**
	 * Handles chat SDK notifier events. New, offline and conversation-list events all refresh the
	 * list, a new message also goes to the notifier first, and other events are ignored.
	 */
	public void handleEvent(EMNotifierEvent event) {
		Log.i("wk","环信 onevent");
		switch (event.getEvent()) {
		case EventNewMessage: {
			EMMessage message = (EMMessage) event.getData();

			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			refreshOnMainThread();
			break;
		}
		case EventOfflineMessage: {
			refreshOnMainThread();
			break;
		}
		case EventConversationListChanged: {
			refreshOnMainThread();
			break;
		}

		default:
			break;
		}

	}

	public boolean isAccountRemoved() {
		return accountRemoved;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MobclickAgent.updateOnlineConfig(getActivity());
		// The cast means the host must be a MainV2AC; the runnables in this package rely on it
		// too.
		mainActivity = (MainV2AC) getActivity();
		fragmentManager = getFragmentManager();

		// UI
		bindClickListeners();

		registerListeners();
		inviteMessageDao = new InviteMessgeDao(mainActivity);
		userDao = new UserDao(mainActivity);
		
		// Tagged fragments kept from a restored state are reused before new ones are created.
		chatHistoryFragment = (ChatAllHistoryFragment) fragmentManager.findFragmentByTag(dialogTagKey);
		if (chatHistoryFragment == null) {
			chatHistoryFragment = new ChatAllHistoryFragment();
		}
		contactlistFragment = (ContactlistFragment) fragmentManager.findFragmentByTag(contactListTagKey);
		if (contactlistFragment == null) {
			contactlistFragment = new ContactlistFragment();
		}

		// The array order matches the tab indexes, so fragments[currentTab] is the visible one.
		fragments = new Fragment[] { chatHistoryFragment, contactlistFragment };
		// 添加显示第一个fragment
		setupTabs();
	}

	@Override
	public void onClick(View v) {
		// A click on any other view leaves selectedTab as it was, so nothing changes.
		switch (v.getId()) {
		case R.id.fm_wechat_dialog_tag:
			selectedTab = 0;
			addButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.fm_wechat_contact_tag:
			selectedTab = 1;
			addButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// Example: on the conversation tab (0), a tap on the contacts tag sets selectedTab to 1,
		// hides fragments[0] and shows fragments[1], adding it first if needed.
		if (currentTab != selectedTab) {// 当前选中的tab和上一次不一致
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.hide(fragments[currentTab]);

			if (!fragments[selectedTab].isAdded()) {
				transaction.add(R.id.fragment_container, fragments[selectedTab]);
			}
			transaction.show(fragments[selectedTab]).commit();
		}
		// Toolbar选中
		tabViews[currentTab].setSelected(false);
		tabViews[selectedTab].setSelected(true);

		currentTab = selectedTab;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An account removed before recreation logs out at once; otherwise the saved conflict flag
		// is restored.
		if(savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)){
			accountRemoved = true;
			GlobalApp.getInstance().logout(null);
		} else if(savedInstanceState != null){
			isConflict = savedInstanceState.getBoolean("isConflict", false);
		}
		View view = inflater.inflate(R.layout.fm_wechat_main, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
		}
		if (groupChangeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		}
		// Any exception from unregistering the receiver is ignored so destroy completes.
		try {
			mainActivity.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Unread counts and the SDK are updated only when neither flag is set; the activity is
		// pushed to the helper either way, and onStop pops it again.
		if (!isConflict && !accountRemoved) {
			// 刷新主界面未读消息数
			MainV2AC.updateChatUnreadPoint();
			EMChatManager.getInstance().activityResumed();
		}

		((DemoHXSDKHelper)HXSDKHelper.getInstance()).pushActivity(mainActivity);
	}
	
	@Override
	public void onSaveInstanceState(Bundle  outState) {
		// These keys are read back in onCreateView.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", accountRemoved);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		((DemoHXSDKHelper)HXSDKHelper.getInstance()).popActivity(mainActivity);
		super.onStop();
	}
	
	private BroadcastReceiver broadcastReceiver;

}
