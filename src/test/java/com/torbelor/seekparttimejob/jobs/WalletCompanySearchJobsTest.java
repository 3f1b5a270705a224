package com.torbelor.seekparttimejob.jobs;

import static com.torbelor.seekparttimejob.AppDriver.api;
import static com.torbelor.seekparttimejob.AppDriver.newUser;
import static com.torbelor.seekparttimejob.AppDriver.next;
import static com.torbelor.seekparttimejob.AppDriver.text;
import static com.torbelor.seekparttimejob.AppDriver.token;
import static com.torbelor.seekparttimejob.AppDriver.type;
import static com.torbelor.seekparttimejob.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.torbelor.seekparttimejob.AppDriver;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.MyCard;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.search.model.RecentlySearchRecord;
import com.torbelor.seekparttimejob.search.ui.SearchJobAC;
import com.torbelor.seekparttimejob.search.ui.SearchV2AC;
import com.torbelor.seekparttimejob.wallet.ui.BindCardAC;
import com.torbelor.seekparttimejob.wallet.ui.ModifyPayPwdAC;
import com.torbelor.seekparttimejob.wallet.ui.MyBalanceAC;
import com.torbelor.seekparttimejob.wallet.ui.MyWalletMainAC;
import com.torbelor.seekparttimejob.wallet.ui.SafePwdManageAC;
import com.torbelor.seekparttimejob.wallet.ui.SelectCardAC;
import com.torbelor.seekparttimejob.wallet.ui.VerifyPhoneVerifycodeAC;
import com.torbelor.seekparttimejob.wallet.ui.WithdrawBalanceAC;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * The wallet, the company page and search, each from the app's start with a login through the app's
 * own screens. Wallet tests use an account of their own, registered with the stand-in, as its state outlives
 * a test.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletCompanySearchJobsTest {

	private static final String PWD = "123456";

	/** No wallet yet -> set the pay password -> wallet; bind a bank card and an Alipay account, set a default, remove one. */
	@Test
	public void walletCreateBindDefaultRemove() throws Exception {
		AppDriver d = new AppDriver();
		String phone = newUser();
		Activity wallet = openWallet(d, phone);
		assertTrue(wallet instanceof ModifyPayPwdAC);
		keys(wallet, "135790");
		keys(wallet, "135790");
		AppDriver.click(wallet, R.id.ac_mpp_done_btn);
		wallet = next(d);
		assertTrue(wallet instanceof MyWalletMainAC);
		// a rotation keeps the wallet the screen was handed
		wallet = d.controllerOf(wallet).recreate().get();
		assertEquals("success", api("validateMywalletPassV3", token(phone), "{password:'135790'}").getString("stats"));

		bindCard(d, wallet, R.id.ac_mwm_add_bank_card_btn, "6222020000001111", true);
		bindCard(d, wallet, R.id.ac_mwm_add_alipay_account_btn, "pay@example.com", false);
		ListView cards = (ListView) wallet.findViewById(R.id.ac_mwm_card_list);
		until(() -> cards.getAdapter().getCount() == 2);

		row(cards, 1).findViewById(R.id.ap_card_function_default_ll).performClick();
		until(() -> ((MyCard) cards.getAdapter().getItem(1)).getIsDefault() == 1);
		row(cards, 0).findViewById(R.id.ap_card_function_del_ll).performClick();
		AppDriver.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		until(() -> cards.getAdapter().getCount() == 1);

		JSONArray stored = api("getMywalletFavV3", token(phone), "{}").getJSONArray("list");
		assertEquals(1, stored.length());
		assertEquals("pay@example.com", stored.getJSONObject(0).getString("cardno"));
		assertEquals(wallet.getString(R.string.alipay), stored.getJSONObject(0).getString("type"));
		assertEquals(1, stored.getJSONObject(0).getInt("isdefault"));

		// withdrawal offers only the account that remains
		AppDriver.click(wallet, R.id.ac_mwm_balance_rl);
		Activity balance = next(d);
		AppDriver.click(balance, R.id.ac_mb_withdraw_balance_tv);
		Activity withdraw = next(d);
		assertEquals("pay@example.com", text(withdraw, R.id.ac_wb_account_num_tv));
		AppDriver.click(withdraw, R.id.ac_wb_account_rl);
		assertEquals(1, ((ListView) next(d).findViewById(R.id.ac_sc_ltv)).getAdapter().getCount());
	}

	/**
	 * Wallet -> balance -> withdraw to a card picked in SelectCardAC, with the SMS code and the pay
	 * password; then password management: modify (old, new, again) and retrieve with an SMS code.
	 */
	@Test
	public void walletWithdrawAndPayPassword() throws Exception {
		AppDriver d = new AppDriver();
		String phone = newUser();
		String token = token(phone);
		walletWithFunds(token, "111111", 100);
		MyBalanceAC balance = openBalance(d, phone);
		// rotations keep the wallet that the balance and withdraw screens were handed
		balance = (MyBalanceAC) d.controllerOf(balance).recreate().get();
		AppDriver.click(balance, R.id.ac_mb_withdraw_balance_tv);
		Activity withdraw = d.controllerOf(next(d)).recreate().get();
		assertTrue(withdraw instanceof WithdrawBalanceAC);

		AppDriver.click(withdraw, R.id.ac_wb_account_rl);
		Activity select = next(d);
		assertTrue(select instanceof SelectCardAC);
		ListView list = (ListView) select.findViewById(R.id.ac_sc_ltv);
		list.performItemClick(row(list, 1), 1, 1);
		back(withdraw, select);
		assertEquals("6222020000002222", text(withdraw, R.id.ac_wb_account_num_tv));

		type(withdraw, R.id.ac_wb_verifycode_et, code(withdraw, R.id.ac_wb_get_verifycode_tv, phone));
		type(withdraw, R.id.ac_wb_money_et, "12.5");
		type(withdraw, R.id.ac_wb_safe_pwd_et, "111111");
		AppDriver.click(withdraw, R.id.ac_wb_withdraw_balance_tv);
		until(withdraw::isFinishing);
		back(balance, withdraw);
		assertEquals("87.50", text(balance, R.id.ac_mb_balance_value_tv));
		assertEquals(87.5, api("getMywalletFavV3", token, "{}").getJSONObject("wcMywallet").getDouble("balance"), 0.001);

		AppDriver.click(balance, R.id.common_head_right_tv);
		Activity manage = next(d);
		assertTrue(manage instanceof SafePwdManageAC);

		AppDriver.click(manage, R.id.ac_spm_modify_safe_pwd_rl);
		Activity modify = next(d);
		keys(modify, "111111");
		String[] tips = modify.getResources().getStringArray(R.array.modify_pay_pwd_operation_array);
		until(() -> tips[1].equals(text(modify, R.id.ac_mpp_operation_tip_tv)));
		keys(modify, "222222");
		keys(modify, "222222");
		AppDriver.click(modify, R.id.ac_mpp_done_btn);
		until(modify::isFinishing);
		assertEquals("success", api("validateMywalletPassV3", token, "{password:'222222'}").getString("stats"));

		AppDriver.click(manage, R.id.ac_spm_retrieve_safe_pwd_rl);
		Activity verify = next(d);
		assertTrue(verify instanceof VerifyPhoneVerifycodeAC);
		type(verify, R.id.ac_vpv_verifycode_et, code(verify, R.id.ac_vpv_get_verifycode_tv, phone));
		AppDriver.click(verify, R.id.ac_vpv_next_step_btn);
		Activity retrieve = next(d);
		assertTrue(retrieve instanceof ModifyPayPwdAC);
		keys(retrieve, "333333");
		keys(retrieve, "333333");
		AppDriver.click(retrieve, R.id.ac_mpp_done_btn);
		until(retrieve::isFinishing);
		assertEquals("success", api("validateMywalletPassV3", token, "{password:'333333'}").getString("stats"));
	}

	/** Wallet rules: mismatched new pay passwords; an amount with three decimals. */
	@Test
	public void walletRefusesBadPasswordsAndAmounts() throws Exception {
		AppDriver d = new AppDriver();
		String phone = newUser();
		String token = token(phone);
		api("bindMywalletCardV3", token, "{cardno:'6222020000001111',type:'工商银行',cardname:''}");
		Activity create = openWallet(d, phone);
		keys(create, "111111");
		keys(create, "222222");
		AppDriver.click(create, R.id.ac_mpp_done_btn);
		assertEquals(create.getString(R.string.toast_twice_pwd_not_same), ShadowToast.getTextOfLatestToast());
		assertEquals("fail", api("validateMywalletPassV3", token, "{password:'111111'}").getString("stats"));
		for (int i = 0; i < 6; i++) {
			create.findViewById(R.id.ac_mpp_keyboard_key_del_iv).performClick();
		}
		keys(create, "111111");
		AppDriver.click(create, R.id.ac_mpp_done_btn);
		Activity wallet = next(d);
		AppDriver.click(wallet, R.id.ac_mwm_balance_rl);
		Activity balance = next(d);
		AppDriver.click(balance, R.id.ac_mb_withdraw_balance_tv);
		Activity withdraw = next(d);
		AppDriver.click(withdraw, R.id.ac_wb_account_rl);
		Activity select = next(d);
		ListView list = (ListView) select.findViewById(R.id.ac_sc_ltv);
		list.performItemClick(row(list, 0), 0, 0);
		back(withdraw, select);

		type(withdraw, R.id.ac_wb_money_et, "1.234");
		assertEquals("1.23", text(withdraw, R.id.ac_wb_money_et));
	}

	/** Job details -> company: details, follow and unfollow, call, map, chat, released jobs. */
	@Test
	public void companyDetailsFollowCallMapChatAndJobs() throws Exception {
		AppDriver d = new AppDriver();
		String phone = newUser();
		String token = token(phone);
		api("addApplyJob", token, "{companyId:'101'}");
		Activity main = d.startLoggedIn(phone, PWD);
		ListView home = (ListView) main.findViewById(R.id.fm_mp_ltv);
		until(() -> positionOf(home, "101") >= 0);
		int at = positionOf(home, "101");
		home.performItemClick(home.getAdapter().getView(at, null, home), at, at);
		Activity job = next(d);
		AppDriver.click(job, R.id.ac_jd_info_1_floor_rl);
		Activity company = next(d);
		until(() -> "蜂鸟商贸有限公司".equals(text(company, R.id.ac_company_name_tv)));
		assertEquals("02988880001", text(company, R.id.ac_company_phone_name_tv));
		String fans = text(company, R.id.ac_company_attention_count_tv);

		AppDriver.click(company, R.id.common_head_right_iv);
		until(() -> !fans.equals(text(company, R.id.ac_company_attention_count_tv)));
		JSONArray favs = api("getCompanyFavV3", token, "{}").getJSONArray("list");
		assertEquals(1, favs.length());
		assertEquals("c1", favs.getJSONObject(0).getString("companyid"));
		AppDriver.click(company, R.id.common_head_right_iv);
		until(() -> fans.equals(text(company, R.id.ac_company_attention_count_tv)));
		assertEquals(0, api("getCompanyFavV3", token, "{}").getJSONArray("list").length());

		AppDriver.click(company, R.id.ac_company_phone_iv);
		Intent call = shadowOf(GlobalApp.getInstance()).getNextStartedActivity();
		assertEquals("tel:02988880001", call.getDataString());
		AppDriver.click(company, R.id.ac_company_address_iv);
		assertEquals(5, next(d).getIntent().getIntExtra("type", 0));
		AppDriver.click(company, R.id.ac_cp_contact_btn);
		Activity chat = next(d);
		assertEquals("com.easemob.chatuidemo.activity.ChatActivity", chat.getClass().getName());
		assertEquals("蜂鸟商贸有限公司", chat.getIntent().getStringExtra("userNick"));

		AppDriver.click(company, R.id.ac_company_released_parttime_rl);
		Activity released = next(d);
		ListView jobs = (ListView) released.findViewById(R.id.ac_company_released_xlv);
		until(() -> positionOf(jobs, "101") >= 0 && positionOf(jobs, "102") >= 0);
		assertEquals(-1, positionOf(jobs, "103"));
	}

	/** Home search bar -> hot keywords; a typed keyword is kept as a recent search and SearchJobAC lists the matching jobs. */
	@Test
	public void searchKeywordListsJobsAndIsRemembered() throws Exception {
		AppDriver d = new AppDriver();
		Activity main = d.startLoggedIn();
		AppDriver.click(main, R.id.fm_mp_head_search_rl);
		Activity search = next(d);
		assertTrue(search instanceof SearchV2AC);
		GridView hot = (GridView) search.findViewById(R.id.ac_sv2_hot_search_content_nsg);
		until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 5);

		EditText box = (EditText) search.findViewById(R.id.ac_sv2_search_et);
		focus(search, box);
		box.setText("大唐");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle();
		Activity results = next(d);
		assertTrue(results instanceof SearchJobAC);
		ListView list = (ListView) results.findViewById(R.id.fm_ptj_ltv);
		until(() -> positionOf(list, "103") >= 0 && positionOf(list, "106") >= 0);
		assertEquals(-1, positionOf(list, "101"));
		Adapter areas = (Adapter) results.findViewById(R.id.fm_ptj_area_rl).getTag();
		until(() -> areas.getCount() == 5); // all areas and the four from getWorkArea
		AppDriver.click(results, R.id.fm_ptj_settlement_rl);
		ListView options = (ListView) results.findViewById(R.id.fm_ptj_option_ltv);
		options.performItemClick(row(options, 2), 2, 2); // 周结
		until(() -> positionOf(list, "103") >= 0 && positionOf(list, "106") == -1);

		results.onBackPressed();
		back(search, results);
		List<RecentlySearchRecord> kept = GlobalApp.getInstance().getDb().findAll(RecentlySearchRecord.class);
		assertEquals(1, kept.size());
		assertEquals("大唐", kept.get(0).getContent());
		assertEquals(View.VISIBLE, search.findViewById(R.id.ac_sv2_recently_search_record_ll).getVisibility());
	}

	/** Search rule: an empty keyword is refused with a hint and opens no result screen. */
	@Test
	public void searchRefusesEmptyKeyword() throws Exception {
		AppDriver d = new AppDriver();
		Activity main = d.startLoggedIn();
		AppDriver.click(main, R.id.fm_mp_head_search_rl);
		Activity search = next(d);
		EditText box = (EditText) search.findViewById(R.id.ac_sv2_search_et);
		focus(search, box);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle();
		assertEquals(search.getString(R.string.please_input_search_content), ShadowToast.getTextOfLatestToast());
		assertNull(d.followNext());
	}

	// ---- helpers

	/** Logs in through the app, opens the me tab and taps the wallet row; returns the screen it opens. */
	private static Activity openWallet(AppDriver d, String phone) throws Exception {
		Activity main = d.startLoggedIn(phone, PWD);
		AppDriver.click(main, R.id.ac_main_v2_tab_my_rl);
		AppDriver.click(main, R.id.fm_my_my_wallet_rl);
		return next(d);
	}

	private static MyBalanceAC openBalance(AppDriver d, String phone) throws Exception {
		Activity wallet = openWallet(d, phone);
		assertTrue(wallet instanceof MyWalletMainAC);
		AppDriver.click(wallet, R.id.ac_mwm_balance_rl);
		return (MyBalanceAC) next(d);
	}

	/** Adds a card from the wallet; a bank card takes its bank from the picker. */
	private static void bindCard(AppDriver d, Activity wallet, int button, String number, boolean bank) throws Exception {
		AppDriver.click(wallet, button);
		Activity bind = next(d);
		assertTrue(bind instanceof BindCardAC);
		type(bind, R.id.ac_bc_account_et, number);
		if (bank) {
			AppDriver.click(bind, R.id.ac_bc_bank_rl);
			Activity picker = next(d);
			ListView banks = (ListView) picker.findViewById(R.id.ac_ssi_ltv);
			banks.performItemClick(row(banks, 0), 0, 0);
			back(bind, picker);
		}
		AppDriver.click(bind, R.id.common_head_right_tv);
		until(bind::isFinishing);
		back(wallet, bind);
	}

	/** Taps "get code", waits out the minute of its countdown at once, and returns the code the SMS brings. */
	private static String code(Activity a, int button, String phone) throws Exception {
		a.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		until(() -> BackendServer.verifyCode(phone) != null);
		return BackendServer.verifyCode(phone);
	}

	/** Taps the six digits on the pay-password keypad, whose keys carry their digit in the view tag. */
	private static void keys(Activity a, String digits) {
		for (char c : digits.toCharArray()) {
			a.getWindow().getDecorView().findViewWithTag(String.valueOf(c)).performClick();
		}
		AppDriver.settle();
	}

	/** The child finished: hands its result to the screen that started it, as the system does. */
	private static void back(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppDriver.settle();
	}

	/** The user taps the box: it takes the focus, which Robolectric's activity reports only when told. */
	private static void focus(Activity a, EditText box) {
		box.requestFocus();
		shadowOf(a).setCurrentFocus(box);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static int positionOf(ListView list, String jobId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getItemAtPosition(i);
			if (o instanceof PartTimeJob && jobId.equals(((PartTimeJob) o).getIdFromNet())) {
				return i;
			}
		}
		return -1;
	}

	// ---- the stand-in, for setting up an account and reading back what it stored

	/** A wallet with the pay password, two bank cards (the first the default) and the given balance. */
	private static void walletWithFunds(String token, String password, int money) throws Exception {
		api("createMywalletPassV3", token, "{password:'" + password + "'}");
		api("bindMywalletCardV3", token, "{cardno:'6222020000001111',type:'工商银行',cardname:''}");
		api("bindMywalletCardV3", token, "{cardno:'6222020000002222',type:'建设银行',cardname:''}");
		fund(token, money);
	}

	/** Pays a deposit through an Alipay order and takes it back to the balance. */
	private static void fund(String token, int money) throws Exception {
		String no = api("getOuttradenoV3", token, "{}").getString("outtradeno");
		api("editAlipayOrderV3", token, "{outtradeno:'" + no + "',tradestats:'TRADE_SUCCESS',totalfee:'" + money + "'}");
		assertEquals("success", api("editMybondV3", token, "{type:'2',money:'" + money + "'}").getString("stats"));
	}
}
