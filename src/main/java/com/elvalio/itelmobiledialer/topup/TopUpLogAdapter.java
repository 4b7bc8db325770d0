/*
 * Builds the rows of the top-up log list. The inherited CursorListAdapter state (view types,
 * headers and offsets) decides whether each position is a section header or a log entry. getView
 * inflates or reuses the matching layout, keeping a LogItemViewHolder in the view tag. Entry rows
 * map the list position to a cursor row and fill in the contact name or number, time, status icon,
 * contact photo and amount.
 */
package com.elvalio.itelmobiledialer.topup;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.util.ContactLookup;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.text.DateFormat;
import java.util.Date;

final class TopUpLogAdapter extends CursorListAdapter {
    final TopUpLogReportActivity activity;

    public TopUpLogAdapter(TopUpLogReportActivity topUpLogReportActivity, Cursor cursor, String dateColumn) {
        // The cursor and date column name go to CursorListAdapter, which supplies the headers and
        // offsets fields that getView reads.
        super(cursor, dateColumn);
        activity = topUpLogReportActivity;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        // With an empty cursor the passed view comes back unchanged, which can be null when no
        // view is being recycled.
        if (cursor.getCount() <= 0) {
            return view;
        }
        // view type 0 is a log entry, any other type is a section header
        if (type != 0) {
            LogItemViewHolder logItemViewHolder;
            // A header layout is inflated only when nothing is recycled; otherwise the holder
            // comes from the recycled view's tag.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.mtu_log_header, null);
                logItemViewHolder = new LogItemViewHolder();
                logItemViewHolder.viewType = type;
                logItemViewHolder.dateText = (TextView) view.findViewById(R.id.pcl_header);
                view.setTag(logItemViewHolder);
            } else {
                logItemViewHolder = (LogItemViewHolder) view.getTag();
                // If the recycled holder was set up for another view type, the header TextView is
                // looked up again and the holder's type updated.
                if (logItemViewHolder.viewType != type) {
                    logItemViewHolder.viewType = type;
                    logItemViewHolder.dateText = (TextView) view.findViewById(R.id.pcl_header);
                }
            }
            // headers maps a list position to its header text.
            logItemViewHolder.dateText.setText(headers.get(position));
            return view;
        } else {
            LogItemViewHolder logItemViewHolder2;
            // An entry layout is inflated only when nothing is recycled, and all six child views
            // are cached in the holder so later binds skip findViewById.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.mtu_log_items, null);
                logItemViewHolder2 = new LogItemViewHolder();
                logItemViewHolder2.viewType = type;
                logItemViewHolder2.nameText = (TextView) view.findViewById(R.id.pcl_name);
                logItemViewHolder2.typeIcon = (ImageView) view.findViewById(R.id.pcl_type);
                logItemViewHolder2.numberText = (TextView) view.findViewById(R.id.pcl_number);
                logItemViewHolder2.dateText = (TextView) view.findViewById(R.id.pcl_time);
                logItemViewHolder2.contactImage = (ImageView) view.findViewById(R.id.contact_image);
                logItemViewHolder2.amountText = (TextView) view.findViewById(R.id.pcl_duration);
                view.setTag(logItemViewHolder2);
            } else {
                logItemViewHolder2 = (LogItemViewHolder) view.getTag();
                // A holder left from another view type has all entry views looked up again before
                // binding.
                if (logItemViewHolder2.viewType != type) {
                    logItemViewHolder2.viewType = type;
                    logItemViewHolder2.nameText = (TextView) view.findViewById(R.id.pcl_name);
                    logItemViewHolder2.typeIcon = (ImageView) view.findViewById(R.id.pcl_type);
                    logItemViewHolder2.numberText = (TextView) view.findViewById(R.id.pcl_number);
                    logItemViewHolder2.dateText = (TextView) view.findViewById(R.id.pcl_time);
                    logItemViewHolder2.contactImage = (ImageView) view.findViewById(R.id.contact_image);
                    logItemViewHolder2.amountText = (TextView) view.findViewById(R.id.pcl_duration);
                }
            }
            // offsets.get(position) is the number of header rows above that position; e.g. position 5
            // with 2 headers above reads cursor row 3.
            cursor.moveToPosition(position - offsets.get(position));
            // Columns are looked up by name on each bind; date is read as a long and later passed
            // to java.util.Date, so it is in epoch milliseconds.
            String number = cursor.getString(cursor.getColumnIndex("number"));
            String amount = cursor.getString(cursor.getColumnIndex("amount"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            long date = cursor.getLong(cursor.getColumnIndex("date"));
            String name = ContactLookup.getContactName(activity, number);
            // With no contact name (null or empty), the number fills the name slot and the number
            // slot shows the unknown string.
            if (name == null || name.equals("")) {
                logItemViewHolder2.nameText.setText(number);
                logItemViewHolder2.numberText.setText(R.string.unknown);
            } else {
                logItemViewHolder2.nameText.setText(name);
                logItemViewHolder2.numberText.setText(number);
            }
            // Only the time is shown, in DateFormat.SHORT style.
            logItemViewHolder2.dateText.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(date)));
            // Status 1 shows the success icon and 0 the failure icon; any other value, such as 2
            // or -1, shows the pending icon.
            if (status == 1) {
                logItemViewHolder2.typeIcon.setBackgroundResource(R.drawable.ic_mtu_success);
            } else if (status == 0) {
                logItemViewHolder2.typeIcon.setBackgroundResource(R.drawable.ic_mtu_failure);
            } else {
                logItemViewHolder2.typeIcon.setBackgroundResource(R.drawable.ic_mtu_pending);
            }
            Uri photoUri = ContactLookup.getContactPhotoUri(activity, number);
            // Without a contact photo URI, a placeholder drawable is shown in its place.
            if (photoUri == null) {
                logItemViewHolder2.contactImage.setImageResource(R.drawable.pic_phonebook_no_image);
            } else {
                logItemViewHolder2.contactImage.setImageURI(photoUri);
            }
            // The amount label's text is followed directly by the raw amount string, with no
            // separator added here.
            logItemViewHolder2.amountText.setText(activity.getString(R.string.amount) + amount);
            // The row's _id is kept in the holder, so it travels with the view.
            logItemViewHolder2.id = cursor.getLong(cursor.getColumnIndex("_id"));
            return view;
        }
    }
}
