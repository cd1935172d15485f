// Stand-in for the phone maker's AudioManager: stock members declared, its addition written out.
package android.media;

public class AudioManager {
    public native boolean isBluetoothScoOn();
    public native void setBluetoothScoOn(boolean on);
    public native boolean isWiredHeadsetOn();
    public native void setWiredHeadsetOn(boolean on);
    public native boolean isBluetoothScoAvailableOffCall();

    public boolean isBluetoothHeadsetOn() {
        return isBluetoothScoOn();
    }
}
