/*
 * Handles the in-call screen buttons: speakerphone toggle, microphone mute, a jump to the contacts
 * screen during the call, answer and decline. Speaker state is tracked in the activity's
 * modeLocked flag, while mute state is read back from AudioManager on each click. Decline tears
 * down in order: the telephony listener, the ringtone, the VoIP logout, then finishCall.
 */
package com.cm.app.call;

import android.os.Bundle;
import android.view.View;

import com.cm.app.R;
import com.cm.app.main.HBMainScreen;
import com.cm.app.tools.ActivityNavigator;

final class InCallClickListener implements View.OnClickListener {

    final HBInCallActivity activity;

    InCallClickListener(HBInCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.handFree_layout:
                activity.modeLocked = !activity.modeLocked;
                if (activity.modeLocked) {
                    activity.findViewById(R.id.handFree_btn).setBackgroundResource(R.drawable.call_louder_sel);
                    activity.enableSpeaker();
                } else {
                    activity.findViewById(R.id.handFree_btn).setBackgroundResource(R.drawable.call_louder);
                    activity.restoreAudioMode();
                }
                break;
            case R.id.mute_layout:
                // The icon is chosen from the mute state before the toggle below, so an unmuted
                // mic now gets the selected icon that it is about to need.
                if (!activity.audioManager.isMicrophoneMute()) {
                    activity.findViewById(R.id.MuteButton).setBackgroundResource(R.drawable.call_silence_sel);
                } else {
                    activity.findViewById(R.id.MuteButton).setBackgroundResource(R.drawable.call_silence);
                }
                activity.audioManager.setMicrophoneMute(!activity.audioManager.isMicrophoneMute());
                break;
            case R.id.contact_layout:
                Bundle bundle = new Bundle();
                bundle.putString("COME_FROM", "WIDGET_CONTACT");
                bundle.putString("FROM", "calling");
                ActivityNavigator.switchActivity(activity.context, HBMainScreen.class, bundle);
                activity.showCallNotification();
                break;
            // Answering stops the local ringtone, lets the VoIP proxy check status when one
            // exists, and vibrates once with the activity's pattern; a repeat value of -1 means no
            // repeat.
            case R.id.resiverCallButton:
                activity.stopRingtone();
                if (activity.voipProxy != null) {
                    activity.voipProxy.checkStatus();
                }
                activity.vibrator.vibrate(activity.vibratePattern, -1);
                break;
            case R.id.declineCallButton:
                // stopListening also stops the ringback tone before the ringtone and proxy are
                // shut down.
                CallStateListener.getInstance().stopListening();
                activity.stopRingtone();
                if (activity.voipProxy != null) {
                    activity.voipProxy.logout();
                }
                activity.finishCall();
                break;
            default:
                break;
        }
    }
}
