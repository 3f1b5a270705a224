// Stand-in for the Easemob chat SDK's EMConnectionListener, written for this project.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
