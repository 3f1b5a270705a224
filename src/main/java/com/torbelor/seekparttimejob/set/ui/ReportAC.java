/*
 * Lets the user file a complaint with free text up to 140 characters and any of four toggleable
 * type tags. The submit button sends everything through ComplaintTask, and ReportResultHandler
 * handles the reply. The header's left icon closes the screen and its right text opens
 * MyReportListAC. The phone number at the end of the telephone text becomes a tinted, tappable
 * span that hands the number to PhoneCallListener.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.set.task.ComplaintTask;
import com.torbelor.seekparttimejob.tool.Tools;

/**
 * 功能：投诉
 */
public class ReportAC extends AfterLoginBaseAC implements View.OnClickListener{
	//头部
	private HeaderBar titleBar;
	//输入框图标
	ImageView editIcon;
	private EditText contentEdit;
	TextView wordCountView;
	private TextView typeOne, typeTwo, typeThree, typeFour;
	/**
	 * Holds the four tag views in order; the view at index i is sent as type code i + 1.
	 */
	private TextView[] typeViews = new TextView[4];
	
	private Button submitButton;
	
	private TextView telephoneView;
	
	/**
	 * Hard cap on complaint text length, enforced by the LengthFilter set in bindListeners().
	 */
	private final int maxLength = 140;

	/**
	 * Binds the views. Needs the layout set first, and must run before bindListeners(), which uses
	 * these fields.
	 */
	private void initViews() {
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_av_head), R.string.want_report, true, R.drawable.ic_head_back, false, 0, true, R.string.report_feedback);
		
		editIcon = (ImageView) findViewById(R.id.ac_av_edit_iv);
		contentEdit = (EditText) findViewById(R.id.ac_av_edit_et);
		
		wordCountView = (TextView) findViewById(R.id.ac_av_word_count_tv);
		
		typeOne = (TextView) findViewById(R.id.report_type_1);
		typeTwo = (TextView) findViewById(R.id.report_type_2);
		typeThree = (TextView) findViewById(R.id.report_type_3);
		typeFour = (TextView) findViewById(R.id.report_type_4);
		
		typeViews[0] = typeOne;
		typeViews[1] = typeTwo;
		typeViews[2] = typeThree;
		typeViews[3] = typeFour;
		
		submitButton = (Button) findViewById(R.id.report_submit_bt);
		
		telephoneView = (TextView) findViewById(R.id.report_telephone);
	}
	
	/**
	 * Flips the selected state. submitReport() reads this state to build the list of report types.
	 */
	private void toggleType(TextView view){
		if(view.isSelected()){
			view.setSelected(false);
		}else if(!view.isSelected()){
			view.setSelected(true);
		}
	}

	/**
	 * Wires the listeners. linkifyPhone() comes last because it rewrites the phone text into a
	 * tappable link.
	 */
	private void bindListeners() {
		titleBar.setLeftIconListener(new ReportBackListener(this));
		
		titleBar.setRightTextListener(new ReportOpenListListener(this));
		
		// The LengthFilter cuts off typed or pasted input beyond 140 characters.
		contentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
		
		contentEdit.addTextChangedListener(new ReportTextWatcher(this));
		
		// All four tags share this activity's onClick, which dispatches on the view id.
		for(int i = 0; i < typeViews.length; i++){
			typeViews[i].setOnClickListener(this);
		}
		
		submitButton.setOnClickListener(this);
		
		linkifyPhone();
	}

	/**
	 * Shows a loading dialog and fills an eight-slot params array for ComplaintTask; empty text
	 * only shows a toast and sends nothing.
	 */
	private void submitReport() {
		String content = contentEdit.getText().toString();
		
		if(!TextUtils.isEmpty(content)){
			LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_send), false);

			ComplaintTask task = new ComplaintTask(this, new ReportResultHandler(this));

			String[] params = new String[8];
			// Slots 0 to 4 hold the stored login token (empty string if absent), open id,
			// complaint text, user name and phone.
			params[0] = mPrefer.getString("last_login_suc_token", "");
			params[1] = Tools.getCurrentUserOpenId(mPrefer);
			params[2] = content;
			params[3] = Tools.getCurrentUserName(mApp.getDb(), mPrefer);
			params[4] = Tools.getCurrentUserPhone(mApp.getDb(), mPrefer);
			// companyName and jobId come from the starting Intent and are null if it did not
			// supply them.
			params[5] = getIntent().getStringExtra("companyName");
			params[6] = getIntent().getStringExtra("jobId");
			
			StringBuilder sb = new StringBuilder("");
			
			// Collects the selected type codes with a trailing comma each, so tags 1 and 3
			// selected give "1,3,".
			for(int i = 0; i < typeViews.length; i++){
				if(typeViews[i].isSelected()){
					sb.append((i + 1) + ",");
				}
			}
			
			// Drops the trailing comma, turning "1,3," into "1,3"; with no tag selected the string
			// stays empty.
			if(sb != null && sb.length() >= 2){
				sb.replace(sb.length() - 1, sb.length(), "");
			}
			
			params[7] = sb.toString();
		    // Returns right after starting the task; the reply arrives later through
		    // ReportResultHandler.
		    task.execute(params);
		}else{
			Toast.makeText(this, R.string.toast_input_report, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Text "Tel：0123-4567" gives startIndex after the full-width colon, link text "0123-4567" and
	 * phone "01234567". With no such colon, lastIndexOf gives -1, startIndex becomes 0, and the
	 * whole text becomes the link.
	 */
	private void linkifyPhone(){
		String sString = telephoneView.getText().toString();
		SpannableString spannableString = new SpannableString(sString);
		
		int startIndex = sString.lastIndexOf("：") + 1;
		
		String clickText = sString.substring(startIndex);
		
		String phone = clickText.replace("-", "");
		
		ClickableSpan clickableSpan = new ReportClickableSpan(this, new PhoneCallListener(this, phone));
		// Both spans run from startIndex to the end, so only the number part is tappable and
		// recoloured.
		spannableString.setSpan(clickableSpan, startIndex, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_189994));
		spannableString.setSpan(colorSpan, startIndex, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		telephoneView.setText(spannableString);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		telephoneView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		// The four tag ids each toggle the tapped view; the submit id sends the report.
		switch (v.getId()) {
		case R.id.report_type_1:
			toggleType((TextView) v);
			break;
		case R.id.report_type_2:
			toggleType((TextView) v);
			break;
		case R.id.report_type_3:
			toggleType((TextView) v);
			break;
		case R.id.report_type_4:
			toggleType((TextView) v);
			break;
		case R.id.report_submit_bt:
			submitReport();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_report);
		
		// Order matters: bindListeners() uses the fields that initViews() binds.
		initViews();
		bindListeners();
	}
}
