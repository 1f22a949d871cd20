package com.cm.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.Serializable;

public class HBFrameModule extends FrameLayout implements Serializable {
	
	public HBFrameModule(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
