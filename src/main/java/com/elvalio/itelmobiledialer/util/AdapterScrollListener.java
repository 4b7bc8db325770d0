package com.elvalio.itelmobiledialer.util;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/** Bound to the adapter of the list it watches; the rows need no work while the list scrolls. */
public final class AdapterScrollListener implements AbsListView.OnScrollListener {
	final BaseAdapter adapter;

	public AdapterScrollListener(BaseAdapter listAdapter) {
		adapter = listAdapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
