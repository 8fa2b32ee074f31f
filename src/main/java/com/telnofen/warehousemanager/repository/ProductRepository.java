/*
 * Stores, changes and reads products in the SQLite table named by NOME_TABELA, each with a name, a
 * group and a description. Every database method opens a handle through RepositorioUtil.dataBase,
 * keeps it in db, runs one statement and releases it in a finally block with
 * RepositorioUtil.closeDbLocal. Errors are logged instead of thrown, leaving 0, an empty list or
 * null as the result. All reads go through fillLocalCursor, which maps columns by position.
 */
package com.telnofen.warehousemanager.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.warehousemanager.model.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductRepository {

	
	/**
	 * Context passed to RepositorioUtil.dataBase on every operation.
	 */
	private Context context;
	
	/**
	 * Reassigned at the start of each operation before any use.
	 */
	protected SQLiteDatabase db;
	
	public ProductRepository( Context context) {
		this.context = context;
	}

	
	/**
	 * Writes name, group and description, with the group stored in the group_product column as a
	 * Long. The returned row id is copied into the entity, so after a successful insert a later
	 * save updates the stored row.
	 */
	public void insert(Product entity) {

		ContentValues values = new ContentValues();
		 values.put("name",entity.getName());
		 values.put("group_product",Long.valueOf(entity.getGroup()));
		 values.put("description",entity.getDescription());

		 Log.i("Warehouse Manager Free", "Informando dados para inserção na tabela.");
	  	 
		 // A failed insert leaves the id at -1 or 0, so save will try to insert again.
		 long id = insert(values);
	  	 entity.setId(id);
	}

	/**
	 * Returns the new row id, -1 when SQLite rejects the row, or 0 when an exception is caught
	 * first.
	 */
	public long insert(ContentValues values) {
		long retorno = 0;
		try {
			db = RepositorioUtil.dataBase(context);
			retorno = db.insert(NOME_TABELA, "", values);
			Log.i("Warehouse Manager Free", "Registro inserido com sucesso. Id: " + retorno);
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}

		return retorno;
	}
	
	/**
	 * Rewrites the three data columns of the row whose _id equals the entity id; a missing row
	 * only shows up in the log as zero changed rows.
	 */
	public void update(Product entity) {

	  	ContentValues values = new ContentValues();
		 values.put("name",entity.getName());
		 values.put("group_product",Long.valueOf(entity.getGroup()));
		 values.put("description",entity.getDescription());

	  	String codigoLocal = String.valueOf(entity.getId());
	  	Log.i("Warehouse Manager Free", "Informando dados para atualização.Codigo: " + codigoLocal);
	  	String where = "_id=?";
	    String[] args = new String[] {codigoLocal};
	    
	    update(values, where, args);
	}

	/**
	 * Applies values to the rows matching where and whereArgs; the count of changed rows is only
	 * logged, never returned.
	 */
	public void update(ContentValues values, String where, String[] whereArgs) {

		int qtdalteracao = 0;
		try {
			db = RepositorioUtil.dataBase(context);
			qtdalteracao = db.update(NOME_TABELA, values, where, whereArgs);
			Log.i("Warehouse Manager Free", "Registro atualizado com sucesso.");
			Log.i("Warehouse Manager Free", "Atualizou [" + qtdalteracao + "] registros");
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}
	
	/**
	 * Deletes the row with this _id; an unknown id deletes nothing and raises no error.
	 */
	public void delete(Long codigoLocal) {
		try {
			db = RepositorioUtil.dataBase(context);
		    String where = "_id=?";
		    String[] args = new String[] {String.valueOf(codigoLocal)};
		    db.delete(NOME_TABELA, where, args);
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}
	
	/**
	 * An id of 0, or -1 from a rejected insert, marks a product that has never been stored. A
	 * positive id updates the existing row.
	 */
	public void save(Product entity) {
		if (entity.getId() > 0) {
			this.update(entity);
		} else {
			this.insert(entity);
		}
	}
	
	/**
	 * Counts the rows of a DISTINCT query over Product.columns, so rows equal in every listed
	 * column count once; a failed query gives 0.
	 */
	public int recordsQuantity() {
		int retorno = 0;
		try {
			db = RepositorioUtil.dataBase(context);
	        boolean distinct = true; 
	        String table = NOME_TABELA;
	        String[] columns = Product.columns;
	        String selection = null;
	        String[] selectionArgs = null; 
	        String groupBy = null;
	        String having = null;
	        String orderBy = null;

	  		Cursor c = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
	  		retorno = c.getCount();
	    	c.close();
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}

		return retorno;
	}

	/**
	 * Returns every product sorted by group and then by name within each group. A row that fails
	 * to convert is logged and skipped.
	 */
	public List<Product> list() {
		List<Product> retorno = new ArrayList<Product>();
		try {
			db = RepositorioUtil.dataBase(context);
	        boolean distinct = true; 
	        String table = NOME_TABELA;
	        String[] columns = Product.columns;
	        String selection = null;
	        String[] selectionArgs = null; 
	        String groupBy = null;
	        String having = null;
            String orderBy = "group_product ASC,name ASC";
			
	  		Cursor c = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						  Product entity = fillLocalCursor(c);	  
						  retorno.add(entity);
					} catch (Exception e) {
						Log.e("Warehouse Manager Free", e.getMessage(), e);
					}
					c.moveToNext();
				}
			}	  		
			
	    	c.close();
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}

		return retorno;
	}
	
	/**
	 * Products whose group_product equals group; since the group is fixed, the sort orders them by
	 * name. An unknown group yields an empty list.
	 */
	public List<Product> listByGroup(long group) {
		List<Product> retorno = new ArrayList<Product>();
		try {
			db = RepositorioUtil.dataBase(context);
	        boolean distinct = true; 
	        String table = NOME_TABELA;
	        String[] columns = Product.columns;
	        String selection = "group_product="+group;
	        String[] selectionArgs = null; 
	        String groupBy = null;
	        String having = null;
            String orderBy = "group_product ASC,name ASC";
			
	  		Cursor c = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						  Product entity = fillLocalCursor(c);	  
						  retorno.add(entity);
					} catch (Exception e) {
						Log.e("Warehouse Manager Free", e.getMessage(), e);
					}
					c.moveToNext();
				}
			}	  		
			
	    	c.close();
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}

		return retorno;
	}
	
	/**
	 * Returns at most quantidade products sorted only by group_product, so the query sets no order
	 * among products of the same group. Example: with a limit of 2 and three products in group 1,
	 * which two come back is left to SQLite.
	 */
	public List<Product> list(int quantidade) {
		List<Product> retorno = new ArrayList<Product>();
		try {
			db = RepositorioUtil.dataBase(context);
	        boolean distinct = true; 
	        String table = NOME_TABELA;
	        String[] columns = Product.columns;
	        String selection = null;
	        String[] selectionArgs = null; 
	        String groupBy = null;
	        String having = null;
            String orderBy = "group_product ASC";
			
			
	  		Cursor c = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, String.valueOf(quantidade));
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						  Product entity = fillLocalCursor(c);	  
						  retorno.add(entity);
					} catch (Exception e) {
						Log.e("Warehouse Manager Free", e.getMessage(), e);
					}
					c.moveToNext();
				}
			}	  		
			
	    	c.close();
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return retorno;
	}

	/**
	 * Returns the product with this _id, or null when none matches or the query fails.
	 */
	public Product findByCode(long codigoLocal) {
		Product retorno = null;
		  try {
		  		db = RepositorioUtil.dataBase(context);
		  		boolean distinct = true; 
				  String table = NOME_TABELA;
				  String[] columns = Product.columns;
				  String selection = "_id="+codigoLocal; 
				  String[] selectionArgs = null; 
				  String groupBy = null;
				  String having = null;
				  String orderBy = null;
		  		
		  		// Definindo o SQL para consulta no banco
		  		Cursor c = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
				if(c.getCount() > 0){
					c.moveToFirst();
					retorno = fillLocalCursor(c);
				}
				c.close();
		  } catch(Exception e) {
			  Log.e("Warehouse Manager Free", e.getMessage(), e);
		  }finally{
			  RepositorioUtil.closeDbLocal();
		  }
		  
		  return retorno;
	}
	
	/**
	 * Reads by position, so Product.columns must list _id, name, group_product and description in
	 * this order.
	 */
	private Product fillLocalCursor(Cursor c) {
		Product entity = new Product();
		  entity.setId(c.getLong(0));
		  entity.setName(c.getString(1));
	  	  entity.setGroup(c.getInt(2));
		  entity.setDescription(c.getString(3));
		  
		return entity;
	}
	
	
	/**
	 * Table name used by every statement in this class.
	 */
	public static final String NOME_TABELA = "product";
}
