/*
 * Stores cached article lists for every NewsCategory in the shared newslist table, tagging each
 * row with a type string (latest, dayview, daycmt, daysupport, topnews or topic) and the article's
 * tid. saveNews upserts rows, trimNews deletes rows below a feed's 20th-highest id, loadNews reads
 * rows back as ArticleDetail, and getLatestId and getOldestId give a feed's id bounds. Every
 * method opens the writable database and closes it before returning.
 */
package com.evvitec.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitec.android.data.model.ArticleDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsDao {
	private DatabaseHelper helper;

	public NewsDao(Context context) {
		helper = new DatabaseHelper(context.getApplicationContext());
	}

	/**
	 * Reads cmt_num from the first newslist row whose id matches, across all types; expects such a
	 * row to exist, as the cursor is read right after moveToFirst.
	 */
	public int getCommentCount(String newsId) {
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor cursor = database.query("newslist", null, "id = ?", new String[] { newsId }, null, null, null, "1");
		cursor.moveToFirst();
		int count = cursor.getInt(cursor.getColumnIndex("cmt_num"));
		cursor.close();
		database.close();
		return count;
	}

	/**
	 * For TOPIC only rows of that tid are removed; for other categories tid is ignored and the
	 * whole feed of that type is removed.
	 */
	public void deleteNews(NewsCategory category, String tid) {
		if (category == NewsCategory.TOPIC) {
			SQLiteDatabase database = helper.getWritableDatabase();
			database.delete("newslist", "type  = ? AND tid = ?", new String[] { "topic", tid });
			database.close();
		} else {
			String type = null;
			switch (category) {
			case LATEST:
				type = "latest";
				break;
			case DAY_VIEW:
				type = "dayview";
				break;
			case DAY_CMT:
				type = "daycmt";
				break;
			case DAY_SUPPORT:
				type = "daysupport";
				break;
			case TOP:
				type = "topnews";
				break;
			default:
				return;
			}

			SQLiteDatabase database = helper.getWritableDatabase();
			database.delete("newslist", "type = ?", new String[] { type });
			database.close();

		}
	}

	/**
	 * Appends or refreshes rows for the category; rows absent from news stay in the table, and
	 * deleteNews is what clears a feed.
	 */
	public void saveNews(NewsCategory category, List news) {
		SQLiteDatabase database = helper.getWritableDatabase();
		String type = null;
		switch (category) {
		case LATEST:
			type = "latest";
			break;
		case DAY_VIEW:
			type = "dayview";
			break;
		case DAY_CMT:
			type = "daycmt";
			break;
		case DAY_SUPPORT:
			type = "daysupport";
			break;
		case TOP:
			type = "topnews";
			break;
		case TOPIC:
			type = "topic";
			break;
		default:
			database.close();
			return;
		}
		ContentValues values = new ContentValues();
		for (Iterator it = news.iterator(); it.hasNext(); values.clear()) {

			ArticleDetail newsItem = (ArticleDetail) it.next();
			// The article's sid becomes the id column and its topic id the tid, for every category
			// including non-topic ones.
			values.put("id", newsItem.getSid());
			values.put("tid", newsItem.getTopicId());
			values.put("title", newsItem.getTitle());
			values.put("time", newsItem.getPubTime());
			values.put("cmt_num", Integer.valueOf(newsItem.getCommentCount()));
			values.put("summary", newsItem.getSummary());
			values.put("topic_logo", newsItem.getTopicLogo());
			values.put("thumb", newsItem.getThumb());
			values.put("ratings", Integer.valueOf(newsItem.getRatings()));
			values.put("ratings_story", Integer.valueOf(newsItem.getRatingsStory()));
			values.put("score", Integer.valueOf(newsItem.getScore()));
			values.put("score_story", Integer.valueOf(newsItem.getScoreStory()));
			values.put("counter", Integer.valueOf(newsItem.getViewCount()));
			values.put("type", type);
			// Replace any stored row with the same id, tid and type
			database.delete("newslist", "id = ? and tid = ? and type = ?", new String[] { newsItem.getSid(), newsItem.getTopicId(), type });
			// Because the delete before it uses the same id, tid and type, saving an article again
			// leaves one row with a new, larger _id, so in _id order it moves to the end.
			database.insert("newslist", null, values);
		}

		database.close();
	}

	/**
	 * Counts the feed's rows with COUNT(*), which returns one row even when nothing matches, so
	 * the read below is valid and a count of 0 gives true.
	 */
	public boolean isNewsEmpty(NewsCategory category, String tid) {
		boolean ifEmpty = false;
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor cursor = null;
		// Topic feeds are counted per tid; other feeds by type alone, with tid ignored.
		if (category == NewsCategory.TOPIC) {
			cursor = database.query("newslist", new String[] { "COUNT(*) AS count" }, "type = ? AND tid = ?", new String[] { "topic", tid }, null, null, null);
		} else {
			String type = null;
			switch (category) {
			case LATEST:
				type = "latest";
				break;
			case DAY_VIEW:
				type = "dayview";
				break;
			case DAY_CMT:
				type = "daycmt";
				break;
			case DAY_SUPPORT:
				type = "daysupport";
				break;
			case TOP:
				type = "topnews";
				break;
			default:
				type = "";
				break;
			}
			cursor = database.query("newslist", new String[] { "COUNT(*) AS count" }, "type = ?", new String[] { type }, null, null, null);
		}
		cursor.moveToFirst();
		int c = cursor.getInt(cursor.getColumnIndex("count"));
		if (c <= 0)
			ifEmpty = true;
		cursor.close();
		database.close();
		return ifEmpty;
	}

	/**
	 * LATEST and TOPIC return at most 20 rows, highest id first; TOP and the DAY_ feeds return all
	 * their rows in _id order, which is the order saveNews inserted them.
	 */
	public List loadNews(NewsCategory category, String tid) {
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor cursor = null;
		if (category == NewsCategory.TOPIC) {
			// id is a TEXT column, so DESC sorts textually: equal-length ids such as "1205" and
			// "1199" order as numbers would, but "999" sorts above "1205".
			cursor = database.query("newslist", null, "type = ? AND tid = ?", new String[] { "topic", tid }, null, null, "id DESC", "20");
		} else if (category == NewsCategory.LATEST) {
			cursor = database.query("newslist", null, "type = ?", new String[] { "latest" }, null, null, "id DESC", "20");
		} else {
			String type = null;
			switch (category) {
			case DAY_VIEW:
				type = "dayview";
				break;
			case DAY_CMT:
				type = "daycmt";
				break;
			case DAY_SUPPORT:
				type = "daysupport";
				break;
			case TOP:
				type = "topnews";
				break;
			default:
				type = "";
				break;
			}
			cursor = database.query("newslist", null, "type = ?", new String[] { type }, null, null, "_id ASC", null);
		}

		ArrayList news = new ArrayList();
		while (cursor.moveToNext()) {
			ArticleDetail newsItem = new ArticleDetail();
			newsItem.setSid(cursor.getString(cursor.getColumnIndex("id")));
			newsItem.setTopicId(cursor.getString(cursor.getColumnIndex("tid")));
			newsItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			newsItem.setPubTime(cursor.getString(cursor.getColumnIndex("time")));
			newsItem.setCommentCount(cursor.getInt(cursor.getColumnIndex("cmt_num")));
			newsItem.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
			newsItem.setTopicLogo(cursor.getString(cursor.getColumnIndex("topic_logo")));
			newsItem.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			newsItem.setRatings(cursor.getInt(cursor.getColumnIndex("ratings")));
			newsItem.setRatingsStory(cursor.getInt(cursor.getColumnIndex("ratings_story")));
			newsItem.setScore(cursor.getInt(cursor.getColumnIndex("score")));
			newsItem.setScoreStory(cursor.getInt(cursor.getColumnIndex("score_story")));
			newsItem.setViewCount(cursor.getInt(cursor.getColumnIndex("counter")));
			news.add(newsItem);
		}

		cursor.close();
		database.close();
		return news;
	}

	/**
	 * Returns the greatest stored id, in textual order, of the LATEST feed or of one topic's feed
	 * for TOPIC; any other category returns "0" without querying.
	 */
	public String getLatestId(NewsCategory category, String tid) {
		String id = "0";
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor cursor = null;
		if (category == NewsCategory.LATEST) {
			cursor = database.query("newslist", new String[] { "id" }, "type = ?", new String[] { "latest" }, null, null, "id DESC", "1");
		} else {
			if (category != NewsCategory.TOPIC) {
				database.close();
				return id;
			}
			cursor = database.query("newslist", new String[] { "id" }, "type = ? AND tid = ?", new String[] { "topic", tid }, null, null, "id DESC", "1");
		}
		// Assumes the feed has at least one row, as when isNewsEmpty is false; the id is read
		// right after moveToFirst.
		cursor.moveToFirst();
		id = cursor.getString(cursor.getColumnIndex("id"));
		cursor.close();
		database.close();
		return id;
	}

	/**
	 * Same as getLatestId but sorted ascending, so it yields the smallest stored id of the feed,
	 * again "0" for categories other than LATEST and TOPIC.
	 */
	public String getOldestId(NewsCategory category, String tid) {
		String id = "0";
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor cursor = null;
		if (category == NewsCategory.LATEST) {
			cursor = database.query("newslist", new String[] { "id" }, "type = ?", new String[] { "latest" }, null, null, "id ASC", "1");
		} else {
			if (category != NewsCategory.TOPIC) {
				database.close();
				return id;
			}
			cursor = database.query("newslist", new String[] { "id" }, "type = ? AND tid = ?", new String[] { "topic", tid }, null, null, "id ASC", "1");
		}
		cursor.moveToFirst();
		id = cursor.getString(cursor.getColumnIndex("id"));
		cursor.close();
		database.close();
		return id;
	}

	/**
	 * Keeps only a feed's top 20 ids: the query fetches at most 20 rows, highest id first, and any
	 * row below the last of them is deleted.
	 */
	public void trimNews(NewsCategory category, String topicId) {
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor cursor = null;
		if (category == NewsCategory.TOPIC) {
			cursor = database.query("newslist", null, "type = ? AND tid = ?", new String[] { "topic", topicId }, null, null, "id DESC", "20");
		} else {
			String type = null;
			switch (category) {
			case LATEST:
				type = "latest";
				break;
			case DAY_VIEW:
				type = "dayview";
				break;
			case DAY_CMT:
				type = "daycmt";
				break;
			case DAY_SUPPORT:
				type = "daysupport";
				break;
			case TOP:
				type = "topnews";
				break;
			default:
				type = "";
				break;
			}
			cursor = database.query("newslist", null, "type = ?", new String[] { type }, null, null, "id DESC", "20");
		}

		// Fewer than 20 rows means the feed is already within the cap, so nothing is deleted.
		if (cursor.getCount() >= 20) {
			// The cursor is sorted by id descending, so the last row holds the smallest id kept.
			// Rows of the category with a smaller id are deleted.
			cursor.moveToLast();
			// Example: with ids "100" to "124" stored, the 20 fetched are "124" down to "105",
			// trimId is "105", and rows "100" to "104" are deleted, leaving 20.
			String trimId = cursor.getString(cursor.getColumnIndex("id"));
			cursor.close();
			if (category == NewsCategory.TOPIC) {
				database.delete("newslist", "type = ? AND id < ? AND tid = ?", new String[] { "topic", trimId, topicId });
			} else {
				String type = null;
				switch (category) {
				case LATEST:
					type = "latest";
					break;
				case DAY_VIEW:
					type = "dayview";
					break;
				case DAY_CMT:
					type = "daycmt";
					break;
				case DAY_SUPPORT:
					type = "daysupport";
					break;
				case TOP:
					type = "topnews";
					break;
				default:
					cursor.close();
					database.close();
					return;
				}
				// The comparison is on the TEXT id column, so it follows the query's textual
				// order; ranked feeds are also trimmed by id, not by their _id position.
				database.delete("newslist", "type = ? AND id < ?", new String[] { type, trimId });
			}
			database.close();
		} else {
			cursor.close();
			database.close();
		}
	}

}
