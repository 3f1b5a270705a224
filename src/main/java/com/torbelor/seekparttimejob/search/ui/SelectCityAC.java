/*
 * Activity that only inflates the ac_select_city layout on the logged-in base activity and adds no
 * behaviour of its own.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.os.Bundle;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;

public class SelectCityAC extends AfterLoginBaseAC {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_select_city);
	}

}
