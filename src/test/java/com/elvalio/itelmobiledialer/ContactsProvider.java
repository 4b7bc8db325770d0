package com.elvalio.itelmobiledialer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The phone book for tests: contact id to its name and its numbers (or addresses). A query by
 * contact id in its selection gives the numbers; any other gives the contacts its uri names: one by
 * id, those whose name holds a filter text, or all.
 */
public final class ContactsProvider extends ContentProvider {
	public static final Map<String, String[]> people = new LinkedHashMap<String, String[]>();

	public static void install() {
		people.clear();
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(projection);
		String last = uri.getLastPathSegment();
		for (Map.Entry<String, String[]> person : people.entrySet()) {
			String[] entry = person.getValue();
			if (args != null && person.getKey().equals(args[0])) {
				for (int i = 1; i < entry.length; i++) {
					cursor.addRow(new Object[] {entry[i]});
				}
			} else if (args == null && (last.equals("contacts") || last.equals(person.getKey())
					|| entry[0].toLowerCase().contains(last.toLowerCase()))) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = projection[i].equals("_id") ? person.getKey() : projection[i].equals("display_name") ? entry[0] : null;
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
