/*
 * Defines a Binder interface with a single call that carries an array of table names, plus a local
 * stub and a remote proxy. A caller holding a remote IBinder wraps it in a_3, whose p writes the
 * descriptor token and the array and sends transaction 1. In the receiving process, a_2.onTransact
 * checks the token, reads the array back and calls its own p. Both sides must use the same
 * descriptor a and code 1.
 */
package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    /**
     * Replacing '$' gives the dotted descriptor string that writeInterfaceToken and
     * enforceInterface compare, so sender and receiver must build it the same way.
     */
    public static final String a = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void p(String[] tables) throws RemoteException;

    public static abstract class a_2 extends Binder implements IMultiInstanceInvalidationCallback {

        public static final class a_3 implements IMultiInstanceInvalidationCallback {
            public final IBinder e;

            public a_3(IBinder remote) {
                this.e = remote;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.e;
            }

            @Override // androidx.room.IMultiInstanceInvalidationCallback
            public final void p(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMultiInstanceInvalidationCallback.a);
                    data.writeStringArray(tables);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting for the
                    // receiver, and no reply parcel is passed.
                    this.e.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }

        public a_2() {
            attachInterface(this, IMultiInstanceInvalidationCallback.a);
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user range 1 to 16777215 must start with the token; a mismatched
            // token makes enforceInterface throw SecurityException.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IMultiInstanceInvalidationCallback.a);
            }
            // This code is answered with the descriptor in the reply and skips any dispatch.
            if (code == 1598968902) {
                reply.writeString(IMultiInstanceInvalidationCallback.a);
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Every code other than 1 and the descriptor query has already gone to
            // Binder.onTransact, so reaching here means transaction 1. The array is read back in
            // the order the proxy wrote it.
            p(data.createStringArray());
            return true;
        }
    }
}
