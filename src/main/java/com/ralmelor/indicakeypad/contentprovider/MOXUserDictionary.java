/*
 * Keeps a keypad's user dictionary in a SQLite database and exposes its tbl_words table to other
 * components through a content provider. The provider maps two URI shapes, the whole table and one
 * row by numeric id, onto insert, query, update and delete, and announces changes through the
 * content resolver. The nested helper creates and upgrades the five tables and also offers public
 * methods for keywords, user keywords, hot keywords, topics and word suggestions that work on the
 * database directly. Of those, insertWord is the one that sends its row through the content
 * resolver. The provider's methods share the static mDbHelper, which onCreate assigns.
 */
package com.ralmelor.indicakeypad.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.constant.MoxConstants;
import com.ralmelor.indicakeypad.pojo.HotKeywordsPojo;
import com.ralmelor.indicakeypad.pojo.KeywordsPojo;
import com.ralmelor.indicakeypad.pojo.UserKeywordsPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MOXUserDictionary extends ContentProvider {

	/**
	 * Assigned in the provider's onCreate and used by the provider's own queries and changes. The
	 * helper's lookup methods open their own instance, so closing one leaves this one open.
	 */
	private static MOXUserDictionaryDBHelper mDbHelper;

	/**
	 * Column names of tbl_keywords in table order; the keyword existence checks use this array as
	 * their projection, so every name must exist in the table or those queries throw and return
	 * false.
	 */
	public static String[] keywords = { "keyword_tbl_id", "keyword_ID",
			"language", "keyword", "root_keyword", "priority", "section"};

	/**
	 * Column names of user_tbl_keywords in table order, without the final user_time column.
	 */
	public static String[] user_keywords = {"user_keyword_tbl_id", "user_keyword_ID",
		"user_language", "user_keyword", "user_root_keyword", "user_priority", "user_section"};

	/**
	 * Every tbl_words column except word_type; doesWordExist uses it as its projection.
	 */
	public static String[] columns = { "word",
			"_id", "frequency",
			"locale", "app_id",
			"timestamp", "toggle"};

	public static String[] hotkeywords = { "hot_keyword_table_id", "hot_keyword_id" };

	/**
	 * All three hot_keyword_table columns; doesHotKeyWordIdInLangExist uses it as its projection.
	 */
	public static String[] hotkeywordsLang = { "hot_keyword_table_id", "hot_keyword_id", "hot_language" };

	/**
	 * All eight user_tbl_keywords columns in table order; position 7 is user_time, the index read
	 * for the time by getAllUserKeywords and composeJSONfromSQLite.
	 */
	public static String[] user_keywords_withTime = {"user_keyword_tbl_id", "user_keyword_ID",
		"user_language", "user_keyword", "user_root_keyword", "user_priority",
		"user_section", "user_time"};

	private static final UriMatcher sUriMatcher;

	/**
	 * Maps each column name a caller may request from query() to the same tbl_words column; it
	 * covers all eight table columns, including word_type, which the columns array lacks.
	 */
	private static final HashMap<String, String> sWordsColumnProjectionMap;

	/**
	 * The incoming URI matches the words URI pattern
	 */
	private static final int WORDS = 1;

	/**
	 * The incoming URI matches the single word ID URI pattern
	 */
	private static final int WORD_ID = 2;

	/**
	 * A block that instantiates and sets static objects
	 */
	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Both patterns share one authority, and "#" matches only a numeric segment, so words/12
		// gives WORD_ID while words/abc gives NO_MATCH and the provider methods throw
		// IllegalArgumentException.
		sUriMatcher.addURI("com.ralmelor.mox.keypad.wla3.dictionary", "words",WORDS);
		sUriMatcher.addURI("com.ralmelor.mox.keypad.wla3.dictionary", "words/#",WORD_ID);
		sWordsColumnProjectionMap = new HashMap<String, String>();
		sWordsColumnProjectionMap.put("_id","_id");
		sWordsColumnProjectionMap.put("word","word");
		sWordsColumnProjectionMap.put("frequency","frequency");
		sWordsColumnProjectionMap.put("locale","locale");
		sWordsColumnProjectionMap.put("timestamp","timestamp");
		sWordsColumnProjectionMap.put("toggle","toggle");
		sWordsColumnProjectionMap.put("app_id","app_id");
		sWordsColumnProjectionMap.put("word_type",
				"word_type");
	}

	public MOXUserDictionary() {
	}

	/**
	 * Only builds the helper; SQLiteOpenHelper creates or upgrades dictionary.db on the first
	 * getWritableDatabase or getReadableDatabase call, so the tables appear on the first provider
	 * request.
	 */
	@Override
	public boolean onCreate() {
		mDbHelper = new MOXUserDictionaryDBHelper(getContext());
		return false;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		int count = 0;
		// With a null where, SQLiteDatabase.delete removes every row. A failure reaches the caller,
		// and no change is announced.
		switch (sUriMatcher.match(uri)) {
		case WORDS:
			try {
				count = db.delete("tbl_words", where,
						whereArgs);
			} catch (Exception e) {
				e.getMessage();
				throw e;
			}
			break;

		case WORD_ID:
			try {
				long rowId = ContentUris.parseId(uri);
				// Example: words/7 with where "locale = ?" deletes with "_id = 7 AND (locale =
				// ?)", and with a null or empty where just "_id = 7". The parentheses keep an OR
				// in the caller's clause from widening the id filter.
				count = db.delete("tbl_words", "_id = "
						+ rowId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')'
								: ""), whereArgs);
			} catch (Exception e) {
				e.getMessage();
				throw e;
			}
			break;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Reached only when the delete returned normally; observers of the URI are notified even
		// when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Returns a directory MIME type for the table URI and an item MIME type for a single-row URI;
	 * any other URI throws.
	 */
	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (sUriMatcher.match(uri)) {
		case WORDS:
			type = "vnd.android.cursor.dir/vnd.process9.dictionary";
			break;

		case WORD_ID:
			type = "vnd.android.cursor.item/vnd.process9.dictionary";
			break;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		try {
			// Validates the incoming URI. Only the full provider URI is allowed for inserts.
			if (sUriMatcher.match(uri) != WORDS) {
				throw new IllegalArgumentException(" Unknown URI: " + uri);
			}

			// Opens the database object in "write" mode.
			SQLiteDatabase db = mDbHelper.getWritableDatabase();

			// Performs the insert and returns the ID of the new word.
			long rowId = db.insert(
					"tbl_words",        // The table to insert into.
					null,
					values                           // A map of column names, and the values to insert
					// into the columns.
			);

			// db.insert returns the new rowid or -1, and AUTOINCREMENT ids start at 1, so a
			// positive value means the row was stored.
			if (rowId > 0) {
				// The returned URI is built on MoxUserDictionaryMetaData.CONTENT_URI rather than
				// on the incoming uri, and the change is announced for that new row URI.
				Uri wordUri = ContentUris.withAppendedId(MoxUserDictionaryMetaData.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(wordUri,null);
				return wordUri;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		// Reached in three cases: on a non-WORDS URI, because the throw inside the try is caught
		// too; on any exception; and when db.insert returns -1, such as for a row missing one of
		// the NOT NULL columns.
		throw new IllegalArgumentException("<Illegal>Unknown URI: " + uri);

	}

	/**
	 * The builder fixes the table, the allowed columns and, for a single-row URI, the id filter,
	 * while the caller supplies the selection, its arguments and the sort order.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// In strict mode the builder rejects any requested column that is not a key of
		// sWordsColumnProjectionMap. New tbl_words columns must be added there before callers can
		// query them through the provider.
		qb.setStrict(true);
		Cursor queryCursor = null;
		switch (sUriMatcher.match(uri)) {

		case WORDS:
			try {
				qb.setTables("tbl_words");
				qb.setProjectionMap(sWordsColumnProjectionMap);
			} catch (Exception e) {
				e.getMessage();
			}
			break;

		case WORD_ID:
			try {
				qb.setTables("tbl_words");
				qb.setProjectionMap(sWordsColumnProjectionMap);
				// The builder ANDs this appended clause with the caller's selection, so words/3
				// with selection "word LIKE ?" returns only row 3, and only if it also matches.
				qb.appendWhere("_id" + " = " + ContentUris.parseId(uri));
			} catch (Exception e) {
				e.getMessage();
			}
			break;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		SQLiteDatabase db = mDbHelper.getReadableDatabase();

		queryCursor = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);

		// Registering the request URI lets holders of this cursor learn of the notifyChange calls
		// that insert, update and delete make.
		queryCursor.setNotificationUri(getContext().getContentResolver(), uri);
		return queryCursor;
	}

	/**
	 * Same URI handling as delete: the table URI updates rows matching where, and a single-row URI
	 * limits the update to that id with the caller's clause ANDed in parentheses. Observers are
	 * notified only when db.update returns without throwing.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		int count = 0;
		switch (sUriMatcher.match(uri)) {
		case WORDS:
			try {
				count = db.update("tbl_words", values,
						where, whereArgs);
			} catch (Exception e) {
				e.getMessage();
				throw e;
			}
			getContext().getContentResolver().notifyChange(uri, null);
			break;

		case WORD_ID:
			try {
				long rowId = ContentUris.parseId(uri);
				// Example: words/4 with values {frequency=5} and a null where runs the update with
				// the clause "_id = 4".
				count = db.update("tbl_words", values, "_id"
						+ " = "
						+ rowId
						+ (!TextUtils.isEmpty(where) ? " AND ("
								+ where + ')' : ""), whereArgs);
			} catch (Exception e) {
				e.getMessage();
				throw e;
			}
			getContext().getContentResolver().notifyChange(uri, null);
			break;

		default:

			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		return count;
	}


	/**
	 * Owns dictionary.db at schema version 2. Besides serving the provider, its public methods
	 * read and change all five tables directly, each opening a database from this helper.
	 */
	public static class MOXUserDictionaryDBHelper extends SQLiteOpenHelper {

		public MOXUserDictionaryDBHelper(Context context) {
			// Raising the version above 2 makes SQLiteOpenHelper call onUpgrade, which drops every
			// table together with its data.
			super(context, "dictionary.db", null,
					2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String CREATE_KEYWORDS_TABLE;
			String CREATE_USERKEYWORDS_TABLE;
			String CREATE_HOTKEYWORDS_TABLE;
			// The tables and the index are created in this order inside one try; if a statement
			// throws, the later ones are skipped and the exception is caught here, so the database
			// can be left with only some of the tables.
			try {
				// Every column but _id and frequency is NOT NULL, so a row must supply word,
				// locale, timestamp, toggle, app_id and word_type, or db.insert returns -1. The
				// frequency column defaults to 0.
				db.execSQL("CREATE TABLE tbl_words ("
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "word TEXT NOT NULL, "
						+ "frequency INTEGER DEFAULT 0, "
						+ "locale TEXT NOT NULL, "
						+ "timestamp TEXT NOT NULL, "
						+ "toggle TEXT NOT NULL, "
						+ "app_id TEXT NOT NULL, "
						+ "word_type TEXT NOT NULL"
						+ ");");

				CREATE_KEYWORDS_TABLE = "CREATE TABLE tbl_keywords"
						+ "("
						+ "keyword_tbl_id INTEGER PRIMARY KEY,"
						+ "keyword_ID TEXT,"
						+ "language TEXT,"
						+ "keyword TEXT,"
						+ "root_keyword TEXT,"
						+ "priority TEXT,"
						+ "section TEXT" + ")";
				db.execSQL(CREATE_KEYWORDS_TABLE);
				CREATE_USERKEYWORDS_TABLE = "CREATE TABLE user_tbl_keywords"
						+ "("
						+ "user_keyword_tbl_id INTEGER PRIMARY KEY,"
						+ "user_keyword_ID TEXT,"
						+ "user_language TEXT,"
						+ "user_keyword TEXT,"
						+ "user_root_keyword TEXT,"
						+ "user_priority TEXT,"
						+ "user_section TEXT,"
						+ "user_time TEXT)";
				db.execSQL(CREATE_USERKEYWORDS_TABLE);
				CREATE_HOTKEYWORDS_TABLE = "CREATE TABLE hot_keyword_table"
						+ "("
						+ "hot_keyword_table_id INTEGER PRIMARY KEY,"
						+ "hot_keyword_id TEXT, "
						+ "hot_language TEXT )";
				db.execSQL(CREATE_HOTKEYWORDS_TABLE);
				db.execSQL("CREATE INDEX word ON tbl_words(_id)");

				// AUTOINCREMENT means a column_id is never reused after a delete; getTopic looks
				// rows up by this id.
				String create_query = "CREATE TABLE topic_table"
						+ " (column_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "topic_name TEXT )";

				db.execSQL(create_query);

			} catch (Exception e) {
				e.getMessage();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {

			// Any upgrade discards all stored words, keywords, user keywords, hot keywords and
			// topics, then rebuilds an empty schema through onCreate. The drops must cover every
			// table onCreate makes, or its CREATE for a remaining table fails and the tables after
			// it are skipped.
			db.execSQL("DROP TABLE IF EXISTS tbl_words"
					+ ";");
			db.execSQL("DROP TABLE IF EXISTS tbl_keywords");
			db.execSQL("DROP TABLE IF EXISTS user_tbl_keywords");
			db.execSQL("DROP TABLE IF EXISTS hot_keyword_table");
			db.execSQL("DROP TABLE IF EXISTS topic_table");
			onCreate(db);

		}

		/**
		 * Returns the largest keyword_ID for one language, compared as integers: stored IDs "9"
		 * and "10" give 10, where a text comparison would give "9". An aggregate always yields one
		 * row, so the count check passes even when no row has that language, and MAX is then NULL.
		 * Any exception leaves the result at 0.
		 */
		public long getMaxID(String language){
			int id = 0;
			try{
				String[] selectionArgs = {language};
				SQLiteDatabase db = this.getReadableDatabase();
				Cursor mCursor = db.rawQuery("SELECT MAX((CAST(keyword_ID as int)))AS max FROM "+
						"tbl_keywords WHERE language = ? " +" "
						, selectionArgs);

				if(mCursor.getCount() > 0){
					mCursor.moveToFirst();
					id = mCursor.getInt(mCursor.getColumnIndex("max"));
				}
				mCursor.close();
				db.close();
			}catch(Exception e){
				e.getMessage();
			}
			return id;
		}

		/**
		 * Inserts one tbl_keywords row, and SQLite assigns keyword_tbl_id. The keyword is
		 * lowercased in the default locale, so exact-match lookups such as doesKeyWordExist and
		 * getKeywordIDFromKeywordName find it only when given the lowercase form. A null keyword
		 * throws inside the try, and no row is stored.
		 */
		public void addKeyword(KeywordsPojo keywordPojo) {
			try {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("keyword_ID", keywordPojo.getKeywordId());
				values.put("language", keywordPojo.getLanguage());
				values.put("keyword", keywordPojo.getKeyword().toLowerCase());
				values.put("root_keyword", keywordPojo.getRootKeyword());
				values.put("priority", keywordPojo.getPriority());
				values.put("section", keywordPojo.getSection());
				db.insert("tbl_keywords", null, values);
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}

		}

		/**
		 * Stores the user keyword without changing its case, unlike addKeyword. Any exception is
		 * caught and the row is not stored.
		 */
		public void addUserKeyword(UserKeywordsPojo userKeywordPojo) {
			try {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("user_keyword_ID", userKeywordPojo.getKeywordId());
				values.put("user_language", userKeywordPojo.getLanguage());
				values.put("user_keyword", userKeywordPojo.getKeyword());
				values.put("user_root_keyword", userKeywordPojo.getRootKeyword());
				values.put("user_priority", userKeywordPojo.getPriority());
				values.put("user_section", userKeywordPojo.getSection());
				values.put("user_time", userKeywordPojo.getUser_time());
				db.insert("user_tbl_keywords", null, values);
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}

		}

		/**
		 * The table has no unique constraint on id and language, so repeating a call stores
		 * duplicate rows; doesHotKeyWordIdInLangExist tests whether a pair is already present.
		 */
		public void addHotKeywordWithLang(HotKeywordsPojo hotKeywordPojo) {
			try {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("hot_keyword_id", hotKeywordPojo.getHotkeyword_id());
				values.put("hot_language", hotKeywordPojo.getHotkeyword_lang());
				db.insert("hot_keyword_table", null, values);
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}

		}

		/**
		 * True when at least one tbl_keywords row has exactly this keyword, compared
		 * case-sensitively. The loop sets the flag once per row, which amounts to a row count
		 * above zero.
		 */
		public boolean doesKeyWordExist(String word) {
			boolean isExist = false;
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("tbl_keywords",
						keywords, "keyword=?",
						new String[] { word }, null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						isExist = true;
						cursor.moveToNext();
					}

				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.getMessage();
			}

			return isExist;

		}

		/**
		 * Returns the keyword_ID of the first row whose keyword equals keyWord, or "" when no row
		 * matches. Nothing is caught, so errors reach the caller after the finally block closes
		 * the cursor and the database. A null keyWord is concatenated into the text "null".
		 */
		public String getKeywordIDFromKeywordName(String keyWord){
			Cursor cursor = null;
			String  keywordId = "";
			SQLiteDatabase db = this.getReadableDatabase();
			try{
				cursor = db.rawQuery("SELECT keyword_ID FROM tbl_keywords WHERE keyword=?", new String[] { ""+keyWord });
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					keywordId = cursor.getString(cursor.getColumnIndex("keyword_ID"));
				}
			}finally{
				cursor.close();
				db.close();
			}
			return keywordId;
		}

		/**
		 * COLLATE NOCASE makes "Hello" match a stored "hello"; SQLite's NOCASE folds only ASCII
		 * letters. There is no try, so errors reach the caller.
		 */
		public boolean getSuggection(String word){
			boolean isExist = false;
			String selectQuery = "SELECT * FROM tbl_words WHERE word = ? COLLATE NOCASE";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { word });
			if (cursor.moveToNext()) {
				Log.d("TAG","value exists");
				isExist = true;
			} else {
				isExist = false;
			}
			cursor.close();
			db.close();
			return isExist;
		}

		/**
		 * Reads columns by position, which relies on the CREATE TABLE order, from 0 for the table
		 * id to 6 for the section. The table id is parsed from text to int. On an exception it
		 * returns the rows collected so far.
		 */
		public  List<KeywordsPojo> getAllKeywords() {
			List<KeywordsPojo> keywordList = new ArrayList<>();
			try {
				String selectQuery = "SELECT  * FROM tbl_keywords";
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, null);
				if (cursor.moveToFirst()) {
					do {
						KeywordsPojo keywordPojo = new KeywordsPojo();
						keywordPojo.setTableID(Integer.parseInt(cursor.getString(0)));
						keywordPojo.setKeywordId(cursor.getString(1));
						keywordPojo.setLanguage(cursor.getString(2));
						keywordPojo.setKeyword(cursor.getString(3));
						keywordPojo.setRoot_keyword(cursor.getString(4));
						keywordPojo.setPriority(cursor.getString(5));
						keywordPojo.setSection(cursor.getString(6));

						keywordList.add(keywordPojo);
					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}
			return keywordList;
		}

		/**
		 * True only when the id appears both in hot_keyword_table and as a tbl_keywords
		 * keyword_ID, because the join matches on those two columns. String.valueOf turns a null
		 * id into "null".
		 */
		public boolean doesHotIdExistInKeywordId(String hot_keyword_id) {
			boolean isExist = false;
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT * FROM tbl_keywords tk, hot_keyword_table th WHERE tk.keyword_ID = th.hot_keyword_id AND th.hot_keyword_id = ?";
			Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(hot_keyword_id) });
			if (c.moveToFirst()) {
				do {
					isExist = true;

				} while (c.moveToNext());
			}
			c.close();
			db.close();
			return isExist;
		}


		/**
		 * A null where clause deletes every row of user_tbl_keywords.
		 */
		public void clearUserTable() {
			SQLiteDatabase database = this.getWritableDatabase();
			database.delete("user_tbl_keywords", null, null);
			database.close();
		}

		/**
		 * Same positional reading as getAllKeywords, with index 7 holding user_time.
		 */
		public List<UserKeywordsPojo> getAllUserKeywords() {
			List<UserKeywordsPojo> keywordList = new ArrayList<>();
			try {
				String selectQuery = "SELECT  * FROM user_tbl_keywords";
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, null);
				if (cursor.moveToFirst()) {
					do {
						UserKeywordsPojo userKeywordPojo = new UserKeywordsPojo();
						userKeywordPojo.setTableID(Integer.parseInt(cursor.getString(0)));
						userKeywordPojo.setKeywordId(cursor.getString(1));
						userKeywordPojo.setLanguage(cursor.getString(2));
						userKeywordPojo.setKeyword(cursor.getString(3));
						userKeywordPojo.setRoot_keyword(cursor.getString(4));
						userKeywordPojo.setPriority(cursor.getString(5));
						userKeywordPojo.setSection(cursor.getString(6));
						userKeywordPojo.setUser_time(cursor.getString(7));

						keywordList.add(userKeywordPojo);
					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}
			return keywordList;
		}

		/**
		 * Exact, case-sensitive match on the word column, unlike getSuggection, which ignores
		 * ASCII case.
		 */
		public boolean doesWordExist(String word) {
			boolean isExist = false;
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("tbl_words",
						columns, "word=?",
						new String[] { word }, null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						isExist = true;
						cursor.moveToNext();
					}

				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.getMessage();
			}
			return isExist;

		}

		/**
		 * keyword_ID is TEXT, so "7" and "07" are different ids here even though getMaxID reads
		 * both as 7.
		 */
		public boolean doesKeyWordIdExist(String id) {
			boolean isExist = false;
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("tbl_keywords",
						keywords, "keyword_ID=?",
						new String[] { id }, null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						isExist = true;
						cursor.moveToNext();
					}
				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.getMessage();
			}

			return isExist;

		}

		/**
		 * True when one hot keyword row has both this id and this language.
		 */
		public boolean doesHotKeyWordIdInLangExist(String id, String lang) {
			boolean isExist = false;
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("hot_keyword_table",
						hotkeywordsLang, "hot_keyword_id=? and hot_language=? ",
						new String[] { id, lang}, null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						isExist = true;
						cursor.moveToNext();
					}
				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.getMessage();
			}

			return isExist;

		}

		/**
		 * Substring test: the word is wrapped in %, so "cat" matches "concat" and "Catalog",
		 * because SQLite LIKE ignores ASCII case. Any % or _ inside word also acts as a wildcard.
		 */
		public boolean doesWordExistInPattern(String word){
			boolean isExist = false;

			try {
				SQLiteDatabase db = this.getReadableDatabase();
				String query = "Select * FROM tbl_words where word LIKE ?";
				Cursor cursor = db.rawQuery(query, new String[]{"%"+word+"%"});

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						isExist = true;
						cursor.moveToNext();
					}

				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.getMessage();
			}
			return isExist;
		}

		/**
		 * Precondition: a row with this keyword_ID exists. With none, moveToFirst fails and the
		 * first getString throws to the caller. The table id is not copied into the pojo.
		 */
		public KeywordsPojo getSingleKeywordRecord(String keyword_ID) {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT  * FROM tbl_keywords" +
					" WHERE keyword_ID = ?";
			Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(keyword_ID) });
			if (c != null) {
				c.moveToFirst();
			}

			KeywordsPojo keywordsPojo = new KeywordsPojo();
			keywordsPojo.setKeywordId(c.getString(c.getColumnIndex("keyword_ID")));
			keywordsPojo.setLanguage(c.getString(c.getColumnIndex("language")));
			keywordsPojo.setKeyword(c.getString(c.getColumnIndex("keyword")));
			keywordsPojo.setRoot_keyword(c.getString(c.getColumnIndex("root_keyword")));
			keywordsPojo.setPriority(c.getString(c.getColumnIndex("priority")));
			keywordsPojo.setSection(c.getString(c.getColumnIndex("section")));
			c.close();
			db.close();
			return keywordsPojo;
		}

		/**
		 * Deletes every tbl_words row whose word contains the text, under the same LIKE rules as
		 * doesWordExistInPattern, so "cat" removes "cat", "concat" and "Catalog". It writes to the
		 * database directly, so nothing is announced to observers of the provider URI.
		 */
		public void deleteByPattern(String word) {
			try {
				SQLiteDatabase db = this.getWritableDatabase();
				String deleteQuery = "DELETE FROM  tbl_words where word LIKE ?";
				db.execSQL(deleteQuery, new Object[] { "%" + word + "%" });
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}

		}

		/**
		 * Removes only rows whose word is equal and whose word_type equals the prediction constant
		 * in string form; rows of any other word_type for the same word are kept.
		 */
		public void deletePredictions(String word) {

			try{
				SQLiteDatabase db = this.getWritableDatabase();
				db.delete("tbl_words","word = ? AND word_type = ?"
						,new String[] { word, MoxConstants.USER_DICT_PREDICTION + "" });
				db.close();

			}catch(Exception e){
				e.getMessage();
			}


		}
		/**
		 * Builds the values here, but the insert goes through the content resolver at
		 * MoxUserDictionaryMetaData.CONTENT_URI, not through the database opened above. word,
		 * locale, app_id, millisec and wordtype fill NOT NULL columns. A failed provider insert
		 * throws IllegalArgumentException, which is caught here, so the call returns without a
		 * row.
		 */
		public void insertWord(String word, int frequency, String locale,
				String app_id, int toggle, String millisec, String wordtype) {
			try {

				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("word", word);
				values.put("frequency", frequency);
				values.put("locale", locale);
				values.put("app_id", app_id);
				values.put("toggle", toggle);
				values.put("timestamp",millisec);
				values.put("word_type",wordtype);
				IndicaApplication.sContext.getContentResolver().insert(MoxUserDictionaryMetaData.CONTENT_URI, values);

				db.close();

			} catch (Exception e) {
				e.getMessage();
			}

		}

		/**
		 * In one transaction, adds one to frequency and sets timestamp for every row whose word
		 * matches exactly, so a row at 4 becomes 5. With no match, nothing changes and no error is
		 * raised.
		 */
		public void increaseFrequency(String word) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.beginTransaction();
			try {
				// The current epoch milliseconds are written into the SQL text as a number and
				// stored in the TEXT timestamp column.
				db.execSQL("UPDATE tbl_words SET frequency=frequency+1, " +
						"timestamp="+ System.currentTimeMillis()+" WHERE word=?",
						new String[] { String.valueOf(word) });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			db.close();
		}

		/**
		 * Returns one "word frequency" string per tbl_words row, such as "hello 3", for every
		 * word_type.
		 */
		public List<String> getAllSuggestionAndPrediction() {
			List<String> wordList = new ArrayList<String>();
			try {
				String selectQuery = "SELECT  * FROM tbl_words";
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, null);
				if (cursor.moveToFirst()) {
					do {

						String word = cursor.getString(cursor.getColumnIndex("word"));
						String frequency = cursor.getString(cursor.getColumnIndex("frequency"));
						wordList.add(word + " " + frequency);

					} while (cursor.moveToNext());
				}

				cursor.close();
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}

			return wordList;
		}

		/**
		 * Takes rows whose word_type contains the suggestion constant as a substring and returns
		 * "word~~timestamp" strings, such as "hi~~12345".
		 */
		public List<String> getAllSuggestion() {

			List<String> wordList = new ArrayList<String>();

			try {

				String selectQuery = "SELECT  * FROM tbl_words where "
						+ "word_type LIKE ? ";
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, new String[]{"%"+ MoxConstants.USER_DICT_SUGGESTION+"%"});
				if (cursor.moveToFirst()) {
					do {

						String word = cursor.getString(cursor.getColumnIndex("word"));
						String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
						wordList.add(word + "~~" + timestamp);

					} while (cursor.moveToNext());
				}

				cursor.close();
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}

			return wordList;
		}


		/**
		 * Same as getAllSuggestion but for the prediction constant; each entry is
		 * "word~~timestamp~~frequency~~word_type", so splitting on "~~" gives four fields in that
		 * order.
		 */
		public List<String> getAllPrediction() {
			List<String> wordList = new ArrayList<String>();
			try {
				String selectQuery = "SELECT  * FROM tbl_words"
						+ " where "
						+ "word_type LIKE ?";

				SQLiteDatabase db = this.getWritableDatabase();

				Cursor cursor = db.rawQuery(selectQuery, new String[]{"%"+ MoxConstants.USER_DICT_PREDICTION+"%"});
				if (cursor.moveToFirst()) {
					do {

						String word = cursor.getString(cursor.getColumnIndex("word"));
						String frequency = cursor.getString(cursor.getColumnIndex("frequency"));
						String wordType = cursor.getString(cursor.getColumnIndex("word_type"));
						String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
						wordList.add(word + "~~"+ timestamp + "~~" + frequency + "~~"+wordType);

					} while (cursor.moveToNext());
				}

				cursor.close();
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}
			return wordList;
		}

		/**
		 * Prefix match limited to rows whose toggle equals toggle_val, highest frequency first;
		 * "he" matches "hello" and "Help" because LIKE ignores ASCII case. The frequency is read,
		 * but only the words are returned.
		 */
		public ArrayList<String> getCaseBasedWord(String word, String toggle_val) {
			ArrayList<String> wordList = new ArrayList<>();
			try {

				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("tbl_words",
						new String[] {"_id", "word",
								"frequency", "toggle" },
						"word LIKE ? AND toggle = ?", new String[]{word + "%", toggle_val},
						null, null,
						"frequency DESC");
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String data = cursor.getString(cursor
								.getColumnIndex("word"));
						cursor.getString(cursor
								.getColumnIndex("frequency"));
						wordList.add(data);
						cursor.moveToNext();
					}

				}
				cursor.close();
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}
			return wordList;

		}

		/**
		 * Returns every row whose word contains the text and whose word_type matches the
		 * prediction constant with LIKE. The constant has no %, so word_type must equal it apart
		 * from ASCII case. Rows come highest frequency first, with no limit on the count.
		 */
		public ArrayList<String> getTopFivePredictions(String word) {
			ArrayList<String> wordList = new ArrayList<>();
			try {

				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("tbl_words",
						new String[] {"_id", "word",
								"frequency", "toggle",
								"word_type"},
						"word LIKE ? AND " +
								"word_type LIKE ?",
						new String[]{"%"+word+"%",MoxConstants.USER_DICT_PREDICTION},
						null, null,
						"frequency DESC");
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String data = cursor.getString(cursor
								.getColumnIndex("word"));
						cursor.getString(cursor
								.getColumnIndex("frequency"));
						wordList.add(data);
						cursor.moveToNext();
					}

				}
				cursor.close();
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}
			return wordList;
		}

		/**
		 * Prefix match across all word types, highest frequency first; "th" returns "the" and
		 * "this" but not "with".
		 */
		public ArrayList<String> getsuggestedWord(String word) {
			ArrayList<String> wordList = new ArrayList<>();
			try {

				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("tbl_words",
						new String[] {"_id", "word",
								"frequency"},
						"word LIKE ?",
						new String[]{word + "%"}, null, null,
						"frequency DESC");
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String data = cursor.getString(cursor
								.getColumnIndex("word"));
						cursor.getString(cursor
								.getColumnIndex("frequency"));
						wordList.add(data);
						cursor.moveToNext();
					}

				}

				cursor.close();
				db.close();

			} catch (Exception e) {
				e.getMessage();
			}
			return wordList;

		}

		/**
		 * Substring form of getsuggestedWord, so "th" also returns "with"; highest frequency
		 * first.
		 */
		public ArrayList<String> getPattern(String word) {
			ArrayList<String> wordList = new ArrayList<>();
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("tbl_words",
						new String[] {"_id", "word",
								"frequency"},
						"word LIKE ?",
						new String[]{"%"+word+"%"}, null, null,
						"frequency DESC");

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String data = cursor.getString(cursor
								.getColumnIndex("word"));
						cursor.getString(cursor
								.getColumnIndex("frequency"));
						wordList.add(data);
						cursor.moveToNext();
					}

				}
				if(wordList.size() > 5 ){

				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.getMessage();
			}
			return wordList;
		}

		/**
		 * LIKE without wildcards works as an equality test that ignores ASCII case, so "Hello"
		 * returns a stored "hello", once per matching row.
		 */
		public ArrayList<String> getExactWord(String word){

			ArrayList<String> wordList = new ArrayList<>();
			try {

				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("tbl_words",
						new String[] {"_id", "word"},
						"word LIKE ?",
						new String[]{word}, null, null,
						null);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						String data = cursor.getString(cursor
								.getColumnIndex("word"));
						wordList.add(data);
						cursor.moveToNext();
					}
				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.getMessage();
			}
			return wordList;
		}

		/**
		 * True when tbl_keywords has a row with this keyword_ID in this language.
		 */
		public boolean doesKeywordInLanguageExist(String id, String lang) {
			boolean isExist = false;
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.query("tbl_keywords",
						keywords, "keyword_ID=? and language=?",
						new String[] { id, lang }, null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						isExist = true;
						cursor.moveToNext();
					}
				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.getMessage();
			}

			return isExist;

		}


		/**
		 * Stores a topic name in the topic table.
		 */
		public void addTopic(String newTopic) {


			// Inserts without checking for an existing name, and errors reach the caller;
			// istopicExists tests for a name.
			final SQLiteDatabase db = getWritableDatabase();

			final ContentValues contentValues = new ContentValues();
			contentValues.put("topic_name",newTopic);
			db.insert("topic_table",null,contentValues);
			db.close();
		}


		/**
		 * Exact match on topic_name. With no rows, moveToFirst fails and isAfterLast is true, so
		 * the loop is skipped and false is returned.
		 */
		public boolean istopicExists(String newTopic){


			boolean isExists = false;
			final SQLiteDatabase db = this.getReadableDatabase();

			final Cursor cursor=db.query("topic_table",new String[]{"column_id", "topic_name"
					},"topic_name=?", new String[]{newTopic}, null, null,
					null);

			if (cursor != null)
			{
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {


					isExists = true;
					cursor.moveToNext();
				}

			}
			cursor.close();
			db.close();

			return  isExists;

		}

		/**
		 * Counts all topic_table rows by loading them into a cursor and reading its size.
		 */
		public int getTopicCount() {
			final SQLiteDatabase db = this.getReadableDatabase();

			final String query = "SELECT * FROM topic_table";
			final Cursor cursor = db.rawQuery(query, null);

			final int count = cursor.getCount();
			cursor.close();
			return count;
		}

		/**
		 * Precondition: a row with this column_id exists. Otherwise getString throws, and the
		 * exception reaches the caller after the finally block closes the cursor.
		 */
		public String getTopic(final int id) {
			String topic = "";
			final SQLiteDatabase db = this.getReadableDatabase();
			final Cursor cursor = db.query("topic_table",
					new String[] { "column_id","topic_name" }, "column_id=?", new String[]{String.valueOf(id)}, null, null,
					null);
			try {
				cursor.moveToFirst();
				topic = cursor.getString(1);
			} finally {
				cursor.close();
			}

			return  topic;
		}



		/**
		 * Serializes every user_tbl_keywords row into a JSON array of objects whose timestamp,
		 * keyword, language and id come from positions 7, 3, 2 and 1. A row gives an object such
		 * as {"timestamp":"…","keyword":"…","language":"…","id":"…"}, with key order set by
		 * HashMap. An empty table gives "[]".
		 */
		public String composeJSONfromSQLite() {
			ArrayList<HashMap<String, String>> wordList;
			wordList = new ArrayList<>();
			String selectQuery = "SELECT  * FROM user_tbl_keywords";
			SQLiteDatabase database = this.getWritableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {

					HashMap<String, String> map = new HashMap<>();
					map.put( "timestamp", cursor.getString(7));
					map.put( "keyword", cursor.getString(3));
					map.put( "language", cursor.getString(2));
					map.put( "id", cursor.getString(1));

					wordList.add(map);
				} while (cursor.moveToNext());
			}
			cursor.close();
			database.close();
			Gson gson = new GsonBuilder().create();
			return gson.toJson(wordList);
		}


	}

}
