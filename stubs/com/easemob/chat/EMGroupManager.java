// Stand-in for the Easemob chat SDK's EMGroupManager, written for this project. The stand-in keeps no
// groups: loading does nothing and listeners are only kept.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}

	public synchronized void addGroupChangeListener(GroupChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeGroupChangeListener(GroupChangeListener listener) {
		listeners.remove(listener);
	}
}
