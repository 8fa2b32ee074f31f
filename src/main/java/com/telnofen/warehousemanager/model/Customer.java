/*
 * Holds one customer's contact details as plain fields with getters and setters. The static
 * columns array names the database columns in the order the cursor positions are read, and
 * toString gives the name so that lists and spinners can show the record directly.
 */
package com.telnofen.warehousemanager.model;

import android.provider.BaseColumns;

/**
 * One customer row. Spinners show it through toString, which gives the name.
 */
public class Customer {

	/**
	 * id is 0 until a save assigns one. The text fields are null until set.
	 */
	private long id;
	private String name;
	private String email;
	private String phone;
	private String celPhone;
	private String address;
	private String city;
	private String state;
	private String zipCode;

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCelPhone() {
		return celPhone;
	}

	public void setCelPhone(String celPhone) {
		this.celPhone = celPhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	/**
	 * This returns null for a customer whose name was never set.
	 */
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Cursor column positions, in the order CustomerRepository.fillLocalCursor reads them.
	 */
	public static final String[] columns = { BaseColumns._ID, "name", "email", "phone", "cel_phone",
			"address", "city", "state", "zip_code" };
}
