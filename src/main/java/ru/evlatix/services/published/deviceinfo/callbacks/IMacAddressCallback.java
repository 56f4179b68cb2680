/*
 * Defines a Binder callback that carries one string result from a caller to an implementing
 * object, possibly across processes. Callers use asInterface on a received IBinder, then call
 * onResult: the Proxy writes the interface token and the string into a Parcel and sends them as a
 * one-way transaction. On the receiving side Stub.onTransact checks the token, reads the string
 * back in the same order and calls the local onResult. Default is a no-op implementation with no
 * binder.
 */
package ru.evlatix.services.published.deviceinfo.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMacAddressCallback extends IInterface {
  String DESCRIPTOR = "ru.evlatix.services.published.deviceinfo.callbacks.IMacAddressCallback";

  int VERSION = 2;

  String PLATFORM_VERSION = "1.87.0";

  void onResult(String mac) throws RemoteException;

  public static abstract class Stub extends Binder implements IMacAddressCallback {
    /**
     * Shared by Proxy and onTransact so that sender and receiver agree on the call; it lies within
     * the user call range (FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION), so the token check
     * applies to it.
     */
    static final int TRANSACTION_onResult = 11;

    public Stub() {
      // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface return it
      // directly when caller and receiver share a process, skipping parceling.
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IMacAddressCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof IMacAddressCallback))) {
        return ((IMacAddressCallback) iin);
      }
      // No local implementation matched, so calls are marshalled through the remote binder.
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
        int flags) throws RemoteException {
      String descriptor = DESCRIPTOR;
      // Only user call codes carry an interface token; INTERFACE_TRANSACTION lies outside this
      // range and skips the check.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onResult: {
          String _arg0;
          // Must read in the order Proxy writes: token first (consumed above), then the string.
          _arg0 = data.readString();
          // Nothing is written to reply, matching the one-way send in Proxy.
          this.onResult(_arg0);
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IMacAddressCallback {
      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onResult(String mac) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(mac);
          // FLAG_ONEWAY with a null reply makes transact return without waiting for the receiver,
          // so exceptions thrown inside onResult do not come back to this caller.
          mRemote.transact(Stub.TRANSACTION_onResult, _data, null, FLAG_ONEWAY);
        } finally {
          // Runs even if transact throws, returning the Parcel to its pool.
          _data.recycle();
        }
      }
    }
  }

  /**
   * Returns a null binder from asBinder, so it can serve only as an in-process placeholder.
   */
  class Default implements IMacAddressCallback {
    @Override
    public void onResult(String mac) throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}
