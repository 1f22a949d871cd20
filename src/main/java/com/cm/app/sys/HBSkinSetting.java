/*
 * Skin picker screen. onCreate builds one SkinItem per entry of skinDrawables and pairs it by
 * index with skinExampleDrawables and SkinManager.defaultIndexes. It marks the item whose id
 * matches the current skin and shows that item's example image. Items are cut into pages of four,
 * and buildPage turns each page into a horizontal row added to the ViewFlipper. buildPage also
 * stores each item's inflated view in viewMap under its drawable and gives it a
 * SkinItemClickListener holding the item and its check-mark image. The back button ends the screen
 * through onClick.
 */
package com.cm.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 皮肤选择
 */
public class HBSkinSetting extends Activity implements View.OnClickListener {

	/**
	 * Holds the drawable resource of the selected item, not its skin id.
	 */
	int selectedSkin;

	/**
	 * 皮肤项列表
	 */
	private List skinItems;

	/**
	 * 背景图片
	 */
	private int[] skinDrawables = { R.drawable.skin_graywhite,
			R.drawable.skin_pink, R.drawable.skin_black, R.drawable.skin_blue, };

	/**
	 * Read with the same index as skinDrawables, so it needs the same order and at least the same
	 * length.
	 */
	private int[] skinExampleDrawables = { R.drawable.skin_graywhite_example,
			R.drawable.skin_pink_example, R.drawable.skin_black_example,
			R.drawable.skin_blue_example, };

	/**
	 * 按背景图片保存每个皮肤项的视图
	 */
	HashMap viewMap;

	/**
	 * ViewFlipper 实例
	 */
	private ViewFlipper viewFlipper;

	ImageView exampleImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_setting_layout);

		// 设置皮肤
		SkinManager.applyTitleBarSkin(this);

		// 返回
		findViewById(R.id.btn_left).setOnClickListener(this);

		// 标题
		((TextView) this.findViewById(R.id.tv_title)).setText("皮肤设置");

		exampleImage = (ImageView) findViewById(R.id.example_img);

		viewFlipper = (ViewFlipper) this.findViewById(R.id.viewflipper);

		skinItems = new ArrayList();

		// 当前使用的皮肤
		int skinId = SkinManager.getSkinId(this);
		for (int index = 0; index < skinDrawables.length; ++index) {
			SkinItem skinItem = new SkinItem(this);
			skinItem.drawable = skinDrawables[index];
			skinItem.exampleDrawable = skinExampleDrawables[index];
			// defaultIndexes also needs at least as many entries as skinDrawables.
			skinItem.skinId = SkinManager.defaultIndexes[index];
			// If no item matches, no item is selected and the example image stays unset.
			if (skinId == skinItem.skinId) {
				skinItem.selected = true;
				selectedSkin = skinItem.drawable;
				exampleImage.setBackgroundResource(skinItem.exampleDrawable);
			}
			skinItems.add(skinItem);
		}
		viewMap = new HashMap(skinItems.size());
		// 每页4个皮肤
		int pageCount = skinDrawables.length / 4;
		if (skinDrawables.length % 4 != 0) {
			pageCount = pageCount + 1;
		}
		for (int i = 0; i < pageCount; i++) {

			// The last page runs to the end of the list, so with 6 items the pages hold items 0 to
			// 3 and 4 to 5.
			if (i == (pageCount - 1)) {
				viewFlipper.addView(buildPage(skinItems.subList(4 * i,
						skinDrawables.length)), i);
			} else {

				viewFlipper.addView(
						buildPage(skinItems.subList(4 * i, 4 * (i + 1))), i);

			}

		}

	}

	/**
	 * 创建每一页
	 */
	private View buildPage(List list) {
		View container = null;
		LinearLayout iconLayout = new LinearLayout(this);
		iconLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		iconLayout.setOrientation(LinearLayout.HORIZONTAL);
		iconLayout.setGravity(Gravity.CENTER);
		container = iconLayout;

		for (int index = 0; index < list.size(); index++) {
			// A failure on one item is printed and that item is left out; the rest of the page is
			// still built.
			try {
				final SkinItem skinItem = (SkinItem) list.get(index);
				View v = LayoutInflater.from(this).inflate(
						R.layout.skin_item_layout, null);
				// 存入哈希表中
				viewMap.put(skinItem.drawable, v);
				LinearLayout imageview = (LinearLayout) v
						.findViewById(R.id.skin_type);
				ImageView selectImage = (ImageView) v
						.findViewById(R.id.isUsing_img);
				imageview.setBackgroundResource(skinItem.drawable);
				// Only the selected item shows its check mark.
				if (skinItem.selected) {
					selectImage.setVisibility(View.VISIBLE);
				} else {
					selectImage.setVisibility(View.GONE);
				}
				View.OnClickListener listener = new SkinItemClickListener(this,
						skinItem, selectImage);
				imageview.setOnClickListener(listener);
				iconLayout.addView(v);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return container;
	}

	/**
	 * The only view given this listener is the back button, so any click here closes the screen.
	 */
	@Override
	public void onClick(View view) {
		finish();
	}

}
