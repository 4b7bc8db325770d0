/*
 * Grid adapter for the More page. Each cell is a square of the activity's cellSize, showing the
 * icon and label of the MorePageItem at that position.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.ArrayList;

final class MorePageAdapter extends BaseAdapter
{
	private ArrayList items;
	final MorePageActivity activity;

	public MorePageAdapter(MorePageActivity morepageactivity, ArrayList itemList)
	{
		super();
		activity = morepageactivity;
		items = itemList;
	}

	private MorePageItem getEntry(int i)
	{
		return (MorePageItem) items.get(i);
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int i)
	{
		return getEntry(i);
	}

	public final long getItemId(int i)
	{
		return i;
	}

	public final View getView(int position, View view, ViewGroup viewgroup)
	{
		MorePageViewHolder holder;
		// New cells cache a view holder in their tag and recycled cells reuse it, so each cell
		// looks up its views only once.
		if (view == null)
		{
			view = activity.getLayoutInflater().inflate(R.layout.morepage_item_layout, null);
			view.setLayoutParams(new AbsListView.LayoutParams(activity.cellSize, activity.cellSize));
			holder = new MorePageViewHolder();
			holder.label = (TextView) view.findViewById(R.id.menu_icon_text);
			holder.icon = (ImageView) view.findViewById(R.id.menu_icon);
			// The icon takes half the cell, rounded up: a cellSize of 101 gives 101 - 50 = 51.
			int iconSize = activity.cellSize - activity.cellSize / 2;
			holder.icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
			view.setTag(holder);
		}
		else
		{
			holder = (MorePageViewHolder) view.getTag();
		}
		holder.icon.setImageResource(getEntry(position).iconRes);
		holder.label.setText(getEntry(position).title);
		// The target is rewritten on every bind, so a recycled cell carries its current item's
		// target; a new click listener is also attached each time.
		holder.target = getEntry(position).target;
		holder.icon.setOnClickListener(new MorePageIconClickListener(this));
		return view;
	}
}
