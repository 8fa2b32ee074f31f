package com.telnofen.warehousemanager.to;

/**
 * The balance (in less out) of a product in one warehouse, with the warehouse name.
 */
public class ReportBalanceByProduct {

	private long idWarehouse;
	private String warehouse;
	private double balance;

	public long getIdWarehouse() {
		return idWarehouse;
	}

	public void setIdWarehouse(long idWarehouse) {
		this.idWarehouse = idWarehouse;
	}

	public String getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}
}
