/*
 * Animates a view's bottom margin to toggle it: a view at margin 0 slides to minus its own height
 * and is then set GONE, and a view at any other margin slides back to 0.
 */
package com.cm.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 改变view底部边距时的动画效果
 */
public final class BottomMarginAnimation extends Animation {

	private View view;

	// 效果作用等到动画结束时，隐藏组件
	private boolean hideOnEnd = false;

	// 动画是否结束
	private boolean finished = false;

	// 组件的原边距
	private int originalMargin;

	// 组件移动要达到的边距
	private int targetMargin;

	// 布局参数
	private LinearLayout.LayoutParams layoutParams;

	public BottomMarginAnimation(final View view, final int duration) {

		this.setDuration(duration);
		this.view = view;

		// 获取布局参数
		this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

		// 判断动画结束时是否隐藏组件
		this.hideOnEnd = layoutParams.bottomMargin == 0;

		// 记录原边距
		this.originalMargin = layoutParams.bottomMargin;

		// 计算移动的目标边距
		targetMargin = originalMargin == 0 ? 0 - view.getHeight() : 0;

		view.setVisibility(View.VISIBLE);

	}

	@Override
	protected final void applyTransformation(final float interpolatedTime,
			final Transformation t) {

		super.applyTransformation(interpolatedTime, t);

		if (interpolatedTime < 1) {

			// Halfway from 0 to -120 (time 0.5) gives -60, and the int cast truncates toward zero.
			layoutParams.bottomMargin = originalMargin
					+ (int) ((targetMargin - originalMargin) * interpolatedTime);
			view.requestLayout();

		} else if (!finished) {

			layoutParams.bottomMargin = targetMargin;
			view.requestLayout();

			if (hideOnEnd) {

				view.setVisibility(View.GONE);

			}

			// The flag keeps the final step and the hide to a single run if time 1 is applied
			// again.
			finished = true;

		}

	}

}
