/*
 * Defines a Binder interface through which another process can be asked to sign an anonymous
 * token, returning a Bundle or null. Stub is extended by the serving side and unpacks calls in
 * onTransact. asInterface gives callers either the local object, when it is in the same process,
 * or a Proxy that marshals the token into a Parcel and reads the reply back. Both sides must agree
 * on the descriptor and the transaction code.
 */
package com.vk.signtoken;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAnonymousTokenSigningProvider extends IInterface {

    String DESCRIPTOR = "com.vk.signtoken.IAnonymousTokenSigningProvider";

    Bundle signAnonymousToken(String token) throws RemoteException;

    abstract class Stub extends Binder implements IAnonymousTokenSigningProvider {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAnonymousTokenSigningProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds the object only when the binder lives in this process, so
            // a local call skips parceling; otherwise calls go through a Proxy.
            return iInterface != null && iInterface instanceof IAnonymousTokenSigningProvider ?
                    (IAnonymousTokenSigningProvider) iInterface : new Proxy(obj);
        }

        public static IAnonymousTokenSigningProvider getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static boolean setDefaultImpl(IAnonymousTokenSigningProvider defaultImpl) {
            // A default implementation can be set once; a second setting throws, and passing null
            // leaves it unset and returns false.
            if (Proxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (defaultImpl != null) {
                Proxy.defaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_signAnonymousToken: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle result = signAnonymousToken(data.readString());
                    reply.writeNoException();
                    if (result != null) {
                        // Writes a presence flag before the Bundle so the Proxy can tell null from
                        // a value: 1 followed by the Bundle, or 0 alone.
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Proxy implements IAnonymousTokenSigningProvider {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            public static IAnonymousTokenSigningProvider defaultImpl;

            @Override
            public final Bundle signAnonymousToken(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(token);
                    // transact returns false when the remote side did not handle the code, and
                    // only then, with a default set, the call goes to the default implementation
                    // instead.
                    if (!remote.transact(TRANSACTION_signAnonymousToken, data, reply, 0) &&
                            Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().signAnonymousToken(token);
                    }
                    // Rethrows on this side any exception the remote wrote in place of
                    // writeNoException.
                    reply.readException();
                    return 0 != reply.readInt() ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels are obtained from a pool and returned to it on every path,
                    // including exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The first user transaction code; the Proxy sends it and onTransact dispatches on it.
         */
        static final int TRANSACTION_signAnonymousToken =
                (FIRST_CALL_TRANSACTION + 0);
    }

    class Default implements IAnonymousTokenSigningProvider {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public Bundle signAnonymousToken(String token) throws RemoteException {
            return null;
        }
    }
}
