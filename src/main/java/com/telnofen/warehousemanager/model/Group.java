package com.telnofen.warehousemanager.model;

import android.provider.BaseColumns;

/**
 * One product group row. Spinners show it through toString, which gives the name.
 */
public class Group {

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Cursor column positions, in the order GroupRepository.fillLocalCursor reads them.
	 */
	public static final String[] columns = { BaseColumns._ID, "name" };
}
