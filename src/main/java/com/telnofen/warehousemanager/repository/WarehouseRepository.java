/*
 * Stores and reads warehouse rows in the SQLite table named by NOME_TABELA, mapping them to and
 * from Warehouse objects. Each public operation opens the database through
 * RepositorioUtil.dataBase, keeps the handle in db, runs one statement and closes the handle in a
 * finally block, so no connection outlives a call. Errors are logged and swallowed: writes then
 * return 0 or do nothing, and reads return an empty list or null. save routes to insert or update
 * by id, and reads map cursor rows through fillLocalCursor.
 */
package com.telnofen.warehousemanager.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.warehousemanager.model.Warehouse;

import java.util.ArrayList;
import java.util.List;

public class WarehouseRepository {

	private Context context;
	
	/**
	 * Each public call overwrites this with a freshly opened handle and closes it before
	 * returning, so it must not be reused between calls.
	 */
	protected SQLiteDatabase db; 
	
	public static final String NOME_TABELA = "warehouse";
	
	public WarehouseRepository(Context context) {
		this.context = context;
	}
	
	/**
	 * Insere o objeto na tabela e atualiza o ID do modelo
	 * @param  entity
	 */
	public void insert(Warehouse entity) {
		
		ContentValues values = new ContentValues();
		
		values.put("name",entity.getName());
		values.put("description", entity.getDescription());
		
		Log.i("Warehouse Manager Free", "Informando dados para inserção na tabela.");
		
		// The id is 0 if the insert threw and -1 if SQLite rejected the row. Either makes a later
		// save insert again.
		long id = this.insert(values);
		
		entity.setId(id);
		
	}

	/**
	 * Returns the new row id. It returns -1 when SQLite rejects the row (for example a null name,
	 * since that column is not null) and 0 when opening or inserting throws.
	 */
	public long insert(ContentValues values) {
		long id=0;
		try {
		 db = RepositorioUtil.dataBase(context);
		 id = db.insert(NOME_TABELA, "", values);
		Log.i("Warehouse Manager Free", "Registro inserido com sucesso. Id: "+ id);
		} catch (Exception e) {
		Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
		RepositorioUtil.closeDbLocal();
		}
		return id;
	}
	
	/**
	 * update
	 * @param entity
	 */
	public void update(Warehouse entity) {
		
		ContentValues values = new ContentValues();
		values.put("name", entity.getName());
		values.put("description", entity.getDescription());
		
		// An unsaved id of 0 becomes "0", which matches no row because autoincrement ids start at
		// 1, so the update changes nothing.
		String codigoLocalStr = String.valueOf(entity.getId());
		
		Log.i("Warehouse Manager Free", "Informando dados para atualização."
				+ "Codigo: " + codigoLocalStr);

		String where = "_id=?";
		String[] whereArgs = new String[] { codigoLocalStr };
		
		this.update(values, where, whereArgs);
		
		
	}

	/**
	 * Atualiza um registro
	 * @param values
	 * @param where
	 * @param whereArgs
	 */
	public void update(ContentValues values, String where, String[] whereArgs) {

		try {
			db = RepositorioUtil.dataBase(context);

			// count is the number of rows changed; 0 means no row had the given id.
			int count = db.update(NOME_TABELA, values, where, whereArgs);

			Log.i("Warehouse Manager Free", "Registro atualizado com sucesso.");
			Log.i("Warehouse Manager Free", "Atualizou [" + count + "] registros");

		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}

	}
	
	/**
	 * Delete
	 * @param codigoLocal
	 * 
	 */
	public void delete(Long codigoLocal) {
		try {
			db = RepositorioUtil.dataBase(context);			
			// A null codigoLocal turns into the text "null", which matches no row.
			String codigoLocalStr = String.valueOf(codigoLocal);
			String where = "_id=?";
			String[] whereArgs = new String[] { codigoLocalStr };
			
			db.delete(NOME_TABELA, where, whereArgs);			
			
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}
	
	/**
	 * Salva/Atualiza um objeto.
	 * 
	 * @param entity
	 */
	public void save(Warehouse entity) {

		// An id of 0, or -1 from a rejected insert, means the entity is not yet stored. A positive
		// id is updated.
		if (entity.getId() > 0) {
			this.update(entity);
		} else {
			this.insert(entity);
		} 

	}
	
	/**
	 * 
	 * @return int quantidade de registros.
	 */
	public int recordsQuantity() {

		int retorno = 0;

		try {
			db = RepositorioUtil.dataBase(context);
			// Rows are read only to be counted; because distinct is set, rows that are equal in
			// every column of Warehouse.columns count once.
			Cursor c = db.query(true, NOME_TABELA, Warehouse.columns,
					null, null, null, null, null, null);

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
	 * list
	 * 
	 * @return
	 */
	public List<Warehouse> list() {
		List<Warehouse> retorno = new ArrayList<Warehouse>();

		try {
			db = RepositorioUtil.dataBase(context);

			// Sorted by name with SQLite's default binary collation, so "Zeta" comes before
			// "alpha".
			Cursor c = db.query(true, NOME_TABELA, Warehouse.columns, null, null, null,
					null, "name ASC", null);

			Warehouse entity;

			if (c.getCount() > 0) {
				// goes to the first line
				c.moveToFirst();

				while (!c.isAfterLast()) {
					// A row that fails to map is logged and skipped, and the loop goes on to the
					// next row.
					try {
						entity= fillLocalCursor(c);
						retorno.add(entity);
					} catch (Exception e) {
						Log.e("Warehouse Manager Free", e.getMessage(), e);
					}

					c.moveToNext();
				}
			}

			c.close();

		} catch (Exception e) {
			// If the query or cursor fails midway, the rows collected so far are still returned.
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}

		return retorno;
		
	}
	
	/**
	 * list
	 * Retorno com quantidade limitada 
	 * @param quantity
	 * @return
	 */
	public List<Warehouse> list(int quantity) {
		
		List<Warehouse> retorno = new ArrayList<Warehouse>();

		try {
			db = RepositorioUtil.dataBase(context);
			
			// The limit is passed as text: a quantity of 5 yields at most five rows by name, 0
			// yields none, and a negative value sets no limit in SQLite.
			Cursor c = db.query(true, NOME_TABELA, Warehouse.columns, null, null, null,
					null, "name ASC", String.valueOf(quantity));
			
			Warehouse entity;
			
			if (c.getCount() > 0) {
				// goes to the first line
				c.moveToFirst();
				
				while (!c.isAfterLast()) {
					try {						
						entity= fillLocalCursor(c);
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
	 * findByCode
	 * 
	 * @param row
	 * @return
	 */
	public Warehouse findByCode(long row) {

		Warehouse entity = null;

		try {
			db = RepositorioUtil.dataBase(context);

			// row is a long, so the inlined selection is always a plain number such as _id=7.
			Cursor c = db.query(true, NOME_TABELA,
					Warehouse.columns, "_id=" + row, null, null,
					null, null, null);

			if (c.getCount() > 0) {
				// goes to the first line
				c.moveToFirst();
				// Only the first row is mapped; entity stays null when no row matches or the query
				// throws.
				entity = fillLocalCursor(c);         
			}

			c.close();

		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}

		return entity;
		
	}
	
	/**
	 * Reads columns by position, so indices 0, 1 and 2 must match the order of Warehouse.columns:
	 * id, name, description.
	 */
	private Warehouse fillLocalCursor(Cursor c) {

		Warehouse entity = new Warehouse();

		entity.setId(c.getLong(0));
		entity.setName(c.getString(1));
		entity.setDescription(c.getString(2));
		
		return entity;
	}

}
