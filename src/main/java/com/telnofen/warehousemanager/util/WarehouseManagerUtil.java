package com.telnofen.warehousemanager.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Values and helpers shared by the screens and the repositories.
 */
public class WarehouseManagerUtil {

	/**
	 * Version of the SQLite schema that SQLiteHelper creates.
	 */
	public static final int DATABASE_VERSION = 1;

	/**
	 * Shows the message to the user as a toast.
	 */
	public static void showMessage(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
