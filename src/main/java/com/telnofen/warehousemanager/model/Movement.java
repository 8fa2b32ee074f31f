/*
 * Holds one movement record as a serializable bean whose warehouse, provider, customer and product
 * fields are long row ids. The nested Columns class and the columns array give the matching table
 * column names, with _id first.
 */
package com.telnofen.warehousemanager.model;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.Date;

public class Movement implements Serializable{

	/**
	 * Changing this value makes Movement objects serialized under the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -7808907452624576809L;

	private long id;
	
	private long warehouse;
	private long provider;
	private long customer;
	private long product;
	private double amount;
	/**
	 * The getter and setter share the same Date reference, so changing a returned Date changes
	 * this record too.
	 */
	private Date movementDate;
	private int movementType;
	private String observation;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(long warehouse) {
		this.warehouse = warehouse;
	}

	public long getProvider() {
		return provider;
	}

	public void setProvider(long provider) {
		this.provider = provider;
	}

	public long getCustomer() {
		return customer;
	}

	public void setCustomer(long customer) {
		this.customer = customer;
	}

	public long getProduct() {
		return product;
	}

	public void setProduct(long product) {
		this.product = product;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public Date getMovementDate() {
		return movementDate;
	}

	public void setMovementDate(Date movementDate) {
		this.movementDate = movementDate;
	}

	public int getMovementType() {
		return movementType;
	}

	public void setMovementType(int movementType) {
		this.movementType = movementType;
	}

	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}
	
	/**
	 * The private constructor leaves only the constants. ID holds the same "_id" string as the
	 * inherited BaseColumns._ID, so both name the same column.
	 */
	public static final class Columns implements BaseColumns {
		// This class cannot be instantiated
		private Columns() {}

		/**
		 * The unique ID for a row.
		 */
		public static final String ID = "_id";

		/**
		 * Warehouse.
		 */
		public static final String WAREHOUSE = "warehouse";

		/**
		 * Provider.
		 */
		public static final String PROVIDER = "provider";

		/**
		 * Customer.
		 */
		public static final String CUSTOMER = "customer";

		/**
		 * Product.
		 */
		public static final String PRODUCT = "product";

		/**
		 * Amount.
		 */
		public static final String AMOUNT = "amount";

		/**
		 * Movement Date.
		 */
		public static final String MOVEMENT_DATE = "movement_date";

		/**
		 * Movement Type.
		 */
		public static final String MOVEMENT_TYPE = "movement_type";

		/**
		 * Observation.
		 */
		public static final String OBSERVATION = "observation";
	}

	/**
	 * The order is _id, then the fields in the order they are declared above. Readers that take
	 * cursor values by position depend on this order, as the repositories' fillLocalCursor methods
	 * do with their models' arrays, so reordering or inserting a name shifts every later index.
	 */
	public static final String[] columns = {
		// identificador
		Columns._ID 
		// Armazem
		, Columns.WAREHOUSE
		// Fornecedor
		, Columns.PROVIDER
		// Cliente
		, Columns.CUSTOMER
		// Produto
		, Columns.PRODUCT
		// Quantidade
		, Columns.AMOUNT
		// Data Movimento
		, Columns.MOVEMENT_DATE
		// Tipo Movimento
		, Columns.MOVEMENT_TYPE
		// Observacao
		, Columns.OBSERVATION
	};

}
