/*
 * Shows a thank-you page whose title comes from the "title" extra, and whose user text is the
 * first item loaded from "thank_user_config.xml". A single ThankUserClickListener serves both the
 * feedback button and the back icon. The rest of the page holds fixed strings, the QQ group from
 * resources, and a tiled divider image.
 */
package com.cm.app.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.call.CollectionStore;
import com.cm.app.tools.SkinManager;

import java.util.List;

/**
 * 致谢用户页面
 * 
 */
public class HBThankUser extends Activity{

	Context appContext;
	
	private TextView titleView;
	private Button feedbackButton; // 反馈按钮
	private ImageView backButton; // 退出按钮
	private TextView posterView;
	private TextView userView;
	private ImageView signatureView;// 分隔线
	private TextView flockView;
	private TextView ideaView;
	
	/**
	 * Raw list from CollectionStore; only the first element is read, cast to CharSequence.
	 */
	private List configList;
	
	private View.OnClickListener clickListener = new ThankUserClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before super.onCreate and setContentView, because it
		// cannot be changed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.thank_user);
		
		SkinManager.applyTitleBarSkin(this);
		appContext = this;
		
		// The page expects this list to hold at least one item, since onCreate reads index 0.
		configList = CollectionStore.loadItems(appContext, "thank_user_config.xml");
		
		titleView = (TextView) this.findViewById(R.id.tv_title);
		feedbackButton = (Button) this.findViewById(R.id.btn_right_txt);
		feedbackButton.setVisibility(View.VISIBLE);
		posterView = (TextView) this.findViewById(R.id.thank_poster);
		flockView = (TextView) this.findViewById(R.id.thank_flock);
		ideaView = (TextView) this.findViewById(R.id.thank_idea);
		userView = (TextView) this.findViewById(R.id.thank_user);
		
		backButton = (ImageView) this.findViewById(R.id.btn_left);
		signatureView = (ImageView)this.findViewById(R.id.sigline);
		
		feedbackButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		
		findViewById(R.id.mainLayout).setBackgroundColor(
				Color.parseColor("#EDEDED"));

		// The launching Intent must carry extras with "title", because getExtras() is dereferenced
		// without a check.
		Bundle bundle = this.getIntent().getExtras();
		titleView.setText(bundle.getString("title"));
		feedbackButton.setText("我要反馈");
		posterView.setText("让我们来一起进步！");
		
		flockView.setText("官方QQ群："+appContext.getString(R.string.qq_group));
		ideaView.setText("意见反馈如被采纳将获得奖励话费");
		userView.setText((CharSequence)configList.get(0));
		// The divider bitmap is wrapped in a repeating drawable so it tiles across the view rather
		// than being stretched.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.sigline);
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		bmpDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bmpDraw.setDither(true);
		signatureView.setBackgroundDrawable(bmpDraw);
	}
}
