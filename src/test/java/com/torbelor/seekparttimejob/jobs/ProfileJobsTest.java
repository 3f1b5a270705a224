package com.torbelor.seekparttimejob.jobs;

import static com.torbelor.seekparttimejob.AppDriver.api;
import static com.torbelor.seekparttimejob.AppDriver.newUser;
import static com.torbelor.seekparttimejob.AppDriver.prefs;
import static com.torbelor.seekparttimejob.AppDriver.text;
import static com.torbelor.seekparttimejob.AppDriver.token;
import static com.torbelor.seekparttimejob.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AppDriver;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;
import com.torbelor.seekparttimejob.tool.Tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The resume, its editors, the real-name check and the video resume. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/** My own resume from the me tab, then another user's (getUserInfoV3) from a job's contacts, add friend. */
	@Test
	public void resumeOwnAndAnotherUsers() throws Exception {
		AppDriver d = new AppDriver();
		Activity main = d.startLoggedIn();
		Activity mine = open(d, main, R.id.fm_my_head_rl);
		assertTrue(mine instanceof PersonalCenterMainAC);
		assertEquals(standIn(openId()).getString("name"), text(mine, R.id.ac_pcm_user_name_tv));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.ac_pcm_base_info_edit_iv).getVisibility());
		// the seeded user's check has passed (status 3): the resume shows verified
		assertEquals(R.drawable.ic_already_auth, badge(mine));
		AppDriver.click(mine, R.id.common_head_left_iv);

		// another user applied to the first job on the home list; I open it and tap their avatar
		String other = newUser();
		AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.fm_mp_ltv);
		PartTimeJob job = firstJob(list);
		api("addApplyJob", token(other), new JSONObject().put("companyId", job.getIdFromNet()));
		list.performItemClick(null, position(list, job), 0);
		AppDriver.settle();
		Activity details = d.followNext();
		assertTrue(details instanceof JobDetailsAC);
		View avatar = findTagged(details.findViewById(R.id.ac_jd_info_contacted_people_ll), other);
		assertNotNull("the other user among the contacted people", avatar);
		avatar.performClick();
		Activity his = d.followNext();
		assertTrue(his instanceof PersonalCenterMainAC);
		assertEquals(other, text(his, R.id.ac_pcm_user_name_tv)); // a new account's name is its phone
		assertEquals(View.INVISIBLE, his.findViewById(R.id.ac_pcm_base_info_edit_iv).getVisibility());
		assertEquals(View.VISIBLE, his.findViewById(R.id.common_head_right_iv).getVisibility());

		AppDriver.click(his, R.id.common_head_right_iv);
		until(() -> shadowOf(his).getResultCode() == 161);
		assertEquals(his.getString(R.string.send_successful), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * PersonalInfoEditAC with an avatar upload and its editors (name, height, birthday, sex, career,
	 * education, year, interest works, work areas, school search), saved with editorUserInfoV3; then the
	 * resume's own editors (motto, email, skills, free time, signs, job experience add/edit/delete) and the
	 * big avatar.
	 */
	@Test
	public void editProfile() throws Exception {
		AppDriver d = new AppDriver();
		Activity main = d.startLoggedIn(newUser(), "123456");
		Activity resume = open(d, main, R.id.fm_my_head_rl);
		Activity edit = open(d, resume, R.id.ac_pcm_base_info_edit_iv);

		// the avatar: picked in the gallery, cropped, uploaded to the upload servlet
		AppDriver.click(edit, R.id.ac_pie_head_portrait_rl);
		pickPicture(edit);
		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		type(d, edit, R.id.ac_pie_name_rl, "李雷");
		type(d, edit, R.id.ac_pie_body_height_rl, "175");
		date(edit, R.id.ac_pie_birthday_rl, 2001, 5, 4);
		pick(d, edit, R.id.ac_pie_sex_rl, 1);
		pick(d, edit, R.id.ac_pie_career_rl, 0); // a student: the school rows show
		pick(d, edit, R.id.ac_pie_education_background_rl, 3);
		pick(d, edit, R.id.ac_pie_year_of_enrollment_rl, 0);
		pick(d, edit, R.id.ac_pie_interest_works_rl, 0, 1);
		pick(d, edit, R.id.ac_pie_work_address_rl, 1, 2);
		Activity school = open(d, edit, R.id.ac_pie_school_rl);
		EditText search = (EditText) school.findViewById(R.id.ac_ss_search_et);
		search.setText("交通");
		shadowOf(school).setCurrentFocus(search); // the user typed in it (Robolectric keeps focus apart)
		AppDriver.click(school, R.id.ac_ss_tv);
		tap(school, R.id.ac_ss_list_lv, 1);
		back(d, edit, school);
		AppDriver.click(edit, R.id.common_head_right_tv);
		back(d, resume, edit);

		JSONObject me = standIn(openId());
		assertEquals("李雷|女|175|学生|硕士|家教,促销|东城区,西城区|西安交通大学|" + localUser().getAvatarUrl(),
				String.join("|", me.getString("name"), me.getString("sex"), me.getString("myheight"),
						me.getString("occupation"), me.getString("grade"), me.getString("myinterest"), me.getString("city"),
						me.getString("schoolname"), me.getString("avatar")));
		assertTrue(me.getString("avatar").contains("/saturn/upload/"));
		assertEquals(resume.getResources().getStringArray(R.array.year_of_enrollment_array)[0], me.getString("schoolyear"));
		assertEquals("2001-05-04 08:00:00", me.getString("birthday"));
		assertEquals("李雷", text(resume, R.id.ac_pcm_user_name_tv));
		Activity big = open(d, resume, R.id.ac_pcm_head_portrait_civ);
		assertEquals(me.getString("avatar"), big.getIntent().getStringExtra("url"));
		AppDriver.click(big, R.id.big_avatar_iv); // a tap closes it
		assertTrue(big.isFinishing());

		// the resume's own editors, each saved with editorUserInfoV3
		Activity motto = open(d, resume, R.id.ac_pcm_self_evaluate_rl);
		((EditText) motto.findViewById(R.id.ac_em_edit_et)).setText("认真负责");
		AppDriver.click(motto, R.id.common_head_right_tv);
		back(d, resume, motto);
		Activity email = open(d, resume, R.id.ac_pcm_email_rl);
		((EditText) email.findViewById(R.id.ac_esl_edit_et)).setText("li@example.com");
		AppDriver.click(email, R.id.common_head_right_tv);
		back(d, resume, email);
		pick(d, resume, R.id.ac_pcm_my_skills_rl, 0);
		pick(d, resume, R.id.ac_pcm_free_time_rl, 0);
		Activity signs = open(d, resume, R.id.ac_pcm_personal_sign_rl);
		tap(signs, R.id.ac_cps_ability_nsgv, 0);
		AppDriver.click(signs, R.id.common_head_right_tv);
		back(d, resume, signs);
		me = standIn(openId());
		assertEquals("认真负责|li@example.com|英语|1|沟通能力强", String.join("|", me.getString("portrait"),
				me.getString("email"), me.getString("myskill"), me.getString("worktime"), me.getString("marks")));
		assertEquals("认真负责", text(resume, R.id.ac_pcm_self_evaluate_tv));
		assertEquals("沟通能力强", localUser().getPersonalSigns());

		// a job experience: added, edited, deleted (editParttimeExpV3)
		Activity exp = open(d, resume, R.id.ac_pcm_add_job_exp_iv);
		((EditText) exp.findViewById(R.id.ac_eje_job_exp_title_et)).setText("促销员");
		date(exp, R.id.ac_eje_job_exp_start_date_tv, 2029, 6, 1);
		date(exp, R.id.ac_eje_job_exp_end_date_tv, 2029, 7, 1);
		((EditText) exp.findViewById(R.id.ac_eje_job_exp_desc_et)).setText("超市促销");
		AppDriver.click(exp, R.id.common_head_right_tv);
		back(d, resume, exp);
		ViewGroup exps = (ViewGroup) resume.findViewById(R.id.ac_pcm_job_exp_container_ll);
		assertEquals(1, exps.getChildCount());
		exps.getChildAt(0).performClick();
		exp = d.followNext();
		// a rotation keeps the experience being edited
		exp = d.controllerOf(exp).recreate().get();
		((EditText) exp.findViewById(R.id.ac_eje_job_exp_title_et)).setText("理货员");
		AppDriver.click(exp, R.id.common_head_right_tv);
		back(d, resume, exp);
		JSONArray stored = standIn(openId()).getJSONArray("wcResumeExps");
		assertEquals("理货员|2029-06-01 08:00:00", stored.getJSONObject(0).getString("parttimename") + "|"
				+ stored.getJSONObject(0).getString("fromdate"));
		assertEquals("理货员", ((TextView) exps.getChildAt(0).findViewById(R.id.layout_oje_job_exp_title_tv)).getText().toString());
		exps.getChildAt(0).performClick();
		exp = d.followNext();
		AppDriver.click(exp, R.id.ac_eje_job_exp_del_btn);
		back(d, resume, exp);
		assertEquals(0, standIn(openId()).getJSONArray("wcResumeExps").length());
		assertEquals(0, exps.getChildCount());
	}

	/** The real-name check: name, ID number, ID picture uploaded, authenticationUserV3; the next start reads it as submitted. */
	@Test
	public void realNameCheck() throws Exception {
		AppDriver d = new AppDriver();
		Activity main = d.startLoggedIn(newUser(), "123456");
		assertEquals("未认证", text(main, R.id.fm_my_auth_tv));
		Activity auth = fillRealNameCheck(d, main);
		AppDriver.click(auth, R.id.ac_pa_submit_auth_btn);
		until(auth::isFinishing);
		JSONObject me = standIn(openId());
		assertEquals("张三|11010119900101123X", me.getString("name") + "|" + me.getString("certificatesText"));
		assertTrue(me.getString("certificatesImg").contains("/saturn/upload/"));

		// the next start logs in in the background (getUserInfoV3) and reads status 2, submitted: the resume shows not verified yet
		Activity splash = d.start();
		AppDriver.click(splash, R.id.ac_sp_jump_ad_tv); // skips the ad
		main = d.followAll();
		assertEquals(2, localUser().getAuthenticationStatus());
		Activity resume = open(d, main, R.id.fm_my_head_rl);
		assertEquals(R.drawable.ic_un_auth, badge(resume));
	}

	/** After a picture's upload fails, the picture uploaded before it is not sent with the check. */
	@Test
	public void realNameCheckAfterFailedReupload() throws Exception {
		AppDriver d = new AppDriver();
		Activity main = d.startLoggedIn(newUser(), "123456");
		Activity auth = fillRealNameCheck(d, main);
		BackendServer.stop();
		try {
			AppDriver.click(auth, R.id.ac_pa_cert_pic_container_ll);
			pickPicture(auth);
			until(() -> auth.getString(R.string.toast_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			BackendServer.start();
		}
		assertEquals(View.VISIBLE, auth.findViewById(R.id.ac_pa_add_cert_pic_iv).getVisibility());
		AppDriver.click(auth, R.id.ac_pa_submit_auth_btn);
		assertToast(auth, R.string.toast_input_your_cert_pic);
		assertFalse(auth.isFinishing());
	}

	/** A video recorded in RecordAC is uploaded (Tools.uploadMyVideo) and played from the resume. */
	@Test
	public void videoResume() throws Exception {
		AppDriver d = new AppDriver();
		Activity main = d.startLoggedIn(newUser(), "123456");
		Activity resume = open(d, main, R.id.fm_my_head_rl);
		Activity edit = open(d, resume, R.id.ac_pcm_base_info_edit_iv);
		Activity record = open(d, edit, R.id.ac_pie_my_video_rl);
		record(record);
		AppDriver.click(record, R.id.ac_rv_upload_video_btn);
		until(record::isFinishing);
		back(d, edit, record);
		String video = localUser().getMyVideo();
		assertTrue(video, video.contains("/saturn/upload/"));
		assertEquals(edit.getString(R.string.already_upload), text(edit, R.id.ac_pie_my_video_tv));
		AppDriver.click(edit, R.id.common_head_left_iv);
		back(d, resume, edit);
		Activity play = open(d, resume, R.id.ac_pcm_video_container_rl);
		assertEquals(video, play.getIntent().getStringExtra("myVideo"));
	}

	/**
	 * Rules of the editors: a name must be Chinese (or letters and digits) and is cut to 8 characters, at most
	 * 5 interest works and 2 abilities, a valid email and ID number, required job experience and real-name
	 * fields, nothing to save without a change, a motto of at most 40 characters.
	 */
	@Test
	public void editorRules() throws Exception {
		AppDriver d = new AppDriver();
		String phone = newUser();
		Activity main = d.startLoggedIn(phone, "123456");
		Activity resume = open(d, main, R.id.fm_my_head_rl);
		Activity edit = open(d, resume, R.id.ac_pcm_base_info_edit_iv);
		AppDriver.click(edit, R.id.common_head_right_tv);
		assertToast(edit, R.string.no_change_any_information);
		Activity name = open(d, edit, R.id.ac_pie_name_rl);
		EditText field = (EditText) name.findViewById(R.id.ac_esl_edit_et);
		field.setText("李a");
		AppDriver.click(name, R.id.common_head_right_tv);
		assertToast(name, R.string.toast_input_chinese_char);
		assertFalse(name.isFinishing());
		field.setText("一二三四五六七八九");
		AppDriver.click(name, R.id.common_head_right_tv);
		back(d, edit, name);
		assertEquals("一二三四五六七八", text(edit, R.id.ac_pie_name_tv));
		Activity works = open(d, edit, R.id.ac_pie_interest_works_rl);
		for (int i = 0; i < 6; i++) {
			tap(works, R.id.ac_csaiw_skills_gv, i);
		}
		assertToast(works, R.string.toast_select_up_to_5_skills);
		AppDriver.click(works, R.id.common_head_right_tv);
		back(d, edit, works);
		assertEquals(5, text(edit, R.id.ac_pie_interest_works_tv).split(",").length);
		AppDriver.click(edit, R.id.common_head_left_iv); // leaves without saving
		back(d, resume, edit);
		assertEquals(phone, standIn(openId()).getString("name"));

		Activity email = open(d, resume, R.id.ac_pcm_email_rl);
		((EditText) email.findViewById(R.id.ac_esl_edit_et)).setText("li@");
		AppDriver.click(email, R.id.common_head_right_tv);
		assertToast(email, R.string.toast_input_right_email);
		Activity signs = open(d, resume, R.id.ac_pcm_personal_sign_rl);
		for (int i = 0; i < 3; i++) {
			tap(signs, R.id.ac_cps_ability_nsgv, i);
		}
		assertToast(signs, R.string.toast_select_up_to_2_ability);
		Activity motto = open(d, resume, R.id.ac_pcm_self_evaluate_rl);
		EditText mottoText = (EditText) motto.findViewById(R.id.ac_em_edit_et);
		mottoText.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多余");
		assertEquals(40, mottoText.length());
		Activity exp = open(d, resume, R.id.ac_pcm_add_job_exp_iv);
		AppDriver.click(exp, R.id.common_head_right_tv);
		assertToast(exp, R.string.toast_please_input_job_exp_title);
		assertEquals("", standIn(openId()).getString("email") + standIn(openId()).getString("marks")
				+ standIn(openId()).getString("portrait"));

		Activity auth = open(d, main, R.id.fm_my_auth_tv);
		AppDriver.click(auth, R.id.ac_pa_submit_auth_btn);
		assertToast(auth, R.string.toast_input_your_name);
		Activity number = open(d, auth, R.id.ac_pa_cert_num_rl);
		((EditText) number.findViewById(R.id.ac_esl_edit_et)).setText("12345");
		AppDriver.click(number, R.id.common_head_right_tv);
		assertToast(number, R.string.toast_input_right_idcard);
	}

	/** A failed upload (the backend stopped): the failure toast, and the avatar stays as it was. */
	@Test
	public void failedUpload() throws Exception {
		AppDriver d = new AppDriver();
		Activity main = d.startLoggedIn(newUser(), "123456");
		Activity resume = open(d, main, R.id.fm_my_head_rl);
		Activity edit = open(d, resume, R.id.ac_pcm_base_info_edit_iv);
		BackendServer.stop();
		try {
			AppDriver.click(edit, R.id.ac_pie_head_portrait_rl);
			pickPicture(edit);
			Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
			until(() -> edit.getString(R.string.toast_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("", localUser().getAvatarUrl());
		} finally {
			BackendServer.start();
		}
	}

	// ---- helpers

	private static void assertToast(Activity a, int text) {
		assertEquals(a.getString(text), ShadowToast.getTextOfLatestToast());
	}

	/** In the picture chooser the popup offers, picks a picture from the gallery. */
	private static void pickPicture(Activity a) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.cpw_btn_func_one).performClick();
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		AppDriver.settle();
	}

	/**
	 * Records in RecordAC: the system creates the preview surface, the user taps record twice; Robolectric's
	 * recorder writes nothing, so a small file stands for the recording at the path RecordAC recorded to.
	 */
	private static void record(Activity record) throws Exception {
		SurfaceView surface = (SurfaceView) record.findViewById(R.id.ac_rv_sfv);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		AppDriver.click(record, R.id.ac_rv_record_video_iv);
		AppDriver.click(record, R.id.ac_rv_record_video_iv);
		Field path = record.getClass().getDeclaredField("videoPath");
		path.setAccessible(true);
		Files.write(new File((String) path.get(record)).toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
	}

	/** Taps the view and starts the screen the app asked for. */
	/** Opens the real-name check from the me tab, fills in name and ID number and uploads the ID picture. */
	private static Activity fillRealNameCheck(AppDriver d, Activity main) throws Exception {
		Activity auth = open(d, main, R.id.fm_my_auth_tv);
		type(d, auth, R.id.ac_pa_name_rl, "张三");
		type(d, auth, R.id.ac_pa_cert_num_rl, "11010119900101123X");
		AppDriver.click(auth, R.id.ac_pa_cert_pic_container_ll);
		pickPicture(auth);
		until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		return auth;
	}

	private static Activity open(AppDriver d, Activity a, int id) throws Exception {
		AppDriver.click(a, id);
		return d.followNext();
	}

	/** The drawable resource of the verified / not verified badge beside the resume's name. */
	private static int badge(Activity resume) {
		Drawable badge = ((TextView) resume.findViewById(R.id.ac_pcm_user_name_tv)).getCompoundDrawables()[2];
		return shadowOf(badge).getCreatedFromResId();
	}

	/** The screen has closed: its result goes to the screen that started it, as the system does. */
	private static void back(AppDriver d, Activity parent, Activity child) {
		assertTrue(child.getClass().getSimpleName() + " closed", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		d.controllerOf(child).pause().stop().destroy();
		AppDriver.settle();
	}

	/** Opens a one-line editor from the row, types the text and confirms. */
	private static void type(AppDriver d, Activity a, int row, String text) throws Exception {
		Activity editor = open(d, a, row);
		((EditText) editor.findViewById(R.id.ac_esl_edit_et)).setText(text);
		AppDriver.click(editor, R.id.common_head_right_tv);
		back(d, a, editor);
	}

	/** Opens a picker from the row and taps the items; a multi-pick (or a picker that submits) is confirmed. */
	private static void pick(AppDriver d, Activity a, int row, int... positions) throws Exception {
		Activity picker = open(d, a, row);
		AdapterView<?> list = null;
		for (int id : new int[] {R.id.ac_ssi_ltv, R.id.ac_csaiw_skills_gv, R.id.ac_cft_gridView}) {
			if (picker.findViewById(id) != null) {
				list = (AdapterView<?>) picker.findViewById(id);
			}
		}
		for (int p : positions) {
			tap(picker, list.getId(), p);
		}
		if (!picker.isFinishing()) {
			AppDriver.click(picker, R.id.common_head_right_tv);
		}
		back(d, a, picker);
	}

	/** Taps the item at the position, laid out on a 480x800 screen. */
	private static void tap(Activity a, int listId, int position) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		AppDriver.settle();
	}

	/** Picks a date in the picker the view opens (month 1-12). */
	private static void date(Activity a, int id, int year, int month, int day) {
		AppDriver.click(a, id);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
	}

	/** A small picture file, as the gallery would hand over. */
	private static File picture() throws Exception {
		File f = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	private static String openId() {
		return Tools.getCurrentUserOpenId(prefs());
	}

	/** The logged-in user's local UserInfo row. */
	private static UserInfo localUser() {
		List<UserInfo> rows = GlobalApp.getInstance().getDb().findAllByWhere(UserInfo.class, "openId = '" + openId() + "'");
		return rows.get(0);
	}

	/** The first job of a list (skipping the header). */
	private static PartTimeJob firstJob(AdapterView<?> list) {
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof PartTimeJob) {
				return (PartTimeJob) list.getItemAtPosition(i);
			}
		}
		throw new AssertionError("no job in the list");
	}

	private static int position(AdapterView<?> list, Object item) {
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) == item) {
				return i;
			}
		}
		return -1;
	}

	/** The view under root whose tag is the UserInfo of the given phone's account. */
	private static View findTagged(View root, String phone) throws Exception {
		String openId = api("login", "", new JSONObject().put("account", phone).put("password", "123456"))
				.getJSONObject("userInfo").getString("openid");
		if (root.getTag() instanceof UserInfo && openId.equals(((UserInfo) root.getTag()).getOpenId())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findTagged(((ViewGroup) root).getChildAt(i), phone);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ---- the stand-in as another device (or a look at its stored state) sees it

	/** The user as the stand-in stores it (getUserInfoV3). */
	private static JSONObject standIn(String openId) throws Exception {
		return api("getUserInfoV3", "", new JSONObject().put("openId", openId)).getJSONObject("userInfo");
	}
}
