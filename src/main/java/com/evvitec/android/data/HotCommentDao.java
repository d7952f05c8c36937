/*
 * Caches the hot comment list in the hotcmt table as NewsItem rows. Each call opens the writable
 * database from this instance's DatabaseHelper and closes it before returning, so no connection is
 * held between calls; saveHotComments replaces the whole list and loadHotComments reads it back in
 * saved order.
 */
package com.evvitec.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitec.android.data.model.NewsItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotCommentDao {

	private DatabaseHelper helper;

	public HotCommentDao(Context context) {
		// The application context keeps the helper from holding on to a short-lived caller such as
		// an Activity.
		helper = new DatabaseHelper(context.getApplicationContext());
	}

	public void clearHotComments() {
		SQLiteDatabase database = helper.getWritableDatabase();
		database.delete("hotcmt", null, null);
		database.close();
	}

	public void saveHotComments(List items) {
		SQLiteDatabase database = helper.getWritableDatabase();
		// Clearing first means the table holds only the list just passed; an empty list leaves it
		// empty.
		database.delete("hotcmt", null, null);

		ContentValues values = new ContentValues();
		// values.clear() runs as the loop's update step, after each insert, so no field carries
		// over to the next row.
		for (Iterator it = items.iterator(); it.hasNext(); values.clear()) {
			NewsItem item = (NewsItem) it.next();
			values.put("id", Integer.valueOf(item.getCommentId()));
			values.put("news_id", item.getSid());
			values.put("name", item.getUserName());
			values.put("comment", item.getComment());
			values.put("title", item.getSubject());
			values.put("number", Integer.valueOf(item.getHitCount()));
			database.insert("hotcmt", null, values);
		}

		database.close();
	}

	public boolean isHotCommentsEmpty() {
		boolean flag = false;
		SQLiteDatabase database = helper.getWritableDatabase();
		// COUNT(*) always yields exactly one row, so moveToFirst succeeds even on an empty table
		// and count is then 0.
		Cursor cursor = database.query("hotcmt", new String[] { "COUNT(*) AS count" }, null, null, null, null, null);
		cursor.moveToFirst();
		int count = cursor.getInt(cursor.getColumnIndex("count"));
		if (count <= 0)
			flag = true;
		cursor.close();
		database.close();
		return flag;
	}

	public List loadHotComments() {
		List items = new ArrayList();
		SQLiteDatabase database = helper.getWritableDatabase();
		// Ordering by _id returns rows in the order saveHotComments inserted them.
		Cursor cursor = database.query("hotcmt", null, null, null, null, null, "_id ASC");

		while (cursor.moveToNext()) {
			NewsItem item = new NewsItem();
			item.setCommentId(cursor.getInt(cursor.getColumnIndex("id")));
			item.setSid(cursor.getString(cursor.getColumnIndex("news_id")));
			item.setUserName(cursor.getString(cursor.getColumnIndex("name")));
			item.setComment(cursor.getString(cursor.getColumnIndex("comment")));
			item.setSubject(cursor.getString(cursor.getColumnIndex("title")));
			item.setHitCount(cursor.getInt(cursor.getColumnIndex("number")));
			items.add(item);
		}

		cursor.close();
		database.close();
		return items;
	}

}
