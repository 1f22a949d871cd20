package com.cm.app.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表，当前分组的标题固定显示在列表顶部.
 * 适配器实现ListCallback时，由getItemSpan决定标题隐藏(0)、固定(1)或被下一分组推上去(2)，
 * onItemViewChanged绑定标题内容，点击标题时调用bindItemView.
 */
public class GroupListView extends ExpandableListView {
	private ListCallback callback;
	private ExpandableListAdapter groupAdapter;
	private View headerView;
	private int headerWidth, headerHeight;
	private boolean headerVisible;
	private int headerGroup = -1;

	public GroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		groupAdapter = adapter;
		callback = adapter instanceof ListCallback ? (ListCallback) adapter : null;
		headerView = null;
		requestLayout();
	}

	private void updateHeader() {
		if (callback == null || groupAdapter.getGroupCount() == 0) {
			headerVisible = false;
			return;
		}
		if (headerView == null) {
			headerView = groupAdapter.getGroupView(0, false, null, this);
			measureHeader();
		}
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
				? getPackedPositionChild(packed) : -1;
		if (group < 0) {
			headerVisible = false;
			return;
		}
		headerGroup = group;
		int top = 0;
		switch (callback.getItemSpan(group, child)) {
		case 0:
			headerVisible = false;
			return;
		case 2:
			View first = getChildAt(0);
			int bottom = first != null ? first.getBottom() : 0;
			if (bottom < headerHeight) {
				top = bottom - headerHeight;
			}
			break;
		default:
			break;
		}
		callback.onItemViewChanged(headerView, group);
		headerView.layout(0, top, headerWidth, headerHeight + top);
		headerVisible = true;
	}

	private void measureHeader() {
		if (headerView != null) {
			headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		measureHeader();
		updateHeader();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateHeader();
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (headerVisible && event.getY() >= headerView.getTop() && event.getY() < headerView.getBottom()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				callback.bindItemView(headerGroup, headerView);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
