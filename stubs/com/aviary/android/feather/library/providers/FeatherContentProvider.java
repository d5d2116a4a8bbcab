// Stand-in for the photo editor SDK's content provider: keeps the editor's sessions and their actions in SQLite.
package com.aviary.android.feather.library.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * content://PACKAGE.feather/sessions/SESSION is one session; content://PACKAGE.feather/actions/SESSION
 * its actions. Deleting a session deletes its actions too.
 */
public class FeatherContentProvider extends ContentProvider {
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "feather.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE sessions (_id INTEGER PRIMARY KEY AUTOINCREMENT, session TEXT, file_name TEXT, ctime INTEGER)");
				db.execSQL("CREATE TABLE actions (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, actions TEXT, ctime INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static boolean isSessions(Uri uri) {
		return "sessions".equals(uri.getPathSegments().get(0));
	}

	private static String table(Uri uri) {
		return isSessions(uri) ? "sessions" : "actions";
	}

	private static String sessionColumn(Uri uri) {
		return isSessions(uri) ? "session" : "session_id";
	}

	private static Uri contentUri(Context context, String table, String session) {
		return Uri.parse("content://" + context.getPackageName() + ".feather/" + table + "/" + session);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, sessionColumn(uri) + "=?",
				new String[] { uri.getLastPathSegment() }, null, null, "_id");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put(sessionColumn(uri), uri.getLastPathSegment());
		row.put("ctime", System.currentTimeMillis());
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, row));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] session = { uri.getLastPathSegment() };
		int count = db.delete("actions", "session_id=?", session);
		if (isSessions(uri)) {
			count += db.delete("sessions", "session=?", session);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	public static final class SessionsDbColumns {

		public static Uri getContentUri(Context context, String session) {
			return contentUri(context, "sessions", session);
		}

		public static final class Session {
			public long id;
			public String session;
			public long ctime;
			public String file_name;

			/** The first session of the cursor, or null when it is empty. */
			public static Session Create(Cursor cursor) {
				if (!cursor.moveToFirst()) {
					return null;
				}
				Session result = new Session();
				result.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
				result.session = cursor.getString(cursor.getColumnIndexOrThrow("session"));
				result.ctime = cursor.getLong(cursor.getColumnIndexOrThrow("ctime"));
				result.file_name = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
				return result;
			}
		}
	}

	public static final class ActionsDbColumns {

		public static Uri getContentUri(Context context, String session) {
			return contentUri(context, "actions", session);
		}

		public static final class Action {
			public long id;
			public String session_id;
			public long ctime;
			private String actions;

			/** The action at the cursor's current row. */
			public static Action Create(Cursor cursor) {
				Action result = new Action();
				result.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
				result.session_id = cursor.getString(cursor.getColumnIndexOrThrow("session_id"));
				result.ctime = cursor.getLong(cursor.getColumnIndexOrThrow("ctime"));
				result.actions = cursor.getString(cursor.getColumnIndexOrThrow("actions"));
				return result;
			}

			public String getActions() {
				return actions;
			}
		}
	}
}
