/*
 * Caches the topic list in the topic table: saveTopics replaces every row with the given TopicInfo
 * list and loadTopics reads them back, each call opening and closing its own database connection.
 */
package com.evvitec.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitec.android.data.model.TopicInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicDao {

	private DatabaseHelper helper;

	public TopicDao(Context context) {
		helper = new DatabaseHelper(context.getApplicationContext());
	}

	public List loadTopics() {
		List topics = new ArrayList();
		SQLiteDatabase database = helper.getWritableDatabase();
		// No ORDER BY, so topic order is whatever SQLite returns.
		Cursor cursor = database.query("topic", null, null, null, null, null, null);

		while (cursor.moveToNext()) {
			TopicInfo info = new TopicInfo();
			info.setValue(cursor.getString(cursor.getColumnIndex("value")));
			info.setName(cursor.getString(cursor.getColumnIndex("name")));
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			topics.add(info);
		}

		cursor.close();
		database.close();
		return topics;
	}

	public void saveTopics(List topics) {
		SQLiteDatabase database = helper.getWritableDatabase();
		// Wiping the table first makes the stored list match the argument exactly; the table has
		// no key, so without this each save would add duplicate rows.
		database.delete("topic", null, null);

		ContentValues values = new ContentValues();
		// values.clear() runs after each insert as the loop's update step.
		for (Iterator it = topics.iterator(); it.hasNext(); values.clear()) {
			TopicInfo info = (TopicInfo) it.next();
			values.put("value", info.getValue());
			values.put("name", info.getName());
			values.put("type", info.getType());
			database.insert("topic", null, values);
		}

		database.close();
	}
}
