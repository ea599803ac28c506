package com.rc.rcandroidapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.util.DensityUtil;

/**
 * Small red count bubble on the top right corner of another view (e.g. the number of bets
 * waiting on a lottery confirm button).
 */
public class BadgeView extends TextView {

	private boolean hideOnNull;

	public BadgeView(Context context) {
		super(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
		setLayoutParams(lp);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 1),
				DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 1));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(DensityUtil.dip2px(context, 9));
		setBackground(bg);
		setHideOnNull(true);
		setBadgeCount(0);
	}

	/**
	 * When set, the badge is hidden while it shows nothing or 0.
	 */
	public void setHideOnNull(boolean hideOnNull) {
		this.hideOnNull = hideOnNull;
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (hideOnNull && (text == null || text.toString().length() == 0
				|| "0".equals(text.toString()))) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		super.setText(text, type);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
	}

	/**
	 * Distance in dp from the top and right edges of the target.
	 */
	public void setBadgeMargin(int dipMargin) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		int margin = DensityUtil.dip2px(getContext(), dipMargin);
		lp.topMargin = margin;
		lp.rightMargin = margin;
		setLayoutParams(lp);
	}

	/**
	 * Puts the badge over the target. A target whose parent is not a FrameLayout is wrapped in a
	 * new FrameLayout that takes the target's place and layout params.
	 */
	public void setTargetView(View target) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		ViewParent parent = target.getParent();
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this);
		} else if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			group.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			group.addView(container, index, params);
			container.addView(target, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(this);
		}
	}

}
