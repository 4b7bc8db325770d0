/*
 * Shows or hides a content child each time its handle child is tapped, and tells an optional open
 * or close listener after each change. Inflation wires the handle's click to this view and hides
 * the content, so the drawer always starts closed. After that, the opened flag and the content's
 * visibility change together in onClick.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** A drawer of two children, R.id.handle and R.id.content: a tap on the handle opens or closes the content. */
public class MultiDirectionSlidingDrawer extends LinearLayout implements View.OnClickListener {
	private View content;
	private boolean opened = false;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both children must exist in the inflated layout: a missing content or handle id makes
		// findViewById return null and the next call throws.
		content = findViewById(R.id.content);
		content.setVisibility(View.GONE);
		findViewById(R.id.handle).setOnClickListener(this);
	}

	public void setOnDrawerOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The flag flips first so that the listener chosen below matches the new state.
		opened = !opened;
		content.setVisibility(opened ? View.VISIBLE : View.GONE);
		if (opened && openListener != null) {
			openListener.onOpen();
		} else if (!opened && closeListener != null) {
			closeListener.onClose();
		}
	}
}
