package com.telnofen.warehousemanager.model;

import android.provider.BaseColumns;

/**
 * One product row. The group is held as the id of its group, not as an object. Spinners show it
 * through toString, which gives the name.
 */
public class Product {

	private long id;
	private String name;
	private long group;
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

	public long getGroup() {
		return group;
	}

	public void setGroup(long group) {
		this.group = group;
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
	 * Cursor column positions, in the order ProductRepository.fillLocalCursor reads them.
	 */
	public static final String[] columns = { BaseColumns._ID, "name", "group_product", "description" };
}
