/*
 * Intro pager of four pages, each inflated from one layout and given the background and text image
 * at the same index, with register and login buttons whose clicks go to separate listener classes.
 * The action extra and guideShown are stored but not read inside this class; page changes are
 * handled by LeadPageChangeListener, which receives this activity.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;

import java.util.ArrayList;
import java.util.List;

public class LeadAC extends BaseAC {

	ViewPager viewPager;

	private List<View> pages;
	private LeadPagerAdapter pagerAdapter;
	private ImageView registerButton;
	private ImageView loginButton;
	private int action;

	private int[] backgroundIds;
	private int[] textIds;

    boolean guideShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_lead);

		// Defaults to 0 when the Intent has no action extra.
		action = getIntent().getIntExtra("action", 0);

		initPages();

		bindListeners();
	}


    private void initPages() {
		registerButton = (ImageView) findViewById(R.id.ac_lead_regiest_iv);
		loginButton = (ImageView) findViewById(R.id.ac_lead_login_iv);

        viewPager = (ViewPager) findViewById(R.id.ac_ld_vp);

        pages = new ArrayList<View>();

		// backgroundIds and textIds must stay the same length; the loop is sized by backgroundIds,
		// so a shorter textIds would throw.
		backgroundIds = new int[]{
				R.drawable.bg_lead_1,
				R.drawable.bg_lead_2,
				R.drawable.bg_lead_3,
				R.drawable.bg_lead_4
		};

		textIds = new int[]{
				R.drawable.ic_lead_text_1,
				R.drawable.ic_lead_text_2,
				R.drawable.ic_lead_text_3,
				R.drawable.ic_lead_text_4
		};

        for (int i = 0; i < backgroundIds.length; i ++) {
            // Inflated with a null parent, so each page is attached later by the pager adapter.
            View page = LayoutInflater.from(this).inflate(R.layout.layout_lead, null);
			ImageView bgImage = (ImageView) page.findViewById(R.id.lt_lead_bg_iv);
			bgImage.setImageResource(backgroundIds[i]);
			ImageView textImage = (ImageView) page.findViewById(R.id.lt_lead_text_iv);
			textImage.setImageResource(textIds[i]);
			pages.add(page);
        }

        pagerAdapter = new LeadPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

    }

	private void bindListeners() {
		// setOnPageChangeListener replaces any previous listener rather than adding one.
		viewPager.setOnPageChangeListener(new LeadPageChangeListener(this));
		registerButton.setOnClickListener(new LeadRegisterClickListener(this));
		loginButton.setOnClickListener(new LeadSkipClickListener(this));
	}


}
