package com.jalsaria.yc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalsaria.yc.chat.util.DImenUtil;

/**
 * RelativeLayout that tells the soft keyboard showing and hiding from its own height: shrunk by
 * more than 100dp below the tallest height seen means the keyboard is shown, with that difference
 * as its height.
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {
	public interface OnSoftKeyboardListener {
		void onShown(int keyboardHeight);

		void onHidden();

		void onMeasureFinished();
	}

	private OnSoftKeyboardListener listener;
	private int maxHeight;
	private boolean keyboardShown;

	public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The tallest height measured so far stands for the keyboard-hidden height. It never
		// shrinks, so if the first measure already has the keyboard up, that height counts as
		// hidden.
		maxHeight = Math.max(maxHeight, height);
		int diff = maxHeight - height;
		int threshold = DImenUtil.dip2px(getContext(), 100);
		if (listener != null) {
			// Only a change of state is reported, so repeated measures with the keyboard up call
			// onShown once. With no listener set, the shown flag is not updated either.
			if (!keyboardShown && diff > threshold) {
				keyboardShown = true;
				listener.onShown(diff);
			} else if (keyboardShown && diff <= threshold) {
				keyboardShown = false;
				listener.onHidden();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This is called after every measure, whether or not the keyboard state changed.
		if (listener != null) {
			listener.onMeasureFinished();
		}
	}
}
