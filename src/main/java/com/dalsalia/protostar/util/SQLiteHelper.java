package com.dalsalia.protostar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

//继承SqliteOpenHelper
public class SQLiteHelper extends SQLiteOpenHelper {
	//定义数据库名
	private static final String DATABASE_NAME = "H5Library";
	//数据库表名
	private static final String TABLE_NAME = "H5PopDialogCount";
	private static final int DATABASE_VERSION = 1;
	private static SQLiteDatabase database;

	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY, H5Value VARCHAR(30))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//删除数据表
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		//调用onCreate()创建数据表
		onCreate(db);
		database = db;
	}

	//返回Cursor类
	public Cursor select() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null,
				null);
		return cursor;
	}

	// 设置数据，实现统计弹窗次数
	public long insert(String num) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("H5Value", num);
		return db.insert(TABLE_NAME, null, cv);
	}

	// 查询最后一条记录的H5Value
	public String query() {
		SQLiteDatabase db = this.getReadableDatabase();
		String h5Value = "";
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null,
				null);
		if (cursor.moveToFirst()) {
			do {
				h5Value = cursor.getString(cursor.getColumnIndex("H5Value"));
				Log.d("sqilite", " int query:" + h5Value);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return h5Value;
	}

	// 删除数据
	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, "_id = ?", new String[] { Integer.toString(id) });

	}

	//修改数据
	public void update(String id) {
		ContentValues cv = new ContentValues();
		SQLiteDatabase db = this.getWritableDatabase();
		cv.put("H5Value", id);
		Log.d("sqlite", "in update: " + id);
		db.update(TABLE_NAME, cv, null, null);
	}

}
