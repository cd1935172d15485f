// Stand-in for the phone maker's BluetoothHeadset: only its addition.
package android.bluetooth;

import android.content.Context;
import android.media.AudioManager;

public final class BluetoothHeadset {
    public static boolean isBluetoothVoiceDialingEnabled(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isBluetoothScoAvailableOffCall();
    }
}
