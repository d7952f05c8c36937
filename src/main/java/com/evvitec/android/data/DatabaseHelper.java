/*
 * Creates the evvitec.db schema at version 1: a newslist table holding cached articles of every
 * category, told apart by type and tid, plus hotcmt, cmtview and topic tables.
 */
package com.evvitec.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// A null cursor factory gives default cursors; onCreate runs only when the database file
		// does not exist yet.
		super(context, "evvitec.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		// _id INTEGER PRIMARY KEY aliases the SQLite rowid, so new rows get increasing values and
		// ordering by _id yields insertion order; the article id itself is TEXT, so comparisons on
		// it are textual.
		sql.append("CREATE TABLE if not exists ").append("newslist").append(" (").append("_id INTEGER PRIMARY KEY,").append("id TEXT,")
				.append("tid TEXT,").append("title TEXT,").append("time TEXT,")
				.append("cmt_num INTEGER,").append("summary INTEGER,").append("ratings INTEGER,")
				.append("ratings_story INTEGER,").append("score INTEGER,").append("score_story INTEGER,")
				.append("counter INTEGER,").append("topic_logo TEXT,").append("thumb TEXT,")
				.append("type TEXT)");
		db.execSQL(sql.toString());

		// Clearing the builder lets it be reused for the next statement.
		sql.delete(0, sql.length());
		sql.append("CREATE TABLE if not exists ").append("hotcmt").append(" (").append("_id INTEGER PRIMARY KEY,").append("id INTEGER,")
				.append("news_id TEXT,").append("name TEXT,").append("comment TEXT,")
				.append("title TEXT,").append("number INTEGER)");
		db.execSQL(sql.toString());

		sql.delete(0, sql.length());
		sql.append("CREATE TABLE if not exists ").append("cmtview").append(" (").append("id TEXT PRIMARY KEY,")
				.append("view INTEGER)");
		db.execSQL(sql.toString());

		sql.delete(0, sql.length());
		sql.append("CREATE TABLE if not exists ").append("topic").append(" (").append("value TEXT,")
				.append("type TEXT,").append("name TEXT)");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
