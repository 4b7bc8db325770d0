/*
 * Keeps one SQLite database of four tables behind a single process-wide instance: contacts with
 * presence, messages, groups and the top-up log. Reads go through two helpers that return the
 * first column of the first row, as a string or as an int with 0 for no row, so an unknown number
 * or group reads as 0 or null rather than failing. One-to-one messages carry an empty groupid,
 * which the unread count and the chat query rely on. Writers that touch a contact insert it first,
 * so later updates find a row.
 */
package com.elvalio.itelmobiledialer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvalio.itelmobiledialer.util.ContactLookup;

/**
 * The app's store of contacts and their presence, chat messages, groups and the top-up log (status
 * 0 failed, 1 done, 2 pending).
 */
public final class ContactStore extends SQLiteOpenHelper {
	/**
	 * The one shared instance, created lazily under the class lock in getInstance.
	 */
	private static ContactStore instance;
	private final Context context;

	private ContactStore(Context context) {
		super(context, "mobiledialer.db", null, 1);
		this.context = context;
	}

	public static synchronized ContactStore getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the shared instance does not hold on to the
			// calling activity.
			instance = new ContactStore(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// number is UNIQUE, so addContact's ignore-on-conflict keeps the first row per number;
		// presence defaults to 4, offline.
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT UNIQUE, name TEXT,"
				+ " presencestate INTEGER DEFAULT 4, presencenote TEXT)");
		db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, groupid TEXT,"
				+ " body TEXT, date INTEGER, outgoing INTEGER, unread INTEGER)");
		db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupid TEXT UNIQUE, name TEXT,"
				+ " members TEXT, admin INTEGER, active INTEGER)");
		db.execSQL("CREATE TABLE topuplog (_id INTEGER PRIMARY KEY AUTOINCREMENT, requestid TEXT, number TEXT,"
				+ " amount TEXT, status INTEGER, date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Keeps the digits of a number only, for example "+1 (555) 010-2" gives "15550102". */
	public String normalizeNumber(String number) {
		return number == null ? null : number.replaceAll("\\D", "");
	}

	private String query(String sql, String arg) {
		// A null arg is bound as an empty string, since Android bind arguments may not be null; a
		// lookup of null then matches only rows whose column is empty.
		Cursor cursor = getReadableDatabase().rawQuery(sql, new String[] {arg == null ? "" : arg});
		try {
			// Only the first column of the first row is read: no row gives null, and so does a
			// NULL column.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private int queryInt(String sql, String arg) {
		String value = query(sql, arg);
		// No row or a NULL value reads as 0; a non-numeric text value would throw
		// NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	public int getUnreadMessageCount(String number) {
		// COUNT(*) always returns one row, so this is 0 when nothing matches; groupid = '' limits
		// the count to one-to-one chats.
		return queryInt("SELECT COUNT(*) FROM messages WHERE number = ? AND groupid = '' AND unread = 1", number);
	}

	/** 1 while the contact is online, else 0. */
	public int getOnlineStatus(String number) {
		// For example, a busy contact, state 2, gives 0.
		return getPresenceStatus(number) == 1 ? 1 : 0;
	}

	/** 1 online, 2 busy, 3 away, 4 offline; 0 for an unknown number. */
	public int getPresenceStatus(String number) {
		return queryInt("SELECT presencestate FROM contacts WHERE number = ?", number);
	}

	public String getGroupName(String groupId) {
		return query("SELECT name FROM groups WHERE groupid = ?", groupId);
	}

	public int getGroupAdminStatus(String groupId) {
		return queryInt("SELECT admin FROM groups WHERE groupid = ?", groupId);
	}

	public int getGroupActiveStatus(String groupId) {
		return queryInt("SELECT active FROM groups WHERE groupid = ?", groupId);
	}

	public String[] getGroupMembers(String groupId) {
		String members = query("SELECT members FROM groups WHERE groupid = ?", groupId);
		// Members are stored joined by ';', so "a;b" gives {"a", "b"}; no group, or an empty list,
		// gives an empty array.
		return members == null || members.length() == 0 ? new String[0] : members.split(";");
	}

	public void addContact(String number) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		// The name comes from the phone's contacts at the first insert; a later call for the same
		// number changes nothing.
		values.put("name", ContactLookup.getContactName(context, number));
		getWritableDatabase().insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void setPresence(String number, int state, String note) {
		// Ensures the row exists so the update below always hits one row.
		addContact(number);
		ContentValues values = new ContentValues();
		values.put("presencestate", state);
		values.put("presencenote", note);
		getWritableDatabase().update("contacts", values, "number = ?", new String[] {number});
	}

	/** All contacts, or those of the given numbers. */
	public Cursor getContacts(String[] numbers) {
		String where = null;
		if (numbers != null) {
			where = "number IN (" + new String(new char[numbers.length]).replace("\0", "?,") + "'')";
		}
		return getReadableDatabase().query("contacts", null, where, numbers, null, null, "name, number");
	}

	public Cursor getActiveGroups() {
		return getReadableDatabase().query("groups", null, "active = 1", null, null, null, "name");
	}

	public long addMessage(String number, String groupId, String body, boolean outgoing) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("groupid", groupId);
		values.put("body", body);
		values.put("date", System.currentTimeMillis());
		values.put("outgoing", outgoing ? 1 : 0);
		// Only incoming messages start unread.
		values.put("unread", outgoing ? 0 : 1);
		return getWritableDatabase().insert("messages", null, values);
	}

	/** The messages of a one-to-one chat (groupId null) or of a group, oldest first; marks them read. */
	public Cursor getMessages(String number, String groupId) {
		// A group's messages are matched by group id alone, a one-to-one chat by number with an
		// empty groupid.
		String where = groupId == null ? "number = ? AND groupid = ''" : "groupid = ?";
		String[] args = {groupId != null ? groupId : number != null ? number : ""};
		ContentValues read = new ContentValues();
		read.put("unread", 0);
		// Messages are marked read before the query, so the returned rows already show unread 0
		// and getUnreadMessageCount drops to 0 for this chat.
		getWritableDatabase().update("messages", read, where, args);
		return getReadableDatabase().query("messages", null, where, args, null, null, "_id");
	}

	public void deleteMessage(long id) {
		getWritableDatabase().delete("messages", "_id = ?", new String[] {String.valueOf(id)});
	}

	public void addGroup(String groupId, String name, String members) {
		ContentValues values = new ContentValues();
		values.put("groupid", groupId);
		values.put("name", name);
		values.put("members", members);
		// The creator of a group is its admin, and the group starts active.
		values.put("admin", 1);
		values.put("active", 1);
		getWritableDatabase().insert("groups", null, values);
	}

	public void updateGroup(String groupId, String column, String value) {
		ContentValues values = new ContentValues();
		// column goes into the SQL as given, so it must be one of the groups table's own columns.
		values.put(column, value);
		getWritableDatabase().update("groups", values, "groupid = ?", new String[] {groupId});
	}

	public void addTopUpLog(String requestId, String number, String amount, int status) {
		ContentValues values = new ContentValues();
		values.put("requestid", requestId);
		values.put("number", number);
		values.put("amount", amount);
		values.put("status", status);
		values.put("date", System.currentTimeMillis());
		getWritableDatabase().insert("topuplog", null, values);
	}

	public void setTopUpLogStatus(String requestId, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		// Every row with this request id gets the new status.
		getWritableDatabase().update("topuplog", values, "requestid = ?", new String[] {requestId});
	}

	/** The top-ups, newest first. */
	public Cursor getTopUpLog() {
		// The _id tie-break orders rows of the same millisecond newest first as well.
		return getReadableDatabase().query("topuplog", null, null, null, null, null, "date DESC, _id DESC");
	}

	public String[] getPendingTopUpIds() {
		Cursor cursor = getReadableDatabase().query("topuplog", new String[] {"requestid"}, "status = 2", null, null, null, null);
		// The array is sized by the row count and filled in cursor order, so every slot is set.
		String[] ids = new String[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			ids[i] = cursor.getString(0);
		}
		cursor.close();
		return ids;
	}
}
