/*
 * Feeds the messaging pager its three pages in tab order.
 */
package com.elvalio.itelmobiledialer.ims;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

final class ImsPagerAdapter extends FragmentPagerAdapter {
	final IMSFragmentActivity activity;

	ImsPagerAdapter(IMSFragmentActivity imsfragmentactivity) {
		super(imsfragmentactivity.getSupportFragmentManager());
		activity = imsfragmentactivity;
	}

	@Override
	public final Fragment getItem(int position) {
		// Positions 0 and 1 return the activity's fields, any other a new ImsStatusFragment. The
		// pager asks only for positions it hasn't stored yet.
		return position == 0 ? activity.firstPage : position == 1 ? activity.secondPage : new ImsStatusFragment();
	}

	@Override
	public final int getCount() {
		return 3;
	}
}
