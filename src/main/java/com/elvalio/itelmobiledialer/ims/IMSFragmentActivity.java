package com.elvalio.itelmobiledialer.ims;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** The messaging screen: pages of contacts, groups and the own status, each behind a tab. */
public class IMSFragmentActivity extends FragmentActivity implements View.OnClickListener {
	TextView leftTab, middleTab, rightTab;
	ImsListFragment firstPage = ImsListFragment.newInstance(false);
	ImsListFragment secondPage = ImsListFragment.newInstance(true);
	private ViewPager pager;

	// The list pages take no typing, so the soft keyboard goes away.
	static void hideKeyboard(IMSFragmentActivity activity) {
		((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.pager.getWindowToken(), 0);
	}

	// The status page handles its own keyboard.
	static void keepKeyboard(IMSFragmentActivity activity) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ims_tabs);
		leftTab = (TextView) findViewById(R.id.left_tab);
		middleTab = (TextView) findViewById(R.id.middle_tab);
		rightTab = (TextView) findViewById(R.id.right_tab);
		leftTab.setOnClickListener(this);
		middleTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImsPagerAdapter(this));
		ImsPageChangeListener listener = new ImsPageChangeListener(this);
		pager.setOnPageChangeListener(listener);
		listener.onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		pager.setCurrentItem(v == leftTab ? 0 : v == middleTab ? 1 : 2);
	}
}
