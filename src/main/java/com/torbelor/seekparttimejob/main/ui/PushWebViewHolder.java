/*
 * Holds only a reference to its PushWebViewAC and defines no behavior.
 */
package com.torbelor.seekparttimejob.main.ui;

public class PushWebViewHolder {

	final PushWebViewAC activity;
	
	public PushWebViewHolder(PushWebViewAC activity) {
		this.activity = activity;
	}
}
