package com.sina.sso;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote SSO interface that RemoteSsoStub serves (descriptor "com.sina.sso.RemoteSSO"):
 * transaction 1 answers getPrimaryValue, transaction 2 getSecondaryValue.
 */
public interface RemoteSso extends IInterface {
    String getPrimaryValue() throws RemoteException;

    String getSecondaryValue() throws RemoteException;
}
