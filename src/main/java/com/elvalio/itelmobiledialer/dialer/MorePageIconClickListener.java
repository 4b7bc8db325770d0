/*
 * Starts the activity class held by the tapped cell's view holder, using the adapter's activity as
 * the context.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.Intent;
import android.view.View;

/** Opens the screen of the tapped icon's cell. */
final class MorePageIconClickListener implements View.OnClickListener
{
	final MorePageAdapter adapter;

	MorePageIconClickListener(MorePageAdapter morepageadapter)
	{
		adapter = morepageadapter;
	}

	@Override
	public final void onClick(View v)
	{
		// The holder is the tag of the icon's parent, so the tapped view must sit directly inside
		// the cell view that carries it.
		MorePageViewHolder holder = (MorePageViewHolder) ((View) v.getParent()).getTag();
		adapter.activity.startActivity(new Intent(adapter.activity, holder.target));
	}
}
