/*
 * Defines a Binder interface for fetching a partner token and for asking for a prelogin status
 * that is answered through a callback binder. Proxy writes the descriptor token and any argument
 * into a Parcel and transacts with a code. Stub.onTransact checks the token, calls the
 * implementing method and writes the reply. The token crosses the process boundary as a Parcelable
 * behind a presence flag, which the _Parcel helpers write and read on the two sides. asInterface
 * returns the local object in the same process and a Proxy otherwise, and Default returns null and
 * does nothing.
 */
package ru.evlatix.services.auth.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import ru.evlatix.services.auth.aidl.callbacks.PreloginStatusCallback;

public interface IAccountLinkingService extends IInterface {
   String DESCRIPTOR = "ru.evlatix.services.auth.aidl.IAccountLinkingService";
   String PLATFORM_VERSION = "1.91.0";
   int VERSION = 3;

   PartnerTokenResultDto getPartnerToken() throws RemoteException;

   void fetchPreloginStatus(PreloginStatusCallback callback) throws RemoteException;

   public abstract static class Stub extends Binder implements IAccountLinkingService {
      /**
       * The transaction codes, used by onTransact and Proxy alike.
       */
      static final int TRANSACTION_getPartnerToken = 11;
      static final int TRANSACTION_fetchPreloginStatus = 21;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IAccountLinkingService asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin != null && iin instanceof IAccountLinkingService ? (IAccountLinkingService)iin : new Proxy(obj);
         }
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only codes in the user call range carry an interface token. System codes
         // such as the one below do not.
         if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
         }

         switch (code) {
            case TRANSACTION_getPartnerToken:
               PartnerTokenResultDto _result = this.getPartnerToken();
               reply.writeNoException();
               // A null result is written as 0, and the caller then gets null.
               _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
               return true;
            case TRANSACTION_fetchPreloginStatus:
               // The callback arrives as a raw binder and is wrapped by its own asInterface, so a
               // callback from the same process is called directly and a remote one is called
               // through its proxy.
               PreloginStatusCallback _arg0 = PreloginStatusCallback.Stub.asInterface(data.readStrongBinder());
               this.fetchPreloginStatus(_arg0);
               reply.writeNoException();
               return true;
            // The reply is the descriptor string.
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      public IBinder asBinder() {
         return this;
      }

      private static class Proxy implements IAccountLinkingService {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }

         public PartnerTokenResultDto getPartnerToken() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            PartnerTokenResultDto _result;
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // The call blocks until the service has written its reply, which holds the
               // exception status first and the token after it, matching the order in onTransact.
               this.mRemote.transact(Stub.TRANSACTION_getPartnerToken, _data, _reply, 0);
               _reply.readException();
               _result = _Parcel.readTypedObject(_reply, PartnerTokenResultDto.CREATOR);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public void fetchPreloginStatus(PreloginStatusCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // Writes the callback's binder, or a null binder for a null callback, so the
               // service can call back into this process.
               _data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_fetchPreloginStatus, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }
      }
   }

   public static class Default implements IAccountLinkingService {
      public PartnerTokenResultDto getPartnerToken() throws RemoteException {
         return null;
      }

      public void fetchPreloginStatus(PreloginStatusCallback callback) throws RemoteException {
      }

      public IBinder asBinder() {
         return null;
      }
   }

   public static class _Parcel {
      /**
       * The int flag comes first so that readTypedObject knows whether any object fields follow,
       * and both sides must use this pair.
       */
      private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
         if (value != null) {
            parcel.writeInt(1);
            value.writeToParcel(parcel, parcelableFlags);
         } else {
            parcel.writeInt(0);
         }

      }

      private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
         // Any non-zero flag is read as present. Example: a reply of 1 followed by the token's
         // fields yields a new object from the creator, while 0 yields null without reading
         // further.
         return parcel.readInt() != 0 ? c.createFromParcel(parcel) : null;
      }
   }
}
