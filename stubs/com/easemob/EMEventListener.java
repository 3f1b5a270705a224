// Stand-in for the Easemob chat SDK's EMEventListener, written for this project.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
