package com.telnofen.warehousemanager.to;

/**
 * The total amount of one movement type of one product in a warehouse.
 */
public class BalanceByWarehouseTO {

	private long idProduct;
	private int movementType;
	private double balance;

	public long getIdProduct() {
		return idProduct;
	}

	public void setIdProduct(long idProduct) {
		this.idProduct = idProduct;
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
