package com.telnofen.warehousemanager.to;

/**
 * A named stock total and sale total, read by ListBalanceAdapter.
 */
public class BalanceReportTO {

	private String name;
	private Long amountStock;
	private Long amountSale;

	public String getName() {
		return name;
	}

	public Long getAmountStock() {
		return amountStock;
	}

	public Long getAmountSale() {
		return amountSale;
	}
}
