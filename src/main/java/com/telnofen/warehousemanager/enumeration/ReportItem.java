/*
 * Names five report kinds as plain constants without data or behaviour.
 */
package com.telnofen.warehousemanager.enumeration;

/**
 * Items of report 
 */
public enum ReportItem {
	SERVICES_BY_SHOP, SERVICES_BY_OWNER, SERVICES_BY_DATE, SERVICES_BY_TYPE_SERVICE, SERVICES_BY_VEHICLE
}
