/*
 * A press dials when any digits are entered; with an empty number it calls fillLastNumber instead
 * of dialing.
 */
package com.cm.app.call;

import android.view.View;

final class DialButtonClickListener implements View.OnClickListener {
    final MaxVoipDialPanel panel;

    DialButtonClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {

        if (panel.dialDigits.getLength() > 0) {
            panel.dial();
        } else {
            panel.fillLastNumber();
        }
    }
}
