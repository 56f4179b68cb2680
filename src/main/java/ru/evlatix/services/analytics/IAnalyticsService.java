/*
 * Defines a Binder interface that sends metrics between processes, as a key and a value with an
 * optional map of string parameters. Proxy turns each call into a Parcel and a transaction code,
 * and Stub.onTransact reads the same fields back in the same order and calls the implementing
 * method, so both sides must keep the codes and the field order in step. asInterface returns the
 * local object when the binder lives in the same process and wraps a remote one in a Proxy
 * otherwise. Default does nothing and has no binder.
 */
package ru.evlatix.services.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface IAnalyticsService extends IInterface {
   String DESCRIPTOR = "ru.evlatix.services.analytics.IAnalyticsService";
   int VERSION = 2;

   void sendMetrics(String key, String value) throws RemoteException;

   void sendNewMetrics(String key, String value, Map<String, String> params) throws RemoteException;

   public abstract static class Stub extends Binder implements IAnalyticsService {
      /**
       * The transaction codes, used by onTransact and Proxy alike.
       */
      static final int TRANSACTION_sendNewMetrics = 21;
      static final int TRANSACTION_sendMetrics = 11;

      public Stub() {
         // Registers this object under the descriptor, so that queryLocalInterface on it returns
         // the object itself.
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IAnalyticsService asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin != null && iin instanceof IAnalyticsService ? (IAnalyticsService)iin : new Proxy(obj);
         }
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only codes in the user call range carry an interface token. System codes
         // such as the one below do not.
         if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            // Reads the token written by the caller and throws if it is not this descriptor.
            data.enforceInterface(DESCRIPTOR);
         }

         switch (code) {
            case TRANSACTION_sendMetrics:
               String key = data.readString();
               String value = data.readString();
               this.sendMetrics(key, value);
               // Tells the caller that no exception occurred, which Proxy's readException reads
               // before returning.
               reply.writeNoException();
               return true;
            case TRANSACTION_sendNewMetrics:
               String newMetricsKey = data.readString();
               String newMetricsValue = data.readString();
               int paramsSize = data.readInt();
               // The layout is a count, then that many key and value strings in turn. A count of
               // -1 stands for a null map, and since range(0, -1) is empty, no put is made on it.
               // Example: a count of 2 is followed by four strings.
               final Map params = paramsSize < 0 ? null : new HashMap();
               IntStream.range(0, paramsSize).forEach((i) -> {
                  String paramKey = data.readString();
                  params.put(paramKey, data.readString());
               });
               this.sendNewMetrics(newMetricsKey, newMetricsValue, params);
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

      private static class Proxy implements IAnalyticsService {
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

         public void sendMetrics(String key, String value) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(key);
               _data.writeString(value);
               // Flag 0 makes this a two-way call that blocks until the reply arrives, and
               // readException then rethrows any exception the service wrote.
               this.mRemote.transact(Stub.TRANSACTION_sendMetrics, _data, _reply, 0);
               _reply.readException();
            } finally {
               // Recycling in finally returns both parcels to the pool even when transact throws.
               _reply.recycle();
               _data.recycle();
            }

         }

         public void sendNewMetrics(String key, String value, Map<String, String> params) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(key);
               _data.writeString(value);
               // Example: a null map writes only -1, while a map of one entry writes 1 and then
               // its key and value.
               if (params == null) {
                  _data.writeInt(-1);
               } else {
                  _data.writeInt(params.size());
                  params.forEach((k, v) -> {
                     _data.writeString(k);
                     _data.writeString(v);
                  });
               }

               this.mRemote.transact(Stub.TRANSACTION_sendNewMetrics, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }
      }
   }

   public static class Default implements IAnalyticsService {
      public void sendMetrics(String category, String data) throws RemoteException {
      }

      public void sendNewMetrics(String type, String category, Map<String, String> properties) throws RemoteException {
      }

      public IBinder asBinder() {
         return null;
      }
   }
}
