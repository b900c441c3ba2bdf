/*
 * Receives Binder transactions for Room's multi-instance invalidation service and hands them to
 * the concrete `MultiInstanceInvalidationService$b` subclass. Code 1 registers a callback under a
 * name and replies with the client id. Code 2 unregisters a callback by id. Code 3 passes a client
 * id and table names on for invalidation and writes no reply. Each of these codes first checks the
 * interface token. One further code answers with the descriptor string, and anything else goes to
 * `Binder`. Because of the downcasts, an instance that is not that subclass fails on codes 1 to 3.
 */
package app.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public abstract class InvalidationServiceBase extends Binder implements IInterface {

    public InvalidationServiceBase() {
        // Attaching the descriptor lets `queryLocalInterface` on this binder return this object
        // for callers in the same process.
        attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        switch (code) {
            case 1: {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                final MultiInstanceInvalidationCallback callback = MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
                final int clientId = ((MultiInstanceInvalidationService$b) this).l(callback, data.readString());
                reply.writeNoException();
                reply.writeInt(clientId);
                return true;
            }
            case 2: {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                final MultiInstanceInvalidationCallback callback = MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
                final int clientId = data.readInt();
                final MultiInstanceInvalidationService$b service = (MultiInstanceInvalidationService$b) this;
                // Both removals run under one lock, so code that takes the same lock sees the
                // callback and its id removed together.
                synchronized (service.this$0.l) {
                    service.this$0.l.unregister(callback);
                    service.this$0.k.remove(Integer.valueOf(clientId));
                }
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                ((MultiInstanceInvalidationService$b) this).a(data.readInt(), data.createStringArray());
                return true;
            }
            case 1598968902: {
                reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
