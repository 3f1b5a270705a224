package com.torbelor.seekparttimejob.jobs;

import static com.torbelor.seekparttimejob.AppDriver.api;
import static com.torbelor.seekparttimejob.AppDriver.await;
import static com.torbelor.seekparttimejob.AppDriver.eventually;
import static com.torbelor.seekparttimejob.AppDriver.newUser;
import static com.torbelor.seekparttimejob.AppDriver.next;
import static com.torbelor.seekparttimejob.AppDriver.text;
import static com.torbelor.seekparttimejob.AppDriver.token;
import static com.torbelor.seekparttimejob.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AppDriver;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.ui.SimpleWebViewAC;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;
import com.torbelor.seekparttimejob.sinceritymoney.ui.PayUseBalanceAC;
import com.torbelor.seekparttimejob.sinceritymoney.ui.SinceritymoneyPayDescAC;
import com.torbelor.seekparttimejob.sinceritymoney.ui.SinceritymoneyWithdrawDescAC;
import com.torbelor.seekparttimejob.wallet.ui.ModifyPayPwdAC;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.InviteMessgeDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The me tab, the chat tab and the deposit, run from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeChatDepositJobsTest {

	/** The me tab shows the stand-in's counts; an entry opens its screen, wallet and deposit after their requests. */
	@Test
	public void meTabShowsCountsAndOpensWalletAndDeposit() throws Exception {
		AppDriver driver = new AppDriver();
		String phone = newUser(), token = token(phone);
		api("collectParttime", token, new JSONObject().put("parttimeId", "102"));
		Activity main = driver.startLoggedIn(phone, "123456");
		AppDriver.click(main, R.id.ac_main_v2_tab_my_rl);
		await(() -> text(main, R.id.fm_my_collect_jobs_count_tv).equals("1"));
		assertEquals("1", text(main, R.id.fm_my_collect_jobs_count_tv));
		assertEquals(phone, text(main, R.id.fm_my_name_tv));
		assertEquals("0.0", text(main, R.id.fm_my_sincerity_money_display_count_tv));
		// a job collected and its company followed on their screens: back on the main screen the counts reload
		ListView home = main.findViewById(R.id.fm_mp_ltv);
		home.performItemClick(home.getAdapter().getView(1, null, home), 1, 1);
		Activity job = next(driver);
		until(() -> !text(job, R.id.ac_jd_info_advertisetitle_tv).isEmpty());
		AppDriver.click(job, R.id.ac_jd_collect_tv);
		until(() -> "已收藏".equals(text(job, R.id.ac_jd_collect_tv)));
		AppDriver.click(job, R.id.ac_jd_info_1_floor_rl);
		Activity company = next(driver);
		until(() -> !text(company, R.id.ac_company_name_tv).isEmpty());
		AppDriver.click(company, R.id.common_head_right_iv);
		until(() -> api(main, "getCompanyFavV3").getJSONArray("list").length() == 1);
		company.finish();
		job.finish();
		driver.controllerOf(main).pause().resume();
		eventually("2", () -> text(main, R.id.fm_my_collect_jobs_count_tv));
		eventually("1", () -> text(main, R.id.fm_my_collect_companys_count_tv));

		main.findViewById(R.id.fm_my_my_useful_point_rl).performClick();
		assertEquals(SimpleWebViewAC.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		AppDriver.click(main, R.id.fm_my_my_wallet_rl);
		Activity pwd = next(driver);
		assertTrue(pwd instanceof ModifyPayPwdAC);
		assertEquals(0, pwd.getIntent().getIntExtra("from", -1));

		AppDriver.click(main, R.id.fm_my_sincerity_money_display_ll);
		Activity pay = next(driver);
		assertTrue(pay instanceof SinceritymoneyPayDescAC);
		assertEquals("0.00", text(pay, R.id.ac_smp_value_tv));
	}

	/** A deposit paid from the balance with the pay password, then withdrawn back to the balance. */
	@Test
	public void depositIsPaidFromBalanceAndWithdrawn() throws Exception {
		AppDriver driver = new AppDriver();
		String phone = newUser(), token = walletWithBalance(phone, 100);
		Activity main = driver.startLoggedIn(phone, "123456");
		AppDriver.click(main, R.id.ac_main_v2_tab_my_rl);
		AppDriver.click(main, R.id.fm_my_sincerity_money_display_ll);
		Activity desc = next(driver);
		((EditText) desc.findViewById(R.id.ac_smp_money_et)).setText("40");
		AppDriver.click(desc, R.id.ac_smp_pay_btn);
		Activity pay = driver.followNext();
		assertTrue(pay instanceof PayUseBalanceAC);
		typePassword(pay, "123456");
		await(pay::isFinishing);
		assertTrue(pay.isFinishing());
		assertEquals("40.0", bond(token));
		assertEquals(60, balance(token), 0.001);

		AppDriver.click(main, R.id.fm_my_sincerity_money_display_ll);
		Activity withdraw = next(driver);
		assertTrue(withdraw instanceof SinceritymoneyWithdrawDescAC);
		assertEquals("40.00", text(withdraw, R.id.ac_smw_value_tv));
		AppDriver.click(withdraw, R.id.ac_smw_withdraw_btn);
		await(withdraw::isFinishing);
		assertTrue(withdraw.isFinishing());
		assertEquals("0.0", bond(token));
		assertEquals(100, balance(token), 0.001);
	}

	/**
	 * The chat tab lists the friend's message as a conversation with its unread count and the tab's
	 * unread point, both cleared by opening it; the friends from getMyFriendV3; "+" leads to may-know (a
	 * schoolmate) and just-look, whose "+" sends the chat invitation that the other user receives.
	 */
	@Test
	public void chatTabListsFriendsAndInvitesPeople() throws Exception {
		AppDriver driver = new AppDriver();
		String friend = newUser(), mate = newUser(), phone = newUser(), token = token(phone);
		api("editFriendV3", token, new JSONObject().put("account1", phone).put("account2", friend).put("type", "add"));
		api("editorUserInfoV3", token, new JSONObject().put("school", "s" + phone));
		api("editorUserInfoV3", token(mate), new JSONObject().put("school", "s" + phone));
		Activity main = driver.startLoggedIn(phone, "123456");
		AppDriver.click(main, R.id.ac_main_v2_tab_chat_rl);
		await(() -> GlobalApp.getInstance().getContactList().containsKey(friend));

		chatAs(friend); // the friend's device writes (the stand-in serves one user at a time), then the user's is back
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage("在吗", phone));
		chatAs(phone);
		await(() -> !rows(main).isEmpty());
		assertEquals(Arrays.asList(friend + " (1)\n在吗"), rows(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.chat_unread_point).getVisibility());
		shown(main).performItemClick(null, 0, 0);
		Activity chat = driver.followNext();
		assertEquals(friend, ((ChatActivity) chat).getToChatUsername());
		chat.finish(); // back to the main screen
		driver.controllerOf(main).pause().resume();
		AppDriver.settle();
		assertEquals(Arrays.asList(friend + "\n在吗"), rows(main));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.chat_unread_point).getVisibility());

		AppDriver.click(main, R.id.fm_wechat_contact_tag);
		assertTrue(rows(main).toString(), rows(main).contains(friend));

		AppDriver.click(main, R.id.fm_wechat_add_iv);
		Activity add = driver.followNext();
		AppDriver.click(add, R.id.ac_af_konwpeople_rl);
		assertEquals(mate, person(driver.followNext(), 0).getTag());
		AppDriver.click(add, R.id.ac_af_justlook_rl);
		View plus = person(driver.followNext(), 0);
		assertEquals(mate, plus.getTag());
		plus.performClick();
		AppDriver.settle();

		final List<String> invites = new ArrayList<>();
		chatAs(mate);
		EMContactManager.getInstance().setContactListener(new EMContactListener() {
			public void onContactInvited(String name, String reason) { invites.add(name + ":" + reason); }
			public void onContactAgreed(String name) { }
			public void onContactRefused(String name) { }
			public void onContactAdded(List<String> names) { }
			public void onContactDeleted(List<String> names) { }
		});
		EMChatManager.getInstance().setAppInited();
		await(() -> !invites.isEmpty());
		assertEquals(Arrays.asList(phone + ":加个好友呗"), invites);
		EMContactManager.getInstance().removeContactListener();
		EMChatManager.getInstance().logout();
	}

	/**
	 * The chat tab, accepting: another user's chat invitation shows under "new friends"; its row opens the
	 * sender's page, whose accept makes them friends (editFriendV3) at the stand-in.
	 */
	@Test
	public void chatInvitationIsAcceptedFromNewFriends() throws Exception {
		AppDriver driver = new AppDriver();
		String inviter = newUser(), phone = newUser();
		chatAs(inviter); // the inviter's device
		EMContactManager.getInstance().addContact(phone, "加个好友呗");
		EMChatManager.getInstance().logout();
		Activity main = driver.startLoggedIn(phone, "123456");
		AppDriver.click(main, R.id.ac_main_v2_tab_chat_rl);
		await(() -> !new InviteMessgeDao(main).getMessagesList().isEmpty());
		AppDriver.click(main, R.id.fm_wechat_contact_tag);
		shown(main).performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		Activity page = driver.followNext();
		assertTrue(page instanceof PersonalCenterMainAC);
		await(() -> text(page, R.id.ac_pcm_user_phone_tv).endsWith(inviter.substring(7)));
		AppDriver.click(page, R.id.ac_pcm_bottom_function_left_tv);
		await(() -> friends(phone).contains(inviter));
		assertEquals(Arrays.asList(inviter), friends(phone));
		assertEquals(Arrays.asList(phone), friends(inviter));
		assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(inviter), EMContactManager.getInstance().getContactUserNames());
	}

	/** Just look: a pull to refresh that fails (no network) keeps the people shown, and a pull back online reloads them. */
	@Test
	public void justLookKeepsItsPeopleWhenARefreshFails() throws Exception {
		AppDriver driver = new AppDriver();
		String mate = newUser(), phone = newUser();
		Activity main = driver.startLoggedIn(phone, "123456");
		AppDriver.click(main, R.id.ac_main_v2_tab_chat_rl);
		AppDriver.click(main, R.id.fm_wechat_contact_tag);
		AppDriver.click(main, R.id.fm_wechat_add_iv);
		AppDriver.click(driver.followNext(), R.id.ac_af_justlook_rl);
		Activity look = driver.followNext();
		assertEquals(mate, person(look, 0).getTag());
		ListView people = look.findViewById(R.id.ac_mkp_xlv);
		ConnectivityManager cm = (ConnectivityManager) look.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		pull(people);
		eventually(look.getString(R.string.toast_net_is_not_active), ShadowToast::getTextOfLatestToast);
		assertTrue(people.isShown());
		assertEquals(mate, person(look, 0).getTag());
		shadowOf(cm).setActiveNetworkInfo(network);
		ShadowToast.reset();
		pull(people);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(mate, person(look, 0).getTag());
		// the main screen closes and the chat service is left as the app leaves it, so the next start syncs again
		driver.controllerOf(main).pause().stop().destroy();
		GlobalApp.getInstance().logout(null);
	}

	/** Rules: a visitor tapping the chat tab gets the register-or-login dialog and stays on the main screen (the me tab asks the same on each login through the app). */
	@Test
	public void visitorTappingMeOrChatIsAskedToLogIn() throws Exception {
		Activity main = new AppDriver().start();
		AppDriver.click(main, R.id.ac_main_v2_tab_chat_rl);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.register_or_login), ((TextView) dialog.findViewById(R.id.dialog_confirm)).getText().toString());
		dialog.dismiss();
		assertTrue(main.findViewById(R.id.ac_main_v2_tab_main_page_tv).isSelected());
	}

	/** Rules: no amount pays nothing. */
	@Test
	public void depositPaymentRefusals() throws Exception {
		AppDriver driver = new AppDriver();
		String phone = newUser();
		Activity main = driver.startLoggedIn(phone, "123456");
		AppDriver.click(main, R.id.ac_main_v2_tab_my_rl);
		AppDriver.click(main, R.id.fm_my_sincerity_money_display_ll);
		Activity desc = next(driver);
		AppDriver.click(desc, R.id.ac_smp_pay_btn);
		assertEquals(desc.getString(R.string.toast_input_sinceritymoney), ShadowToast.getTextOfLatestToast());
		assertNull(driver.followNext());
	}

	// ---- helpers: accounts made through the stand-in's API, as another device would

	/** The "+" of row i in a people list (just look / may know), after the list is laid out. */
	private static View person(Activity list, int i) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.ac_mkp_xlv);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		View root = list.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return lv.getChildAt(lv.getHeaderViewsCount() + i).findViewById(R.id.ap_aflv_add_iv);
	}

	/** Pulls the list down past its refresh header and lets go, as a finger would. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
		AppDriver.settle();
	}

	/** The rows of the list shown in the chat tab. */
	private static List<String> rows(Activity main) {
		ListView lv = shown(main);
		List<String> l = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			l.add(String.valueOf(lv.getAdapter().getItem(i)));
		}
		return l;
	}

	/** The list shown in the chat tab (conversations or contacts). */
	private static ListView shown(Activity main) {
		return listIn(main.findViewById(R.id.fragment_container));
	}

	private static ListView listIn(View v) {
		if (!v.isShown() || v instanceof ListView) {
			return v.isShown() ? (ListView) v : null;
		}
		ListView lv = null;
		for (int i = 0; lv == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			lv = listIn(((ViewGroup) v).getChildAt(i));
		}
		return lv;
	}

	/** Logs the stand-in's chat service in as the user, as that user's device would. */
	private static void chatAs(String user) {
		EMChatManager.getInstance().login(user, "123456", new EMCallBack() {
			public void onSuccess() { }
			public void onError(int code, String message) { }
			public void onProgress(int progress, String status) { }
		});
	}

	/** The phones getMyFriendV3 lists for the user. */
	private static List<String> friends(String phone) throws Exception {
		JSONArray list = api("getMyFriendV3", token(phone), new JSONObject().put("phone", phone)).getJSONArray("list");
		List<String> l = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			l.add(list.getJSONObject(i).getString("account2"));
		}
		return l;
	}

	private static final int[] KEYS = {R.id.ac_mpp_keyboard_key_0_tv, R.id.ac_mpp_keyboard_key_1_tv, R.id.ac_mpp_keyboard_key_2_tv,
			R.id.ac_mpp_keyboard_key_3_tv, R.id.ac_mpp_keyboard_key_4_tv, R.id.ac_mpp_keyboard_key_5_tv, R.id.ac_mpp_keyboard_key_6_tv,
			R.id.ac_mpp_keyboard_key_7_tv, R.id.ac_mpp_keyboard_key_8_tv, R.id.ac_mpp_keyboard_key_9_tv};

	/** Types the digits on the keypad of PayUseBalanceAC and taps done. */
	private static void typePassword(Activity pay, String digits) {
		for (char d : digits.toCharArray()) {
			pay.findViewById(KEYS[d - '0']).performClick();
		}
		AppDriver.click(pay, R.id.ac_mpp_done_btn);
	}

	/** Sets pay password 123456 and moves money into the balance the way the stand-in allows (deposit in, then out). */
	private static String walletWithBalance(String phone, int money) throws Exception {
		String token = token(phone);
		api("createMywalletPassV3", token, new JSONObject().put("password", "123456"));
		api("editMybondV3", token, new JSONObject().put("type", "1").put("money", money));
		api("editMybondV3", token, new JSONObject().put("type", "2").put("money", money));
		return token;
	}

	private static String bond(String token) throws Exception {
		return api("getMybondV3", token, new JSONObject()).getJSONObject("wcMybond").getString("cmoney");
	}

	private static double balance(String token) throws Exception {
		return api("getMywalletFavV3", token, new JSONObject()).getJSONObject("wcMywallet").getDouble("balance");
	}
}
