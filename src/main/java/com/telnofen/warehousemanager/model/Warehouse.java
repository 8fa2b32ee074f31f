package com.telnofen.warehousemanager.model;

import android.provider.BaseColumns;

/**
 * One warehouse row. Spinners show it through toString, which gives the name.
 */
public class Warehouse {

	private long id;
	private String name;
	private String description;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Cursor column positions, in the order WarehouseRepository.fillLocalCursor reads them.
	 */
	public static final String[] columns = { BaseColumns._ID, "name", "description" };
}
