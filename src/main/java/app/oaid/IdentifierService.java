/*
 * Defines the client side of a Binder interface with two calls, one returning an identifier string
 * and one returning a limited flag. asInterface hands back an in-process implementation when the
 * binder offers one under the service descriptor, and otherwise wraps the binder in a proxy. The
 * proxy writes each call into a Parcel, sends it with transact and reads the result from the
 * reply. When transact returns false and a static default implementation is set, the proxy answers
 * from that implementation instead.
 */
package app.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Клиент AIDL-сервиса OpenDeviceIdentifierService.
 */
public interface IdentifierService extends IInterface {
    String getOaid() throws RemoteException;

    boolean isLimited() throws RemoteException;

    abstract class IdentifierServiceStub extends Binder implements IdentifierService {
        public static IdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when the service lives in this
                // process; in that case calls skip Parcel marshalling entirely.
                IInterface iInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                return (IdentifierService) (iInterface != null && iInterface instanceof IdentifierService ? (IdentifierService) iInterface : new IdentifierService.IdentifierServiceStub.IdentifierServiceProxy(iBinder));
            }
        }

        public static IdentifierService getDefaultImpl() {
            return IdentifierServiceStub.IdentifierServiceProxy.defaultImpl;
        }

        static class IdentifierServiceProxy implements IdentifierService {
            /**
             * Starts as null; while it stays null, a false return from transact falls through to
             * reading the reply.
             */
            public static IdentifierService defaultImpl;
            private IBinder remote;

            IdentifierServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String oaid;
                try {
                    // The interface token goes first so the receiving side can check that the
                    // caller targets the same descriptor used in asInterface.
                    _data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // Transaction code 1 selects getOaid here and code 2 selects isLimited below;
                    // flag 0 makes the call synchronous, so the reply is filled when transact
                    // returns.
                    if (!this.remote.transact(1, _data, _reply, 0) && IdentifierServiceStub.getDefaultImpl() != null) {
                        oaid = IdentifierServiceStub.getDefaultImpl().getOaid();
                        return oaid;
                    }

                    // readException rethrows any exception the remote side wrote into the reply,
                    // so it must come before the payload is read.
                    _reply.readException();
                    oaid = _reply.readString();
                } finally {
                    // The finally block recycles both parcels on every path, including the early
                    // return through the default implementation.
                    _reply.recycle();
                    _data.recycle();
                }

                return oaid;
            }

            @Override
            public boolean isLimited() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean limited;
                try {
                    _data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    if (!this.remote.transact(2, _data, _reply, 0) && IdentifierServiceStub.getDefaultImpl() != null) {
                        limited = IdentifierServiceStub.getDefaultImpl().isLimited();
                        return limited;
                    }

                    _reply.readException();
                    // The flag travels as an int, and any nonzero value reads as true.
                    limited = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return limited;
            }
        }
    }
}
