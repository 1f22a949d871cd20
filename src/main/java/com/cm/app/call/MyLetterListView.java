/*
 * Draws a vertical '#'-to-Z index strip and reports the letter under the finger to a
 * ResultCallback. Down and move events report a letter only when the index under the finger
 * changes. Release keeps the last letter highlighted, and selectLetter reports with true instead
 * of false. onDraw paints every letter grey, a marker bitmap behind the selected one, and the
 * selected letter again in white.
 */
package com.cm.app.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cm.app.R;

public class MyLetterListView extends View
{
  String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
    "S", "T", "U", "V", "W", "X", "Y", "Z" };
  /**
   * currentIndex is the letter under the finger during a touch, -1 otherwise; selectedIndex is the
   * highlighted letter, -1 for none.
   */
  int currentIndex = -1;
  int selectedIndex = -1;
  ResultCallback letterListener;
  Paint paint = new Paint();
  Bitmap scrollBitmap;
  boolean pressed = false;

  public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public MyLetterListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void setOnLetterChangedListener(ResultCallback listener) {
    this.letterListener = listener;
  }

  public final void selectLetter(String letter)
  {
    int i = 0;
    while (true)
    {
      // unknown letters fall back to the first entry
      if (i >= this.letters.length)
      {
        i = 0;
        break;
      }
      // Case is ignored, so "b" selects B.
      if (this.letters[i].equalsIgnoreCase(letter))
        break;
      i++;
    }
    if ((this.letterListener != null) && (i >= 0) && (i < this.letters.length))
    {
      this.letterListener.onSelected(this.letters[i], true);
      this.currentIndex = i;
      this.selectedIndex = i;
      invalidate();
    }
  }

  public boolean dispatchTouchEvent(MotionEvent event)
  {
    int action = event.getAction();
    // E.g. height 540 with 27 letters: y 110 gives (int)(110/540*27) = 5, which is E.
    int i1 = (int)(event.getY() / getHeight() * this.letters.length);
    int i = this.currentIndex;
    ResultCallback listener = this.letterListener;
    switch (action) {
    // 0 is ACTION_DOWN; the pressed background is set even if nothing is reported.
    case 0:
        this.pressed = true;
        setBackgroundResource(R.drawable.contact_list_scroll_pressed_bg);
        if ((i != i1) && (listener != null) && (i1 >= 0) && (i1 < this.letters.length))
        {
          listener.onSelected(this.letters[i1], false);
          this.currentIndex = i1;
          this.selectedIndex = i1;
          invalidate();
        }
        break;
    // 1 is ACTION_UP: the highlight keeps the last reported letter, or clears if none was reported
    // in this touch.
    case 1:
    	this.pressed = false;
    	this.selectedIndex = this.currentIndex;
        this.currentIndex = -1;
    	this.setBackgroundDrawable(null);
    	this.invalidate();
        break;
    // 2 is ACTION_MOVE; dragging past either end gives an out-of-range index, which is ignored.
    case 2:
        if ((i != i1) && (listener != null) && (i1 >= 0) && (i1 < this.letters.length))
        {
          listener.onSelected(this.letters[i1], false);
          this.currentIndex = i1;
          this.selectedIndex = i1;
          invalidate();
        }
        break;
    default:
        break;
    }
    // Consuming every event here means default dispatch never calls onTouchEvent.
    return true;
  }

   public boolean onTouchEvent(MotionEvent event)
   {
       return super.onTouchEvent(event);
   }

  
  
  protected void onDraw(Canvas canvas)
  {
	  super.onDraw(canvas);
  
    int i = getHeight();
    int j = getWidth();
    // Integer division: height 540 over 27 letters gives rows of 20.
    float letterHight = i / this.letters.length;
	if (this.selectedIndex != -1) {
	      float i1;
	      float i2;
	      if (this.scrollBitmap == null)
	      {
	        this.scrollBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.contact_list_scroll_long_position)).getBitmap();
	      }
	      i1 = (int)((j - this.scrollBitmap.getWidth()) / 2 + 0.5);
	      // Centres the marker in the selected row, then offsets it 1 px right and 5 px down.
	      i2 = this.selectedIndex * letterHight + (int)((letterHight - this.scrollBitmap.getHeight()) / 2.0F + 0.5);
	      canvas.drawBitmap(this.scrollBitmap, i1 + 1.0F, i2 + 5.0F, null);
    }
    for (int i1=0;i1 < this.letters.length;i1++)
    {
    	this.paint.setColor(Color.parseColor("#889f9f9f"));
    	this.paint.setTypeface(Typeface.DEFAULT_BOLD);
    	this.paint.setAntiAlias(true);
    	this.paint.setTextSize(letterHight-5F);
      float f1 = j / 2 - this.paint.measureText(this.letters[i1]) / 2.0F + 0.5F;
      float f2 = i1 * letterHight + letterHight + 0.5F;
      canvas.drawText(this.letters[i1], f1, f2, this.paint);
      if (i1 == this.selectedIndex)
      {
        this.paint.setColor(Color.parseColor("#ffffff"));
        this.paint.setFakeBoldText(true);
        canvas.drawText(this.letters[i1], f1, f2, this.paint);
      }
      // Clears the white colour and fake bold before the next letter is drawn.
      this.paint.reset();
    }
  }

}
