/*
 * Names six report kinds; ListReportAdapter gives each one a label.
 */
package com.telnofen.warehousemanager.enumeration;

/**
 * Type of Report
 * 
 */
public enum TypeReport {
	MOVEMENT_BY_PROVIDER, MOVEMENT_BY_CUSTOMER, MOVEMENT_BY_WAREHOUSE, MOVEMENT_BY_PRODUCT, BALANCE_BY_WAREHOUSE, BALANCE_BY_PRODUCT
}
