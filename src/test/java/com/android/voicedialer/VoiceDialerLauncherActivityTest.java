/*
 * Robolectric tests of which activity VoiceDialerLauncherActivity starts. Each test sets the audio
 * routing and how the phone service answers, then has assertStarts launch the launcher with the
 * package's launch intent and check the one activity it starts. Bluetooth SCO on, no wired headset
 * and a true answer lead to BluetoothVoiceDialerActivity without the launcher category. Every
 * other case shown leads to VoiceDialerActivity with that category.
 */
package com.android.voicedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.RemoteException;
import com.android.internal.telephony.ITelephony;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceDialerLauncherActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = context.getSystemService(AudioManager.class);

    /**
     * Registers a "phone" binder whose proxy answers every ITelephony call with answer, or throws
     * answer when it is an Exception. This lets each test feed true, false or a RemoteException to
     * the launcher.
     */
    private void phoneAnswers(Object answer) {
        ShadowServiceManager.addBinderService("phone", ITelephony.class, (ITelephony)
                Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {ITelephony.class}, (proxy, method, args) -> {
                            if (answer instanceof Exception) throw (Exception) answer;
                            return answer;
                        }));
    }

    /**
     * Passes only if exactly one activity is started, its flags equal FLAG_ACTIVITY_NEW_TASK and
     * nothing else, it has the launcher category exactly when launcherCategory is true, and the
     * launcher is finishing afterwards.
     */
    private void assertStarts(Class<?> dialer, boolean launcherCategory) {
        Activity launcher = Robolectric.buildActivity(VoiceDialerLauncherActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()))
                .setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(dialer.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertEquals(launcherCategory, started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void noBluetoothHeadsetStartsVoiceDialer() {
        phoneAnswers(true);
        assertStarts(VoiceDialerActivity.class, true);
    }

    @Test
    public void wiredHeadsetWinsOverBluetooth() {
        phoneAnswers(true);
        audio.setBluetoothScoOn(true);
        audio.setWiredHeadsetOn(true);
        assertStarts(VoiceDialerActivity.class, true);
    }

    @Test
    public void bluetoothHeadsetWithVoiceRecognitionStartsBluetoothDialer() {
        phoneAnswers(true);
        audio.setBluetoothScoOn(true);
        assertStarts(BluetoothVoiceDialerActivity.class, false);
    }

    /**
     * Runs three cases in turn, each on a fresh launcher with SCO left on: a false answer, a
     * thrown RemoteException, and the phone service marked unavailable. Each case must fall back
     * to VoiceDialerActivity.
     */
    @Test
    public void bluetoothHeadsetWithoutVoiceRecognitionStartsVoiceDialer() {
        audio.setBluetoothScoOn(true);
        phoneAnswers(false);
        assertStarts(VoiceDialerActivity.class, true);
        phoneAnswers(new RemoteException());
        assertStarts(VoiceDialerActivity.class, true);
        ShadowServiceManager.setServiceAvailability("phone", false);
        assertStarts(VoiceDialerActivity.class, true);
    }
}
