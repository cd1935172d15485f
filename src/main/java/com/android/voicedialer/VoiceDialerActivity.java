/*
 * An empty activity that the launcher test expects to be started in every case that is not the
 * Bluetooth one.
 */
package com.android.voicedialer;

import android.app.Activity;

public class VoiceDialerActivity extends Activity {
}
