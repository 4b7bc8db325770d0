/*
 * Builds a three-column grid of seven entries, each with an icon, a label and the screen it opens,
 * and shows it through one adapter. The cell size, a third of the display width, is kept in a
 * field of the activity.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.elvalio.itelmobiledialer.ims.IMSFragmentActivity;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.ArrayList;

/** A grid of the app's other screens, three to a row. */
public class MorePageActivity extends Activity
{
	int cellSize;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// For example, a 1080-pixel-wide display gives 360-pixel cells.
		cellSize = getResources().getDisplayMetrics().widthPixels / 3;
		ArrayList<MorePageItem> items = new ArrayList<MorePageItem>();
		// List order is grid order: the seven entries fill rows of 3, 3 and 1.
		items.add(new MorePageItem(android.R.drawable.sym_action_chat, getString(R.string.messages), IMSFragmentActivity.class));
		items.add(new MorePageItem(android.R.drawable.ic_menu_share, getString(R.string.invite_friends), InviteFriendsActivity.class));
		items.add(new MorePageItem(android.R.drawable.ic_menu_add, getString(R.string.top_up), MobileTopUpActivity.class));
		items.add(new MorePageItem(android.R.drawable.ic_menu_recent_history, getString(R.string.top_up_log), TopUpLogReportActivity.class));
		items.add(new MorePageItem(android.R.drawable.ic_menu_call, getString(R.string.rate), RateActivity.class));
		items.add(new MorePageItem(android.R.drawable.ic_menu_info_details, getString(R.string.about), AboutActivity.class));
		items.add(new MorePageItem(android.R.drawable.ic_menu_edit, getString(R.string.sign_up), SignupActivity.class));
		GridView grid = new GridView(this);
		// Must match the divisor of cellSize so that three cells span the width.
		grid.setNumColumns(3);
		grid.setAdapter(new MorePageAdapter(this, items));
		setContentView(grid);
	}
}
