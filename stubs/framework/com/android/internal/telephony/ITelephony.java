// Stand-in for the phone maker's ITelephony: stock Stub.asInterface declared, plus its addition.
package com.android.internal.telephony;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephony extends IInterface {
    boolean isVoiceRecognitionSupported() throws RemoteException;

    abstract class Stub {
        public static native ITelephony asInterface(IBinder obj);
    }
}
