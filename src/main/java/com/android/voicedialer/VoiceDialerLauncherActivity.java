/*
 * Picks which voice dialer screen to open when the app starts, based on the audio routing reported
 * by AudioManager, and then closes itself. A Bluetooth headset leads to the Bluetooth dialer only
 * if the phone service reports voice recognition support and no wired headset is plugged in. Every
 * other case, including a missing AudioManager, opens the normal dialer. The launcher never shows
 * its own UI, and each path ends in finish().
 */
package com.android.voicedialer;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

/**
 * The activity that is the main entry point of Voice Dialer. This activity is
 * the activity as the default behavior, and it distinguishes whether by
 * Bluetooth Headset or by Wired Headset. If Headset is not connected and
 * Bluetooth not enable, the Voice Dialer runs as the normal activity
 */

public class VoiceDialerLauncherActivity extends Activity {

    /**
     * Set only while a Bluetooth headset is on. It stays false, the field default for a new
     * instance, if the phone service is absent or the call fails.
     */
    boolean isVoiceRecognitionSupported;
    boolean isHeadsetConnected;   

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Log.d("VoiceDialerLauncherActivity", "isBluetoothVoiceDialingEnabled = "
                + BluetoothHeadset.isBluetoothVoiceDialingEnabled(this));

        isHeadsetConnected = false;

        AudioManager audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A null AudioManager means routing cannot be checked, so the else branch falls back to
        // the normal dialer.
        if (audioManager != null) {
            if (audioManager.isBluetoothHeadsetOn()) {
                try {
                    // checkService returns null instead of waiting when "phone" is not registered,
                    // and asInterface(null) yields null, which the phone check below handles.
                    ITelephony phone = ITelephony.Stub.asInterface(
                            ServiceManager.checkService("phone"));
                    if (phone != null) {
                        isVoiceRecognitionSupported =
                                phone.isVoiceRecognitionSupported();
                        Log.d("VoiceDialerLauncherActivity",
                                "isVoiceRecognitionSupported["
                                    + isVoiceRecognitionSupported + "]");
                    }
                } catch (RemoteException e) {
                    // A failed binder call counts as no support, which sends the user to the
                    // normal dialer rather than the Bluetooth one.
                    isVoiceRecognitionSupported = false;
                    Log.d("VoiceDialerLauncherActivity",
                            "ITelephony.isVoiceRecognitionSupported() threw "
                            + "RemoteException" + e);
                }

                // A wired headset wins over Bluetooth even when voice recognition is supported.
                // With both headsets on and support true, this branch still opens
                // VoiceDialerActivity.
                if(audioManager.isWiredHeadsetOn()) {
                    // Wired Headset is connected
                    Log.d("VoiceDialerLauncherActivity","Wire Headset is connected"
                            + " - Launch VoiceDialerActivity");
                    Intent voiceDialerIntent = new Intent(VoiceDialerLauncherActivity.this,
                            VoiceDialerActivity.class);
                    // NEW_TASK starts the dialer in its own task, separate from this short-lived
                    // launcher.
                    voiceDialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    voiceDialerIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(voiceDialerIntent);
                    // Finishing right after the launch keeps this invisible activity off the back
                    // stack, so Back does not return to it and start the dialer again.
                    finish();

                } else if(isVoiceRecognitionSupported) {
                    // Launch BluetoothVoiceDialerActivity
                    Log.d("VoiceDialerLauncherActivity","Bluetooth Headset is connected"
                            + " - Launch BluetoothVoiceDialerActivity ");
                    Intent voiceDialerIntent = new Intent(VoiceDialerLauncherActivity.this,
                            BluetoothVoiceDialerActivity.class);
                    voiceDialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unlike the other branches, this intent gets no LAUNCHER category.
                    startActivity(voiceDialerIntent);
                    finish();
                } else {
                    // Bluetooth Headset is on but voice recognition is not supported
                    Intent voiceDialerIntent = new Intent(this, VoiceDialerActivity.class);
                    voiceDialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    voiceDialerIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(voiceDialerIntent);
                    finish();
                }
            } else {
                Log.d("VoiceDialerLauncherActivity","Bluetooth Headset is not connected"
                        + " - Launch VoiceDialerActivity ");
                Intent voiceDialerIntent = new Intent(this, VoiceDialerActivity.class);
                voiceDialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                voiceDialerIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(voiceDialerIntent);
                finish();
            }
        } else {
             Log.d("VoiceDialerLauncherActivity",
                            "Audio Manager is null - Launch VoiceDialerActivity ");
            Intent voiceDialerIntent = new Intent(this, VoiceDialerActivity.class);
            voiceDialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            voiceDialerIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(voiceDialerIntent);
            finish();
        }
    }

    /**
     * Finishing on stop covers the case where the user leaves before the launched dialer takes
     * over, so a stale launcher is not resumed later.
     */
    @Override
	protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
