package com.telnofen.warehousemanager.to;

/**
 * The total amount of one movement type of a product in one warehouse.
 */
public class BalanceByProductTO {

	private long idWarehouse;
	private int movementType;
	private double balance;

	public long getIdWarehouse() {
		return idWarehouse;
	}

	public void setIdWarehouse(long idWarehouse) {
		this.idWarehouse = idWarehouse;
	}

	public int getMovementType() {
		return movementType;
	}

	public void setMovementType(int movementType) {
		this.movementType = movementType;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}
}
