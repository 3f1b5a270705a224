/*
 * Binder stub that answers three transaction codes. The interface query returns the descriptor
 * string, code 1 returns getPrimaryValue and code 2 returns getSecondaryValue, both supplied by
 * subclasses. Any other code goes to Binder's default handling.
 */
package com.sina.sso;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSsoStub extends Binder implements RemoteSso {

    public RemoteSsoStub() {
        // Registering itself under the descriptor lets queryLocalInterface return this object to
        // in-process callers.
        this.attachInterface(this, "com.sina.sso.RemoteSSO");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.sina.sso.RemoteSSO");
                return true;
            case 1:
                data.enforceInterface("com.sina.sso.RemoteSSO");
                String primaryValue = getPrimaryValue();
                reply.writeNoException();
                reply.writeString(primaryValue);
                return true;
            case 2:
                data.enforceInterface("com.sina.sso.RemoteSSO");
                String secondaryValue = getSecondaryValue();
                reply.writeNoException();
                reply.writeString(secondaryValue);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

}
