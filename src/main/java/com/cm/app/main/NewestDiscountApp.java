package com.cm.app.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.ImageLoader;

/**
 * 最新优惠: the offer's text and its pictures (extra "imageUrl", several separated by commas),
 * which a horizontal fling turns over.
 */
public class NewestDiscountApp extends Activity
{
	/** One view per loaded picture, added by DiscountImageCallback. */
	ViewFlipper imageContainer;

	private TextView indexView;
	private GestureDetector gestureDetector;

	/** Shows the next picture, coming in from the right. */
	final void showNext()
	{
		if (imageContainer.getChildCount() > 1)
		{
			imageContainer.setInAnimation(flipAnimation(1f, 0f));
			imageContainer.setOutAnimation(flipAnimation(0f, -1f));
			imageContainer.showNext();
		}
	}

	/** Shows the previous picture, coming in from the left. */
	final void showPrevious()
	{
		if (imageContainer.getChildCount() > 1)
		{
			imageContainer.setInAnimation(flipAnimation(-1f, 0f));
			imageContainer.setOutAnimation(flipAnimation(0f, 1f));
			imageContainer.showPrevious();
		}
	}

	/** After a flip: the position of the picture now shown. */
	final void onFlipEnd()
	{
		int count = imageContainer.getChildCount();
		indexView.setText(count > 1 ? (imageContainer.getDisplayedChild() + 1) + "/" + count : "");
	}

	private Animation flipAnimation(float fromX, float toX)
	{
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(300);
		if (fromX != 0f)
		{
			animation.setAnimationListener(new FlipAnimationListener(this));
		}
		return animation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newest_discount);
		SkinManager.applyTitleBarSkin(this);

		String title = getIntent().getStringExtra("title");
		String text = getIntent().getStringExtra("key");
		String imageUrl = getIntent().getStringExtra("imageUrl");
		((TextView) findViewById(R.id.tv_title)).setText(title == null ? "最新优惠" : title);
		((TextView) findViewById(R.id.discount_text)).setText(text == null ? "" : text);

		TopBarClickListener topBarListener = new TopBarClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(topBarListener);
		Button rightButton = (Button) findViewById(R.id.btn_right_txt);
		rightButton.setText("".equals(HBSystemInfo.getAccount(getApplicationContext())) ? "注册" : "充值");
		rightButton.setOnClickListener(topBarListener);

		imageContainer = (ViewFlipper) findViewById(R.id.discount_flipper);
		indexView = (TextView) findViewById(R.id.discount_index);
		gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));

		if (imageUrl != null && !"".equals(imageUrl))
		{
			ImageLoader imageLoader = new ImageLoader();
			String[] urls = imageUrl.split(",");
			for (int i = 0; i < urls.length; i++)
			{
				DiscountImageCallback callback = new DiscountImageCallback(this);
				Drawable cached = imageLoader.loadDrawable(urls[i].trim(), callback);
				if (cached != null)
				{
					callback.onDrawableLoaded(cached, urls[i].trim());
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestureDetector.onTouchEvent(event);
	}
}
