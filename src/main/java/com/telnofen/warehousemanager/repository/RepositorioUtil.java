/*
 * Opens warehouse_manager.db through a new SQLiteHelper on each dataBase call and keeps the last
 * handle in a static field, which closeDbLocal then closes.
 */
package com.telnofen.warehousemanager.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

public class RepositorioUtil {
	private static SQLiteDatabase db;

	public static  void closeDbLocal() {
		if (db != null) {
			db.close();
		}
	}

	public static  SQLiteDatabase dataBase(Context context) {
		SQLiteHelper dbHelper = new SQLiteHelper(context,	"warehouse_manager.db", WarehouseManagerUtil.DATABASE_VERSION);
		db = dbHelper.getWritableDatabase();

		return db;
	}

}
