/*
 * Validates the single-line input by the activity's resultCode before anything is sent, showing a
 * toast when the check fails.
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
class EditSingleLineSaveListener implements View.OnClickListener {

    final EditSingleLineInfoAC activity;

    EditSingleLineSaveListener(EditSingleLineInfoAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String result = activity.editText.getText().toString();
        if (TextUtils.isEmpty(result))
            result = "";

        // Code 112 needs text that passes isChinese or isCharacter, and 143 needs text that passes
        // isIdCard. Other codes skip the checks. The text is not trimmed here, so surrounding
        // spaces take part in both the checks and the comparison.
        if (activity.resultCode == 112
                && !Tools.isChinese(result) && !Tools.isCharacter(result)) {
            Toast.makeText(activity, R.string.toast_input_chinese_char, Toast.LENGTH_SHORT).show();
        } else if (activity.resultCode == 143
                && !Tools.isIdCard(result)) {
            Toast.makeText(activity, R.string.toast_input_right_idcard, Toast.LENGTH_SHORT).show();
        } else {
            // Unchanged input, equal to inputData, closes the screen without a request.
            if (result.equals(activity.inputData))
                activity.finish();
            else
                activity.submitResult();
        }
    }

}
