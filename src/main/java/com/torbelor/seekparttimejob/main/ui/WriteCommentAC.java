/*
 * Lets the user write a rated comment on a part-time job. A rating of 0 to 5 stars comes from five
 * image views whose tags hold their levels. The text field is capped at 200 characters. selectStar
 * keeps the stars' selected flags and the starLevel field in step. submitComment shows a loading
 * dialog and runs AddCommentTask with the login token, user details, text, rating and the
 * partTimeJobId extra.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.main.request2.AddCommentTask;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

public class WriteCommentAC extends AfterLoginBaseAC implements
        View.OnClickListener {
    private ImageView starLevel1View;
    private ImageView starLevel2View;
    private ImageView starLevel3View;
    private ImageView starLevel4View;
    private ImageView starLevel5View;
    private EditText contentEdit;
    private HeaderBar headBar;

    ImageView clearButton;
    TextView wordCountView;
    /**
     * Applied as an InputFilter.LengthFilter in bindListeners, so typed or pasted text beyond 200
     * characters is cut off.
     */
    private final int maxLength = 200;
    /**
     * Current rating, from 0 (none) to 5. It starts at 0 and is sent as a string by submitComment.
     */
    private int starLevel = 0;

    /**
     * Each star's tag is set to its level as an Integer. onClick reads the tag back and passes it
     * to selectStar.
     */
    private void initViews() {
        headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_wc_head),
                R.string.write_comment, true, R.drawable.ic_head_back, false, 0,
                true, R.string.send);
        clearButton = (ImageView) findViewById(R.id.ac_wc_edit_iv);
        contentEdit = (EditText) findViewById(R.id.ac_wc_edit_et);
        wordCountView = (TextView) findViewById(R.id.ac_wc_word_count_tv);
        starLevel1View = (ImageView) findViewById(R.id.ac_wc_star_level_1_iv);
        starLevel1View.setTag(1);
        starLevel2View = (ImageView) findViewById(R.id.ac_wc_star_level_2_iv);
        starLevel2View.setTag(2);
        starLevel3View = (ImageView) findViewById(R.id.ac_wc_star_level_3_iv);
        starLevel3View.setTag(3);
        starLevel4View = (ImageView) findViewById(R.id.ac_wc_star_level_4_iv);
        starLevel4View.setTag(4);
        starLevel5View = (ImageView) findViewById(R.id.ac_wc_star_level_5_iv);
        starLevel5View.setTag(5);
    }

    // 点击已选中的星降低评分，点击未选中的星把评分升到该星
    private void selectStar(ImageView view, int level) {
        // Selection always fills stars 1 up to starLevel, so a star is selected only when its
        // level is at or below the rating.
        if (view.isSelected()) {
            switch (level) {
                case 1: {
                    // Clicking star 1 when it is the only one selected clears the rating to 0.
                    // This is the only path back to 0.
                    if (starLevel == 1) {
                        starLevel1View.setSelected(false);
                        starLevel = 0;
                    } else if (starLevel > 1) {
                        // For example, at 4 stars a click on star 1 turns off stars 2 to 5 and
                        // leaves the rating at 1.
                        starLevel5View.setSelected(false);
                        starLevel4View.setSelected(false);
                        starLevel3View.setSelected(false);
                        starLevel2View.setSelected(false);
                        starLevel = 1;
                    }
                    break;
                }
                case 2: {
                    // For example, at 4 stars a click on star 2 turns off stars 3 to 5 and sets
                    // starLevel to 2.
                    starLevel5View.setSelected(false);
                    starLevel4View.setSelected(false);
                    starLevel3View.setSelected(false);
                    starLevel = 2;
                    break;
                }
                case 3: {
                    starLevel5View.setSelected(false);
                    starLevel4View.setSelected(false);
                    starLevel = 3;
                    break;
                }
                case 4: {
                    starLevel5View.setSelected(false);
                    starLevel = 4;
                    break;
                }
            }
        } else {
            // An unselected star's level is above the current rating, so only stars 1 through that
            // level need turning on; higher stars are already off.
            switch (level) {
                case 1: {
                    starLevel1View.setSelected(true);
                    break;
                }
                case 2: {
                    starLevel1View.setSelected(true);
                    starLevel2View.setSelected(true);
                    break;
                }
                case 3: {
                    starLevel1View.setSelected(true);
                    starLevel2View.setSelected(true);
                    starLevel3View.setSelected(true);
                    break;
                }
                case 4: {
                    starLevel1View.setSelected(true);
                    starLevel2View.setSelected(true);
                    starLevel3View.setSelected(true);
                    starLevel4View.setSelected(true);
                    break;
                }
                case 5: {
                    starLevel1View.setSelected(true);
                    starLevel2View.setSelected(true);
                    starLevel3View.setSelected(true);
                    starLevel4View.setSelected(true);
                    starLevel5View.setSelected(true);
                    break;
                }
            }
            // For example, at 2 stars a click on star 4 selects stars 1 to 4 and sets starLevel to
            // 4.
            starLevel = level;
        }
    }

    /**
     * All five stars share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    private void bindListeners() {
        headBar.setLeftIconListener(new WriteCommentCloseListener(this));
        headBar.setRightTextListener(new WriteCommentSubmitListener(this));
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        contentEdit.addTextChangedListener(new WriteCommentTextWatcher(this));
        starLevel1View.setOnClickListener(this);
        starLevel2View.setOnClickListener(this);
        starLevel3View.setOnClickListener(this);
        starLevel4View.setOnClickListener(this);
        starLevel5View.setOnClickListener(this);
    }

    final void submitComment() {
        String commentContent = contentEdit.getText().toString();
        // The loading dialog is shown before the task starts. The task's result goes to
        // WriteCommentResultHandler.
        LoadingDialogManager.getInstance().showDialog(this,
                getString(R.string.pdm_now_send), false);
        AddCommentTask addCommentTask = new AddCommentTask(this, new WriteCommentResultHandler(this));
        String userOpenId = Tools.getCurrentUserOpenId(mPrefer);
        // Argument order: saved login token (an empty string if none), user open id, comment text,
        // user name, rating as a string (3 becomes "3"), the partTimeJobId extra, then two empty
        // strings.
        addCommentTask.execute(mPrefer.getString("last_login_suc_token",
                        ""), userOpenId, commentContent,
                Tools.getCurrentUserName(mApp.getDb(), mPrefer),
                starLevel + "", getIntent()
                        .getStringExtra("partTimeJobId"),
                "", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_write_comment);
        initViews();
        bindListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_wc_star_level_1_iv:
            case R.id.ac_wc_star_level_2_iv:
            case R.id.ac_wc_star_level_3_iv:
            case R.id.ac_wc_star_level_4_iv:
            case R.id.ac_wc_star_level_5_iv:
                // The tag from initViews gives the star's level. Unboxing a missing tag would
                // fail, so every star view needs its tag before clicks arrive.
                selectStar((ImageView) view, (Integer) view.getTag());
                LogUtils.v("DEV10", "starLevel = " + starLevel);
                break;
        }
    }
}
