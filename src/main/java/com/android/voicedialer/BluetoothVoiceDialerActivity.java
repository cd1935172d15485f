/*
 * An empty activity; the launcher test checks only that this class is the one it starts in the
 * Bluetooth case.
 */
package com.android.voicedialer;

import android.app.Activity;

public class BluetoothVoiceDialerActivity extends Activity {
}
