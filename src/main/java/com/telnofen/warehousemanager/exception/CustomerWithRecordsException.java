/*
 * Checked exception with no message or fields; only its type carries meaning.
 */
package com.telnofen.warehousemanager.exception;

public class CustomerWithRecordsException extends Exception {
}
