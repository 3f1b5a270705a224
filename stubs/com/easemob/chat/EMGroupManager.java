// Stand-in for the Easemob chat SDK's EMGroupManager, written for this project. The stand-in keeps no
// groups: loading does nothing and listeners are never called.
package com.easemob.chat;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
	}
}
