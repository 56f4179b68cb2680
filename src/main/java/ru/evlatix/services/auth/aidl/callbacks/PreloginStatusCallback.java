package ru.evlatix.services.auth.aidl.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback IAccountLinkingService.fetchPreloginStatus is given, sent to the service as a
 * binder. Written from that call: no file names what the service calls back on it, so it declares
 * no call of its own.
 */
public interface PreloginStatusCallback extends IInterface {
  String DESCRIPTOR = "ru.evlatix.services.auth.aidl.callbacks.PreloginStatusCallback";

  public static abstract class Stub extends Binder implements PreloginStatusCallback {

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The object itself when the binder lives in this process, else a proxy of it. */
    public static PreloginStatusCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof PreloginStatusCallback) {
        return (PreloginStatusCallback) iin;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    private static class Proxy implements PreloginStatusCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }
    }
  }
}
