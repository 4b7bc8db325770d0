package com.elvalio.itelmobiledialer.topup;

import android.database.Cursor;
import android.widget.BaseAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A list of a cursor's rows under a header for each day of the date column (rows newest first).
 * headers maps a header's position to its day text; offsets gives the headers above a position.
 */
abstract class CursorListAdapter extends BaseAdapter {
    final Cursor cursor;
    final HashMap<Integer, String> headers = new HashMap<Integer, String>();
    final List<Integer> offsets = new ArrayList<Integer>();

    CursorListAdapter(Cursor cursor, String dateColumn) {
        this.cursor = cursor;
        String day = null;
        for (int row = 0; cursor.moveToPosition(row); row++) {
            String rowDay = DateFormat.getDateInstance().format(new Date(cursor.getLong(cursor.getColumnIndex(dateColumn))));
            if (!rowDay.equals(day)) {
                day = rowDay;
                headers.put(offsets.size(), day);
                offsets.add(headers.size());
            }
            offsets.add(headers.size());
        }
    }

    public final int getCount() {
        return offsets.size();
    }

    public final Object getItem(int position) {
        return headers.containsKey(position) ? headers.get(position) : Integer.valueOf(position - offsets.get(position));
    }

    public final long getItemId(int position) {
        return position;
    }

    public final int getItemViewType(int position) {
        return headers.containsKey(position) ? 1 : 0;
    }

    public final int getViewTypeCount() {
        return 2;
    }
}
