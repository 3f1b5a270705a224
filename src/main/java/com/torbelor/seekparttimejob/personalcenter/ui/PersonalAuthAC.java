/*
 * Runs the personal identity authentication screen. The user enters a real name and certificate
 * number through EditSingleLineInfoAC and picks a certificate photo, and submitAuth sends these
 * with the phone number from the intent through AuthenticationTask. The "isAuth" extra sets the
 * mode: status 3 shows the stored profile read-only, while 2 and 4 raise a notice dialog. onCreate
 * runs initViews (which applies the status), then bindListeners, then fillPhone, so fillPhone
 * overwrites the phone text and empties certPicUrl even after loadUserInfo set them. Results from
 * the edit screens and the picture chooser arrive in onActivityResult, keyed by request code.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ActionSheetPopup;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.personalcenter.task.AuthenticationTask;
import com.torbelor.seekparttimejob.personalcenter.task.CompressImageTask;
import com.torbelor.seekparttimejob.tool.DeviceUtils;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.PicDispose;
import com.torbelor.seekparttimejob.tool.Tools;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class PersonalAuthAC extends AfterLoginBaseAC implements View.OnClickListener {
	
	private HeaderBar titleBar;
	
	private TextView nameText;
	
	private TextView phoneText;

	private TextView certTypeText;

	private TextView certNumText;

	private LinearLayout certPicContainer;

	ImageView addCertPicView;

	ImageView certPicView;

	private Button submitButton;

	private RelativeLayout certNumLayout;

	private RelativeLayout nameLayout;
	
	ActionSheetPopup picChooserDialog;
	
	/**
	 * Certificate image location, checked last in submitAuth; an empty value blocks submission.
	 */
	String certPicUrl;
	
	boolean picUploading;
	
	LoadingDialogManager loadingDialog;
	
	/**
	 * realName and certNum are set only in onActivityResult. A submission therefore needs both
	 * values to have come back from the edit screens during this visit; text loaded from the
	 * database into the views does not count.
	 */
	private String realName;

	private String phone;

	private String certType;

	private String certNum;

	private int authStatus;
	
	private void initViews() {
		titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_pa_head),
				R.string.personal_auth, true, R.drawable.ic_head_back, false,
				0, false, 0, false, 0);

		nameLayout = (RelativeLayout) findViewById(R.id.ac_pa_name_rl);
		nameText = (TextView) findViewById(R.id.ac_pa_name_tv);
		nameLayout.setTag(nameText);
		phoneText = (TextView) findViewById(R.id.ac_pa_phone_tv);

		certTypeText = (TextView) findViewById(R.id.ac_pa_cert_type_tv);

		certNumLayout = (RelativeLayout) findViewById(R.id.ac_pa_cert_num_rl);
		certNumText = (TextView) findViewById(R.id.ac_pa_cert_num_tv);

		certPicContainer = (LinearLayout) findViewById(R.id.ac_pa_cert_pic_container_ll);
		addCertPicView = (ImageView) findViewById(R.id.ac_pa_add_cert_pic_iv);
		certPicView = (ImageView) findViewById(R.id.ac_pa_cert_pic_iv);

		submitButton = (Button) findViewById(R.id.ac_pa_submit_auth_btn);

		showAuthStatus();
	}

	private void handleCertPicture(String path) {
		if (!TextUtils.isEmpty(path)) {
			// Integer division rounds down to whole megabytes. A 6.9 MB file gives 6 and passes, a
			// 7.0 MB file gives 7 and is refused, and a path that does not exist has length 0 and
			// passes.
			long size = new File(path).length() / 1024 / 1024;
			if (size > 6) {
				Toast.makeText(this,
						R.string.the_pic_that_you_choose_bigger_than_6_mb,
						Toast.LENGTH_SHORT).show();
			} else {
				// Decodes a preview scaled to about 200 by 100 dp. The preview is shown only if
				// decoding succeeds, but compression below runs either way.
				Bitmap bitmap = PicDispose
						.loadBitmap(
								path,
								true,
								DeviceUtils
										.dip2px(this, 200),
								DeviceUtils
										.dip2px(this, 100));
				if (bitmap != null) {
					certPicView.setImageBitmap(bitmap);
					certPicView.setScaleType(ImageView.ScaleType.FIT_XY);
					addCertPicView.setVisibility(View.GONE);
					certPicView.setVisibility(View.VISIBLE);
				}
				
				// The loading dialog is shown before the task starts, and the task's result goes
				// to a PersonalAuthUploadHandler built on this activity.
				loadingDialog = LoadingDialogManager.getInstance();
				loadingDialog.showDialog(PersonalAuthAC.this,
						PersonalAuthAC.this.getString(R.string.pdm_now_handle_pic), false);
				new CompressImageTask(this, new PersonalAuthUploadHandler(PersonalAuthAC.this)).execute(path, "500",
						"1024");
			}
		}
	}
	
	// 2: submitted, 4: failed, 3: passed (read-only view)
	private void showAuthStatus() {
		
		// A missing extra gives 1, which, like any value other than 2, 3 or 4, leaves the form
		// editable with no dialog.
		authStatus = getIntent().getIntExtra("isAuth", 1);
		LogUtils.v("Wll", authStatus + "");
		if (authStatus == 2) {
			ConfirmDialog dialog = new ConfirmDialog(
					this, getString(R.string.tip),
					getString(R.string.user_authentication_has_been_submitted),
					0);
			dialog.setConfirmText("知道了");
			dialog.setConfirmListener(new PersonalAuthExitListener(this, dialog));
			// Both notice dialogs close only through their button or key handling, not by a touch
			// outside.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(keyListener);
			dialog.show();
			
		} else if (authStatus == 4) {
			ConfirmDialog dialog = new ConfirmDialog(
					this, getString(R.string.tip),
					getString(R.string.user_authentication_failed),
					0);
			dialog.setConfirmText("知道了");
			dialog.setConfirmListener(new PersonalAuthDismissListener(this, dialog));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(keyListener);
			dialog.show();

		} else if (authStatus == 3) {
			// Read-only mode fills the fields from the local database, shows the stored picture
			// and hides the submit button and edit arrows. onClick also checks for status 3 to
			// block edits.
			loadUserInfo();
			addCertPicView.setVisibility(View.GONE);
			certPicView.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
			
			findViewById(R.id.ac_pa_name_arrow_iv).setVisibility(View.GONE);
			findViewById(R.id.ac_pa_cert_num_arrow_iv).setVisibility(View.GONE);
			
		}
	}
	
	private void bindListeners() {
		
		titleBar.setLeftIconListener(new PersonalAuthCloseListener(this));
		certPicContainer.setOnClickListener(this);
		certNumLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
	}
	
	private void fillPhone() {
		certPicUrl = "";
		phone = getIntent().getStringExtra("phone");
		phoneText.setText(phone);
	}
	
	private void loadUserInfo() {
		
		String condition = "openId = '"
				+ Tools.getCurrentUserOpenId(mPrefer) + "'";
		FinalDb db = mApp.getDb();
		List<UserInfo> list = db.findAllByWhere(UserInfo.class,
				condition);
		if (list != null && list.size() > 0) {
			UserInfo item = list.get(0);
			nameText.setText(item.getName());
			phoneText.setText(item.getPhone());
			certNumText.setText(item.getCertificatesText());
			
			certPicUrl = item.getCertificatesImg();
			ImageUtils.loadImage(PersonalAuthAC.this, certPicUrl, certPicView);
		}
	}
	
	private void submitAuth() {
		// Checks run in this order and only the first failure is shown as a toast; nothing is sent
		// unless all four values are non-empty.
		if (TextUtils.isEmpty(realName)) {
			Toast.makeText(this, R.string.toast_input_your_name,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, R.string.toast_your_phone_is_null,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(certNum)) {
			Toast.makeText(this, R.string.toast_input_your_cert_num,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(certPicUrl)) {
			Toast.makeText(this, R.string.toast_input_your_cert_pic,
					Toast.LENGTH_SHORT).show();
		} else {
			// The certificate type is whatever the text view shows at submit time.
			certType = certTypeText.getText().toString();
			LoadingDialogManager.getInstance()
			.showDialog(this, getString(R.string.pdm_now_submit_auth), false);
			
			// Argument order matters: token, "resumeId" extra, phone, real name, certificate type,
			// certificate number, picture location.
			new AuthenticationTask(this,
					new PersonalAuthResultHandler(this)).execute(Tools
					.getCurrentUserToken(mPrefer), getIntent()
					.getStringExtra("resumeId"), phone, realName, certType,
					certNum, certPicUrl);
		}
	}
	
	private void showPicChooser() {
		// The popup is built on first use and reused on later taps.
		if (null == picChooserDialog) {
			picChooserDialog = new ActionSheetPopup(this, new String[] {
					getString(R.string.choose_from_pic),
					getString(R.string.take_photo) });
			picChooserDialog
					.setFuncOneListener(new PersonalAuthPickPicListener(this));
			picChooserDialog
					.setFuncTwoListener(new PersonalAuthCameraListener(this));
		}
		picChooserDialog.showAtLocation((View) findViewById(R.id.ac_pa_ll),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 12:
			// 112 and 143 are the codes EditSingleLineInfoAC sets for the name and the certificate
			// number. Any other code, or missing data, leaves the current value unchanged, and an
			// empty result is stored as "".
			if (resultCode == 112 && data != null) {
				realName = data.getStringExtra("data");
				if (TextUtils.isEmpty(realName))
					realName = "";
				nameText.setText(realName);
			}
			break;
		case 34:
			if (resultCode == 143 && data != null) {
				certNum = data.getStringExtra("data");
				if (TextUtils.isEmpty(certNum))
					certNum = "";
				certNumText.setText(certNum);
			}
			break;
		
		// Both request codes resolve a picture path from the returned data and send it through the
		// same size check and upload.
		case 0:
		case 1:
			
			if (data != null) {
				String path = PicDispose.galleryOrCameraForChooseCertPic(this,
						data);
				handleCertPicture(path);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_pa_name_rl:
			// Edits are closed in read-only status 3. The current text is passed so the editor
			// opens prefilled, and request code 12 routes its result back to the name case.
			if (authStatus != 3) {
				Intent intent = new Intent(this, EditSingleLineInfoAC.class);
				intent.putExtra("editWhat", getString(R.string.name));
				String dataString = nameText.getText().toString();
				intent.putExtra("data",
						TextUtils.isEmpty(dataString) ? "" : dataString);
				startActivityForResult(intent, 12);
			}
			
			break;
		case R.id.ac_pa_cert_num_rl:
			// Same pattern as the name row, using request code 34 and the certificate-number
			// field.
			if (authStatus != 3) {
				Intent intent = new Intent(this, EditSingleLineInfoAC.class);
				intent.putExtra("editWhat", getString(R.string.cert_num));
				String dataString = certNumText.getText().toString();
				intent.putExtra("data",
						TextUtils.isEmpty(dataString) ? "" : dataString);
				startActivityForResult(intent, 34);
			}
			
			break;
		case R.id.ac_pa_cert_pic_container_ll:
			if (authStatus != 3) {
				showPicChooser();
			}
			
			break;

		case R.id.ac_pa_submit_auth_btn:
			submitAuth();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_personal_auth);
		initViews();
		bindListeners();
		fillPhone();

	}

	/**
	 * Initialized with the instance, before onCreate runs, so it is already set when
	 * showAuthStatus attaches it to the notice dialogs.
	 */
	DialogInterface.OnKeyListener keyListener = new PersonalAuthKeyListener(this);
	

}
