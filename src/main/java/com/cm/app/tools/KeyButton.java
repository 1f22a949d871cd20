/*
 * Image button that also draws one text label over its image, sized from the view height and
 * placed below or above the vertical centre depending on which setter ran last. Each setter stores
 * its value and invalidates, so onDraw repaints with it.
 */
package com.cm.app.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import cm.max.project.im.MaxApplication;

public class KeyButton extends ImageButton {

	Paint paint = new Paint();

	String text;
	
	String textColor="#999999";
	
	float textSize;
	
	/**
	 * 0 draws the label in the lower half and 1 in the upper half; upper is the default.
	 */
	int drawMode=1;

	public KeyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setTextLower(String text) {
		this.text = text;
		drawMode=0;
		invalidate();
	}
	
	public final void setTextUpper(String text) {
		this.text = text;
		drawMode=1;
		invalidate();
	}
	
	public final void setTextColor(String text) {
		textColor=text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (text != null) {

			float bl = 0;
			int height = getHeight();
			int width = getWidth();
			paint.setColor(Color.parseColor(textColor));
			paint.setAntiAlias(true);
			
			// Integer division first: a height of 80 gives 80 / 4 - 3 = 17.
			textSize = (height / 4  - 3);

			paint.setTextSize(textSize);
			// The label starts 12 dp left of centre; a 100-pixel width at density 2 gives 50 - 24
			// = 26.
			bl = width/2 - (12 * MaxApplication.getInstance().getDensity());

			// Truncate with an ellipsis when the text runs past the right edge
			if (bl + paint.measureText(text) > width) {
				char[] tmp = text.toCharArray();
				String show = "";
				for (char c : tmp) {
					show += c;
					if (bl + paint.measureText(show) > width)
						break;
				}
				// The first overflowing character is kept, then the last three are cut and
				// replaced with "...". If fewer than three characters were gathered, only "..." remains.
				text = show.substring(0, Math.max(0, show.length() - 3));
				// The shortened label replaces the field, so later draws start from the truncated
				// text.
				text += "...";
			}
			
			switch(drawMode){
			
			case 0:
				float doY,doX;
				doY = (height/2) + textSize/2.0f;
				doX = bl;
				canvas.drawText(text, doX, doY, paint);
				break;
				
			case 1:
				float upY,upX;
				upY = (height/2) - 5;
				upX = bl;
				canvas.drawText(text, upX, upY, paint);
				break;
			}
			
		}

	}

}
