/*
 * Binder interface whose three calls carry callbacks and table-name arrays between processes. t
 * sends a callback and a string and gets an int back (code 1), V sends a callback and an int (code
 * 2), and T sends an int and a string array one way (code 3). The proxy a_3 writes the arguments
 * in a fixed order, and the stub a_2 reads them back in that same order in onTransact before
 * calling its own implementation. Callbacks travel as strong binders, and the stub turns each one
 * back into an IMultiInstanceInvalidationCallback.
 */
package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationService extends IInterface {
    public static final String b = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    void T(int id, String[] tables) throws RemoteException;

    void V(IMultiInstanceInvalidationCallback callback, int id);

    int t(IMultiInstanceInvalidationCallback callback, String name);

    public static abstract class a_2 extends Binder implements IMultiInstanceInvalidationService {
        public static final int e;

        static {
            e = 0;
        }

        public static final class a_3 implements IMultiInstanceInvalidationService {
            public final IBinder e;

            public a_3(IBinder remote) {
                this.e = remote;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.e;
            }

            @Override // androidx.room.IMultiInstanceInvalidationService
            public final void T(int id, String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMultiInstanceInvalidationService.b);
                    data.writeInt(id);
                    data.writeStringArray(tables);
                    // Code 3 is sent one way with no reply, so an exception thrown by the
                    // service's T is not reported back to this caller.
                    this.e.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // androidx.room.IMultiInstanceInvalidationService
            public final void V(IMultiInstanceInvalidationCallback callback, int id) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(IMultiInstanceInvalidationService.b);
                        data.writeStrongInterface(callback);
                        data.writeInt(id);
                        // Flag 0 makes this call block until the service has handled code 2 and
                        // written its reply.
                        this.e.transact(2, data, reply, 0);
                        // readException rethrows in this process any exception the service
                        // recorded in the reply; otherwise it consumes the no-exception header
                        // that the stub writes.
                        reply.readException();
                    } finally {
                        // Both parcels go back to the pool whether transact succeeds or throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override // androidx.room.IMultiInstanceInvalidationService
            public final int t(IMultiInstanceInvalidationCallback callback, String name) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(IMultiInstanceInvalidationService.b);
                        data.writeStrongInterface(callback);
                        data.writeString(name);
                        this.e.transact(1, data, reply, 0);
                        reply.readException();
                        // The int is read only after the exception header, which matches the
                        // stub's order of writeNoException followed by writeInt.
                        return reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * The cast to T is erased at runtime, so the original Throwable, checked or not, is
             * thrown as is. The RuntimeException return type only lets callers write throw
             * rethrow(...).
             */
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public a_2() {
            attachInterface(this, IMultiInstanceInvalidationService.b);
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Same token check as the callback stub: codes in the user range must begin with the
            // matching descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IMultiInstanceInvalidationService.b);
            }
            if (code == 1598968902) {
                reply.writeString(IMultiInstanceInvalidationService.b);
                return true;
            }
            // Stays null when the sender wrote a null binder, and t or V then receive null.
            IMultiInstanceInvalidationCallback callback = null;
            if (code == 1) {
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    // When the callback lives in this process, queryLocalInterface returns the
                    // stub itself, so calls on it go direct. A remote binder yields null and is
                    // wrapped in the callback proxy.
                    IInterface local = binder.queryLocalInterface(IMultiInstanceInvalidationCallback.a);
                    if (local == null || !(local instanceof IMultiInstanceInvalidationCallback)) {
                        callback = new IMultiInstanceInvalidationCallback.a_2.a_3(binder);
                    } else {
                        callback = (IMultiInstanceInvalidationCallback) local;
                    }
                }
                // Arguments are read in the proxy's write order: the binder first, then the name
                // string.
                int result = t(callback, data.readString());
                // The no-exception header goes before the result, so the proxy's readException
                // followed by readInt lines up with it.
                reply.writeNoException();
                reply.writeInt(result);
            } else if (code == 2) {
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface local = binder.queryLocalInterface(IMultiInstanceInvalidationCallback.a);
                    if (local == null || !(local instanceof IMultiInstanceInvalidationCallback)) {
                        callback = new IMultiInstanceInvalidationCallback.a_2.a_3(binder);
                    } else {
                        callback = (IMultiInstanceInvalidationCallback) local;
                    }
                }
                V(callback, data.readInt());
                reply.writeNoException();
            } else if (code != 3) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Code 3 is one way, so no reply is written. The int is read before the array,
                // matching the order the proxy wrote them.
                T(data.readInt(), data.createStringArray());
            }
            return true;
        }
    }
}
