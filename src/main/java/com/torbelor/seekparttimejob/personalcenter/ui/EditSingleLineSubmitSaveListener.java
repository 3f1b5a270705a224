/*
 * Save-click listener for the edit-with-submit screen. It validates the raw, untrimmed text by
 * resultCode and submits only when the check passes and the value changed.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.Tools;

/**
 * 点击保存
 */
class EditSingleLineSubmitSaveListener implements View.OnClickListener {

    final EditSingleLineInfoWithSubmitAC activity;

    EditSingleLineSubmitSaveListener(EditSingleLineInfoWithSubmitAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String result = activity.editText.getText().toString();
        if (TextUtils.isEmpty(result))
            result = "";
        // Code 112 requires text passing isChinese, and 128 requires text passing isEmail. Any
        // other code skips validation. Failing either check only shows a toast.
        if (activity.resultCode == 112
                && !Tools.isChinese(result)) {
            Toast.makeText(activity, R.string.toast_input_chinese_char,
                    Toast.LENGTH_SHORT).show();
        } else if (activity.resultCode == 128
                && !Tools.isEmail(result)) {
            Toast.makeText(activity, R.string.toast_input_right_email,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Text equal to inputData closes the screen; a different value goes to submitUserInfo.
            if (result.equals(activity.inputData))
                activity.finish();
            else
                activity.submitUserInfo();
        }
    }

}
