/*
 * Provides a shared key listener that hides the soft keyboard when Enter is pressed, using the
 * context given at construction.
 */
package com.cm.app.tools;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HBSoftKeyAction {
	/**
	 * Cast to Activity when Enter arrives, so it must be an Activity with a focused view at that
	 * moment.
	 */
	private Context context = null;
    
    public HBSoftKeyAction(Context context) {
        super();
        this.context = context;
    }
    
    // Hides the soft keyboard when Enter is pressed
    public View.OnKeyListener keyListen = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            	imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Returning false leaves the event unconsumed, so the view's normal Enter handling
            // still runs after the keyboard is hidden.
            return false;
        }
    };
}
