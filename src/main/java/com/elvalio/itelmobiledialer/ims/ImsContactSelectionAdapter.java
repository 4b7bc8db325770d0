/*
 * Shows contacts as selectable rows, each with a name or number, a presence icon and note, a
 * photo, an unread-message badge and a checkbox. newView inflates a row and stores a
 * ContactRowHolder in the view's tag, and bindView reads that holder back so it can refill
 * recycled rows without new lookups. Checked numbers are kept in selectedNumbers, which
 * getSelectedNumbers returns by reference. Photo refreshes depend on the static
 * imageRefreshNumbers list that IMSPeopleSelectionActivity shares with this adapter.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.itelmobiledialer.util.StatusTextFormatter;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.ArrayList;

final class ImsContactSelectionAdapter extends CursorAdapter {
	ArrayList selectedNumbers = null;
	final IMSPeopleSelectionActivity activity;

	public ImsContactSelectionAdapter(IMSPeopleSelectionActivity activity) {
		// No cursor yet and no auto-requery: the list is empty until a cursor is supplied later.
		super(activity, null, false);
		this.activity = activity;
		this.selectedNumbers = new ArrayList();
	}

	// Inflates a contact row and caches its views in a holder.
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.ims_contact_selection_row, null);
		final ContactRowHolder holder = new ContactRowHolder();

		holder.nameText = (TextView) view.findViewById(R.id.name);
		holder.stateImage = (ImageView) view.findViewById(R.id.state);
		holder.statusText = (TextView) view.findViewById(R.id.status);
		holder.notificationText = (TextView) view.findViewById(R.id.notification);
		holder.contactImage = (ImageView) view.findViewById(R.id.contact_image);
		holder.selectionCheckBox = (CheckBox) view.findViewById(R.id.checkBoxSelection);
		view.setTag(holder);
		return view;
	}

	// Fills a contact row from the current cursor position.
	@Override
	public final void bindView(final View view, final Context context,
			final Cursor cursor) {
		final ContactRowHolder holder = (ContactRowHolder) view.getTag();
		// getColumnIndex returns -1 for a missing column, so the cursor must carry number,
		// presencestate, presencenote and name.
		final String num = cursor.getString(cursor.getColumnIndex("number"));
		int state = cursor.getInt(cursor.getColumnIndex("presencestate"));
		String note = cursor.getString(cursor.getColumnIndex("presencenote"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		// A null or empty name falls back to the raw number.
		if (name != null && !name.equals("")) {
			holder.nameText.setText(name);
		} else {
			holder.nameText.setText(num);
		}
		holder.statusText.setText(StatusTextFormatter.format(context,
				note));
		// Codes map as 1 online, 2 busy, 3 away; anything else, such as 0 or 4, shows offline.
		if (state == 1) {
			holder.stateImage.setBackgroundResource(android.R.drawable.presence_online);

		} else if (state == 3) {
			holder.stateImage.setBackgroundResource(android.R.drawable.presence_away);

		} else if (state == 2) {
			holder.stateImage.setBackgroundResource(android.R.drawable.presence_busy);

		} else {
			holder.stateImage.setBackgroundResource(android.R.drawable.presence_offline);
		}
		// A number in the shared refresh list is reloaded with the flag set once, then removed, so
		// later binds of the same number pass false.
		if (IMSPeopleSelectionActivity.imageRefreshNumbers
				.contains(num)) {
			activity.imageLoader.loadImage(num, holder.contactImage, true);
			IMSPeopleSelectionActivity.imageRefreshNumbers.remove(num);
		} else {
			activity.imageLoader.loadImage(num, holder.contactImage, false);
		}
		int unreadMessageCount = ContactStore.getInstance(activity)
				.getUnreadMessageCount(num);
		if (unreadMessageCount > 0) {
			holder.notificationText.setVisibility(View.VISIBLE);
			holder.notificationText.setText(String.valueOf(unreadMessageCount));

		} else {
			holder.notificationText.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind because recycled views would otherwise keep the
		// previous row's number.
		view.setOnClickListener(new ContactRowClickListener(this, holder));
		holder.selectionCheckBox.setOnCheckedChangeListener(new ContactCheckChangeListener(this,
				num));
		// The new listener is already installed, so setChecked here reports this row's own number
		// if the state flips.
		if (selectedNumbers.contains(num)) {
			holder.selectionCheckBox.setChecked(true);
		} else {
			holder.selectionCheckBox.setChecked(false);
		}

	}

	public final ArrayList getSelectedNumbers() {
		return selectedNumbers;
	}

}
