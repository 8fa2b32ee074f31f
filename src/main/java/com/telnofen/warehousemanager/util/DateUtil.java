package com.telnofen.warehousemanager.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date conversions. Stored dates are year-first text, so sorting the text sorts them in time
 * order; screens show day/month/year.
 */
public class DateUtil {

	private static final String STORED_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final String SHOWN_PATTERN = "d/M/yyyy";

	/**
	 * The text kept in the movement_date column.
	 */
	public static String format(Date date) {
		return new SimpleDateFormat(STORED_PATTERN, Locale.US).format(date);
	}

	/**
	 * Reads the text written by format. Text it cannot read is logged and gives null.
	 */
	public static Date parseString2Date(String text) {
		try {
			return new SimpleDateFormat(STORED_PATTERN, Locale.US).parse(text);
		} catch (ParseException e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
			return null;
		}
	}

	/**
	 * The day/month/year text that the screens show and the select-date buttons split on "/".
	 */
	public static String parseDate2String(Date date) {
		return new SimpleDateFormat(SHOWN_PATTERN, Locale.US).format(date);
	}

	public static Date getDataAtual() {
		return new Date();
	}

	/**
	 * The start of the given day; month counts from 1.
	 */
	public static Date getDate(int day, int month, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTime();
	}
}
