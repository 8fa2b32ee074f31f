/*
 * Defines the schema of warehouse_manager.db as six create-table scripts and runs them when
 * SQLiteOpenHelper finds no schema in the file. customer and provider share the same nine columns,
 * and movement stores warehouse, provider, customer and product as plain integer ids with no
 * foreign-key constraints.
 */
package com.telnofen.warehousemanager.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper {

	private final String scriptSQLCustomer =
		"create table customer ( " 
		+"_id integer primary key autoincrement," 
		+ "name text not null," 
		+ "email text  null, " 
		+ "phone text null, " 
		+ "cel_phone text null," 
		+ "\taddress text null," 
		+ "\tcity text null," 
		+ "\tstate text null, " 
		+ "zip_code text null" 
		+ ");";
	
	private final String scriptSQLProvider =
			"create table provider( " 
			+"_id integer primary key autoincrement," 
			+ "name text not null," 
			+ "email text  null, " 
			+ "phone text null, " 
			+ "cel_phone text null," 
			+ "\taddress text null," 
			+ "\tcity text null," 
			+ "\tstate text null, " 
			+ "zip_code text null" 
			+ ");";
		
	
	private final String scriptSQLGroup =
			"create table group_product ( " 
			+"_id integer primary key autoincrement," 
			+ "name text not null" 
			+ ");";
	
	private final String scriptSQLWarehouse =
			"create table warehouse ( " 
			+"_id integer primary key autoincrement," 
			+ "name text not null, description text null" 
			+ ");";
		
	
	private final String scriptSQLProduct =
			"create table product ( " 
			+"_id integer primary key autoincrement," 
			+ "name text not null, group_product integer null,description text null" 
			+ ");";
		
	
	/**
	 * amount and value are numeric and movement_date is datetime; SQLite applies these as type
	 * affinities, not strict types.
	 */
	private final String scriptSQLMovement =
			"create table movement( " 
			+"_id integer primary key autoincrement," 
			+ "warehouse integer null,provider integer null," 
			+ "customer integer null," 
			+ "product integer null," 
			+ "amount numeric null," 
			+ "movement_date datetime null," 
			+ "movement_type integer null," 
			+ "value numeric null," 
			+ "observation text null" 
			+ ");";
	
	
	/**
	 * versaoBanco is the schema version that SQLiteOpenHelper compares with the stored one to
	 * choose between onCreate and onUpgrade; no cursor factory is used.
	 */
	public SQLiteHelper(Context context, String nomeBanco, int versaoBanco) {
		super(context, nomeBanco, null, versaoBanco);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		Log.i("Warehouse Manager Free", "Criando Banco com SQL");

		// The scripts run in order inside one try, so if one throws, it is logged and the scripts
		// after it are not run.
		try {
			db.execSQL(scriptSQLCustomer);
			db.execSQL(scriptSQLProvider);
			db.execSQL(scriptSQLGroup);
			db.execSQL(scriptSQLWarehouse);
			db.execSQL(scriptSQLProduct);
			db.execSQL(scriptSQLMovement);
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int novaVersao) {

	}

}
