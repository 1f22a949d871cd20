/*
 * A click always calls panel.dial, without checking for an empty number.
 */
package com.cm.app.call;

import android.view.View;

final class DialClickListener implements View.OnClickListener{
    final MaxVoipDialPanel panel;

    DialClickListener(MaxVoipDialPanel maxvoidialpanel) {
        this.panel = maxvoidialpanel;
    }

    @Override
	public final void onClick(View view) {
        panel.dial();
	}

}
