/*
 * Defines a Binder callback contract through which one side reports playback events (prepare,
 * pause, progress, buffering, errors, timer ticks) and asks one yes/no question. Callers get an
 * implementation from Stub.asInterface: in the same process that is the Stub object itself,
 * otherwise a Proxy that writes each call into a Parcel and sends it with IBinder.transact. On the
 * receiving side Stub.onTransact reads the code, checks the interface token, reads the arguments
 * in the order the Proxy wrote them and calls the matching method. The transaction numbers, the
 * descriptor string and the argument order form the wire format shared by both sides.
 */
package com.obdera.dlplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method can throw RemoteException because the caller may reach it through the Proxy across a
 * process boundary.
 */
public interface IAudioCallback extends IInterface {
    boolean showWifiDialog() throws RemoteException;
    void updateUI(int duration, int currPosition) throws RemoteException;
    void timerCallBack(long time) throws RemoteException;
    void showErrorMsg(String error) throws RemoteException;
    void onPaused() throws RemoteException;
    void onPrepare() throws RemoteException;
    void onBuffer(boolean isBuffer) throws RemoteException;
    void bufferUpdate(float buffer) throws RemoteException;

    abstract class Stub extends Binder implements IAudioCallback {
        /**
         * Written by every Proxy call as the interface token and checked by enforceInterface in
         * onTransact, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.obdera.dlplayer.IAudioCallback";
        /**
         * Wire codes that pair each Proxy method with its onTransact case; they start at 1, the
         * value of IBinder.FIRST_CALL_TRANSACTION, and renumbering breaks peers built with the old
         * values.
         */
        static final int TRANSACTION_onPrepare = 1;
        static final int TRANSACTION_onPaused = 2;
        static final int TRANSACTION_updateUI = 3;
        static final int TRANSACTION_onBuffer = 4;
        static final int TRANSACTION_showErrorMsg = 5;
        static final int TRANSACTION_showWifiDialog = 6;
        static final int TRANSACTION_bufferUpdate = 7;
        static final int TRANSACTION_timerCallBack = 8;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface in the same
            // process returns it directly; the literal duplicates DESCRIPTOR and must change with
            // it.
            attachInterface(this, "com.obdera.dlplayer.IAudioCallback");
        }

        /**
         * A null binder yields null; a local object that implements the interface is returned as
         * is, so no marshalling happens; anything else, such as a binder from another process, is
         * wrapped in a new Proxy.
         */
        public static IAudioCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (IAudioCallback) ((iInterface == null || !(iInterface instanceof IAudioCallback)) ? new Proxy(binder) : iInterface);
            }
        }

        /**
         * Every handled case returns true after writing the no-exception header; only codes not
         * listed fall through to Binder's default handling, whose result is returned.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = false;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                case TRANSACTION_onPrepare:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPrepare();
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_onPaused:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPaused();
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_updateUI:
                    data.enforceInterface(DESCRIPTOR);
                    // The two ints are read in the order Proxy.updateUI wrote them, duration
                    // first, then position; swapping either side would silently swap the values.
                    int totalTime = data.readInt();
                    int currPosition = data.readInt();
                    this.updateUI(totalTime, currPosition);
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_onBuffer:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, and any non-zero value counts as true,
                    // matching the 1/0 written by Proxy.onBuffer.
                    boolean isBuffer = data.readInt() != 0;
                    this.onBuffer(isBuffer);
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_showErrorMsg:
                    data.enforceInterface(DESCRIPTOR);
                    String error = data.readString();
                    this.showErrorMsg(error);
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_showWifiDialog:
                    data.enforceInterface(DESCRIPTOR);
                    boolean wifi = this.showWifiDialog();
                    // The no-exception header must come before the result because
                    // Proxy.showWifiDialog calls readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(wifi ? 1 : 0);
                    result = true;
                    break;
                case TRANSACTION_bufferUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    float buffersize = data.readFloat();
                    this.bufferUpdate(buffersize);
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_timerCallBack:
                    data.enforceInterface(DESCRIPTOR);
                    long time = data.readLong();
                    this.timerCallBack(time);
                    reply.writeNoException();
                    result = true;
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAudioCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the remote binder rather than the proxy, so the callback can be passed
                // on in another parcel or unwrapped again with asInterface.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public boolean showWifiDialog() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // With flags 0 this is a two-way call: the thread waits until the remote
                    // onTransact returns and the reply is filled.
                    this.mRemote.transact(TRANSACTION_showWifiDialog, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply; it has to run
                    // before the boolean is read, since the header precedes it.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public void updateUI(int totalTime, int currPosition) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order the updateUI case reads them, duration first and
                    // position second.
                    data.writeInt(totalTime);
                    data.writeInt(currPosition);
                    this.mRemote.transact(TRANSACTION_updateUI, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void timerCallBack(long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(time);
                    // Even this notification waits for the reply, so a slow remote handler blocks
                    // the caller.
                    this.mRemote.transact(TRANSACTION_timerCallBack, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void showErrorMsg(String error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(error);
                    this.mRemote.transact(TRANSACTION_showErrorMsg, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onPaused() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onPaused, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onPrepare() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onPrepare, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onBuffer(boolean isBuffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 because the receiving case reads an int and tests it
                    // against zero.
                    data.writeInt(isBuffer ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_onBuffer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            public void bufferUpdate(float buffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(buffer);
                    this.mRemote.transact(TRANSACTION_bufferUpdate, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
