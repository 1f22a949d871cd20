package com.cm.app.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cm.app.R;

import java.util.ArrayList;

public final class DropDownMenu {
	protected OnItemSelectedListener listener;
	Context context;
	private View contentView;
	// 弹出位置：1左上 2中上 3右上 4左下 5中下 6右下
	private int gravity;
	private AdapterView.OnItemClickListener listener2 = new DropDownItemClickListener(DropDownMenu.this);
	private ListView listView;
	private int screenWidth;
	private int screenHeight;
	TextView wrapTextView;
	PopupWindow popupWindow;
	ArrayList items;

	public DropDownMenu(Context c) {
		context = c;
		gravity = 3;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		items = new ArrayList();
		contentView = LayoutInflater.from(context).inflate(R.layout.drop_down_menu_layout, null);
		wrapTextView = (TextView)contentView.findViewById(R.id.wrap_content);
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	public final void addItem(int i, String label) {
		DropDownItem item = new DropDownItem(this, i, label);
		items.add(item);
	}
	
	public final void show(View view) {
		if(view != null) {
			if(listView == null) {
				listView = (ListView)contentView.findViewById(R.id.drop_down_menu_list);
				listView.setAdapter(new DropDownAdapter(DropDownMenu.this));
				listView.setOnItemClickListener(listener2);
			}
			int y = 0;
			int x = 0;
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			y = location[1];
			int g = 0;
			switch(gravity) {
			case 1:
			{
				x = view.getLeft();
				y += (view.getBottom() - view.getTop());
				y += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			}break;
			//这种情况目前作废。
			case 2:
			{
				g = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				listView.setBackgroundResource(R.drawable.drop_down_menu_bg_style_top_middle);
				x = (int) (view.getLeft()/2.0f + view.getRight()/2.0f - screenWidth/2.0f);
				y += (view.getBottom() - view.getTop());
				y += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			}break;
			case 3:
			{
				g = Gravity.RIGHT | Gravity.TOP;
				listView.setBackgroundResource(R.drawable.drop_down_menu_bg_style_top_right);
				x = screenWidth - view.getRight();
				y += (view.getBottom() - view.getTop());
				y += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			}break;
			case 4:
			{
				g = Gravity.LEFT | Gravity.BOTTOM;
				listView.setBackgroundResource(R.drawable.drop_down_menu_bg_style_bottom_left);
				x = view.getLeft();
				y = screenHeight - y;
				y += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			}break;
			case 5:
			{
				g = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				x = (int) (view.getLeft()/2.0f + view.getRight()/2.0f - screenWidth/2.0f);
				y = screenHeight - y;
				y += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			}break;
			case 6:
			{
				g = Gravity.RIGHT | Gravity.BOTTOM;
				x = screenWidth - view.getRight();
				y = screenHeight - y;
				y += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			}break;
			default:
				y = 0;
				break;
			}
			popupWindow.showAtLocation(view, g, x, y);
		}
	}
	
	public final void setOnDismissListener(PopupWindow.OnDismissListener l) {
		popupWindow.setOnDismissListener(l);
	}
	
	public final void setOnItemSelectedListener(OnItemSelectedListener l) {
		this.listener = l;
	}
}
