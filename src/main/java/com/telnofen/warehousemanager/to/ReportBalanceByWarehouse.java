package com.telnofen.warehousemanager.to;

/**
 * The balance (in less out) of one product in a warehouse, with the product name.
 */
public class ReportBalanceByWarehouse {

	private long idProduct;
	private String product;
	private double balance;

	public long getIdProduct() {
		return idProduct;
	}

	public void setIdProduct(long idProduct) {
		this.idProduct = idProduct;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}
}
