/*
 * Static helpers for view backgrounds; setListBackColor changes the list background's alpha and
 * redraws the list.
 */
package com.cm.app.tools;

import android.widget.LinearLayout;
import android.widget.ListView;

public class HBSetLinearBackColor {
	  public static void setLinearBackColor(LinearLayout back_linear, int alpha) {
	  }
	  
	  public static void setListBackColor(ListView back_linear, int alpha) {
	    back_linear.getBackground().setAlpha(85);
	    back_linear.invalidate();
	    
	  }
}
