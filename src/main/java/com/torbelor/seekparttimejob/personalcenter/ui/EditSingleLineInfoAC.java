/*
 * Lets the user edit one text field, chosen by the "editWhat" extra and prefilled from the "data"
 * extra, then returns the trimmed text under "data" with a result code that identifies the field.
 * onCreate must read editWhat before initViews, because the header title is built from it.
 * initHint must follow initViews, since it configures the EditText that initViews looks up. The
 * header's back and confirm taps go to listener objects that receive this activity, and
 * submitResult sets the result and closes the screen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;

public class EditSingleLineInfoAC extends AfterLoginBaseAC {

	private String editWhat;

	private HeaderBar titleBar;

	EditText editText;

	private void initViews() {

		titleBar = HeaderBar.createStringTitle(findViewById(R.id.ac_esl_head),
				editWhat, true, R.drawable.ic_head_back, false, 0, true,
				R.string.sure);

		editText = (EditText) findViewById(R.id.ac_esl_edit_et);

	}

	private void bindListeners() {
		titleBar.setLeftIconListener(new EditSingleLineCloseListener(this));
		titleBar.setRightTextListener(new EditSingleLineSaveListener(this));
	}

	String inputData;
	int resultCode;

	private void initHint() {
		String hint = "";
		if (getString(R.string.name).equals(editWhat)) {
			hint = getString(R.string.hint_edit_name);
			// PersonalAuthAC accepts a name result only with code 112 and a certificate number
			// only with 143.
			resultCode = 112;
			// Installed before setText below, so a prefilled name longer than 8 characters is
			// shortened as well.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					8) });
		} else if (getString(R.string.body_height).equals(editWhat)) {
			hint = getString(R.string.hint_edit_body_height);
			resultCode = 127;
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (getString(R.string.mifeng_email).equals(editWhat)) {
			hint = getString(R.string.hint_edit_email);
			resultCode = 128;
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if (getString(R.string.profession).equals(editWhat)) {
			hint = getString(R.string.hint_edit_profession);
			resultCode = 129;
		} else if (getString(R.string.cert_num).equals(editWhat)) {
			hint = getString(R.string.hint_edit_cert_num);
			resultCode = 143;
		}
		// When editWhat matches none of the five strings, or is null, the hint is empty and
		// resultCode keeps its default 0, the same value as Activity.RESULT_CANCELED.
		editText.setHint(hint);

		inputData = getIntent().getStringExtra("data");
		editText.setText(inputData);
		// Puts the cursor after the existing text (as shown: the name filter may have cut it to 8).
		// Skipped when there is no text.
		if (!TextUtils.isEmpty(inputData)) {
			editText.setSelection(editText.getText().length());
		}

	}

	final void submitResult() {
		Intent data = new Intent();
		// Surrounding spaces are dropped, e.g. "  Li  " comes back as "Li".
		data.putExtra("data", editText.getText().toString().trim());
		setResult(resultCode, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_single_line);
		editWhat = getIntent().getStringExtra("editWhat");
		initViews();
		bindListeners();
		initHint();

	}

}
