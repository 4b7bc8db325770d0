/*
 * Keeps a three-tab header in step with the activity's ViewPager. Selecting a page swaps the
 * backgrounds and text colours of the activity's left, middle and right tab views and shows or
 * hides the keyboard. A change of scroll state refreshes one of the activity's two page objects.
 * Every callback reads these fields straight from the activity, so they must be set before the
 * pager delivers events.
 */
package com.elvalio.itelmobiledialer.ims;

import android.support.v4.view.ViewPager;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class ImsPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * The screen whose tab views and pages every callback updates; it is set once in the
	 * constructor and never replaced.
	 */
	final IMSFragmentActivity activity;

	ImsPageChangeListener(IMSFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int num) {
		// The argument is the pager's scroll state, not a page index: idle (0) refreshes
		// firstPage, dragging (1) refreshes secondPage, and settling (2) refreshes nothing.
		switch (num) {
		case 0:
			activity.firstPage.refresh();
			break;
		case 1:
			activity.secondPage.refresh();
		}
	}

	/**
	 * Scroll progress is not used; only state changes and selections drive the header.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// Highlights the tab of the selected page.
	@Override
	public final void onPageSelected(int position) {
		// Only the selected tab gets its selected background and white text, and the other two get
		// black text. Pages 0 and 1 call hideKeyboard, page 2 calls keepKeyboard, and any other number
		// changes nothing.
		switch (position) {
		case 0:
			activity.leftTab
					.setBackgroundResource(R.drawable.viewpager_tab_background_left_selected);
			activity.middleTab
					.setBackgroundResource(R.drawable.viewpager_tab_background_middle);
			activity.rightTab
					.setBackgroundResource(R.drawable.viewpager_tab_background_right);
			// Colours are looked up from the framework's white and black resources again on every
			// selection.
			activity.leftTab.setTextColor(activity.getResources().getColor(
					android.R.color.white));
			activity.middleTab.setTextColor(activity.getResources().getColor(
					android.R.color.black));
			activity.rightTab.setTextColor(activity.getResources().getColor(
					android.R.color.black));
			IMSFragmentActivity.hideKeyboard(activity);
			break;
		case 1:
			activity.leftTab
					.setBackgroundResource(R.drawable.viewpager_tab_background_left);
			activity.middleTab
					.setBackgroundResource(R.drawable.viewpager_tab_background_middle_selected);
			activity.rightTab
					.setBackgroundResource(R.drawable.viewpager_tab_background_right);
			activity.leftTab.setTextColor(activity.getResources().getColor(
					android.R.color.black));
			activity.middleTab.setTextColor(activity.getResources().getColor(
					android.R.color.white));
			activity.rightTab.setTextColor(activity.getResources().getColor(
					android.R.color.black));
			IMSFragmentActivity.hideKeyboard(activity);
			break;
		case 2:
			activity.leftTab
					.setBackgroundResource(R.drawable.viewpager_tab_background_left);
			activity.middleTab
					.setBackgroundResource(R.drawable.viewpager_tab_background_middle);
			activity.rightTab
					.setBackgroundResource(R.drawable.viewpager_tab_background_right_selected);
			activity.leftTab.setTextColor(activity.getResources().getColor(
					android.R.color.black));
			activity.middleTab.setTextColor(activity.getResources().getColor(
					android.R.color.black));
			activity.rightTab.setTextColor(activity.getResources().getColor(
					android.R.color.white));
			IMSFragmentActivity.keepKeyboard(activity);
		}
	}
}
