/*
 * Describes the one-way callback that reports invalidated table names across processes.
 * `Stub.asInterface` turns a binder into this interface: it returns the local object when one is
 * attached under the descriptor, and otherwise wraps the binder in `Proxy`. `Proxy` writes the
 * token and the table array, then sends transaction code 1. `Stub.onTransact` reads them back for
 * that code and calls `onInvalidated`.
 */
package app.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    void onInvalidated(String[] invalidated) throws RemoteException;

    abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {
        public static final int TRANSACTION_onInvalidated = 0;

        public static MultiInstanceInvalidationCallback asInterface(IBinder binder) {
            // A null binder gives a null callback rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (local != null && local instanceof MultiInstanceInvalidationCallback) {
                return (MultiInstanceInvalidationCallback) local;
            }
            // A binder from another process has no local interface, so each call returns a new
            // proxy that forwards to it.
            return new Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 is handled here. Any other code goes to `Binder`, which answers the
            // standard queries.
            if (code == 1) {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
                onInvalidated(data.createStringArray());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements MultiInstanceInvalidationCallback {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onInvalidated(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(tables);
                    // Flag 1 makes the call one-way, and the reply parcel is null, so the caller
                    // neither waits nor receives a result or a remote exception.
                    if (!this.remote.transact(1, data, null, 1)) {
                        int code = Stub.TRANSACTION_onInvalidated;
                    }
                } finally {
                    // Recycling in `finally` returns the parcel to the pool even when `transact`
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
