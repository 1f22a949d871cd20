/*
 * Watches the device's telephony call state through one lazily created shared instance, whose
 * telephony manager comes from the application at construction. When a call rings, it answers the
 * call through TelecomManager and posts 15 to its handler. Once a call goes off-hook, it
 * unregisters itself and stops the ringback tone. stopListening does the same teardown when other
 * call classes ask for it.
 */
package com.cm.app.call;

import android.content.Context;
import android.os.Handler;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cm.max.project.im.MaxApplication;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public final class CallStateListener extends PhoneStateListener {

    private TelephonyManager telephonyManager;
    /**
     * Shared instance created on first getInstance; listen(instance, 0) below passes this same
     * object, so it detaches whichever listener getInstance handed out.
     */
    private static CallStateListener instance;
    private Handler handler;

    private CallStateListener() {
        this.telephonyManager = (TelephonyManager) MaxApplication.getInstance().getSystemService("phone");
    }

    public static CallStateListener getInstance() {
        if (instance == null) {
            instance = new CallStateListener();
        }
        return instance;
    }

    // Reaches the hidden ITelephony interface through reflection
    private ITelephony getTelephony() {
        // Stays null when the reflective lookup or invocation throws, because every exception is
        // only printed, so callers receive null rather than an exception.
        ITelephony iTelephony = null;
        try {
            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony", new Class[0]);
            method.setAccessible(true);
            iTelephony = (ITelephony) method.invoke(this.telephonyManager, new Object[0]);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iTelephony;
    }

    public final void stopListening() {
        // Passing 0 (LISTEN_NONE) unregisters this listener, so no further state changes arrive
        // until it is registered again.
        this.telephonyManager.listen(instance, 0);
        RingbackTonePlayer.getInstance().stop();
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        ITelephony telePhony = getTelephony();
        switch (state) {
            // State 1 is CALL_STATE_RINGING: the ringing call is answered through TelecomManager,
            // and the handler is told with 15.
            case 1:
                try {
                    // Without the permission to answer calls the exception is caught here.
                    ((TelecomManager) MaxApplication.getInstance().getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
                    this.handler.sendEmptyMessage(15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // State 2 is CALL_STATE_OFFHOOK: once a call is active, the listener detaches and the
            // ringback tone ends, the same steps as stopListening.
            case 2:
                this.telephonyManager.listen(instance, 0);
                RingbackTonePlayer.getInstance().stop();
                break;
            default:
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
