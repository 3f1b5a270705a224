// Stand-in for the Easemob chat SDK's EMValueCallBack, written for this project: a call's value or error.
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int error, String errorMsg);
}
