package com.telnofen.warehousemanager.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.warehousemanager.model.Provider;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository for the provider table. Every public method opens the shared database through
 * RepositorioUtil and closes it in finally. Exceptions are only logged, so callers get 0, an empty
 * list or null instead of an error.
 */
public class ProviderRepository {

	private Context context;
	
	protected SQLiteDatabase db; 
	
	public static final String NOME_TABELA = "provider";
	
	public ProviderRepository(Context context) {
		this.context = context;
	}
	
	/**
	 * Insere o objeto na tabela e atualiza o ID do modelo
	 * @param  entity
	 */
	public void insert(Provider entity) {
		
		ContentValues values = new ContentValues();
		values.put("name",  entity.getName());
		values.put("email", entity.getEmail());
		values.put("phone",  entity.getPhone());
		values.put("cel_phone",entity.getCelPhone());
		values.put("address", entity.getAddress());
		values.put("city", entity.getCity());
		values.put("state", entity.getState());
		values.put("zip_code", entity.getZipCode());
		
		Log.i("Warehouse Manager Free", "Informando dados para inserção na tabela.");
		
		// The id is 0 if the insert threw and -1 if SQLite rejected the row. The entity keeps
		// either value, and save treats both as not yet stored.
		long id = this.insert(values);
		
		entity.setId(id);
		
	}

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
	public void update(Provider entity) {
		
		ContentValues values = new ContentValues();
		values.put("name", entity.getName());
		values.put("email", entity.getEmail());
		values.put("phone", entity.getPhone());
		values.put("cel_phone",  entity.getCelPhone());
		values.put("address",  entity.getAddress());
		values.put("city", entity.getCity());
		values.put("state", entity.getState());
		values.put("zip_code", entity.getZipCode());
		
		// The id is bound to the ? placeholder as text, so an id with no row updates nothing and
		// logs a count of 0.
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
			// A null codigoLocal becomes the text "null", which matches no _id, so nothing is
			// deleted.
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
	public void save(Provider entity) {

		// An id of 0, or -1 from a rejected insert, marks an entity never stored. A positive id
		// goes to update.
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

			// The result is the number of rows this distinct query returns over the whole table.
			Cursor c = db.query(true, NOME_TABELA, Provider.columns,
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
	public List<Provider> list() {
		List<Provider> retorno = new ArrayList<Provider>();

		try {
			db = RepositorioUtil.dataBase(context);

			Cursor c = db.query(true, NOME_TABELA, Provider.columns, null, null, null,
					null, "name ASC", null);

			Provider entity;

			if (c.getCount() > 0) {
				// goes to the first line
				c.moveToFirst();

				// A row that fails to map is logged and skipped, and the remaining rows are still
				// returned.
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
	 * list
	 * Retorno com quantidade limitada 
	 * @param quantity
	 * @return
	 */
	public List<Provider> list(int quantity) {
		
		List<Provider> retorno = new ArrayList<Provider>();

		try {
			db = RepositorioUtil.dataBase(context);
			
			// Returns at most quantity rows, in descending name order.
			Cursor c = db.query(true, NOME_TABELA, Provider.columns, null, null, null,
					null, "name DESC", String.valueOf(quantity));
			
			Provider entity;
			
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
	public Provider findByCode(long row) {

		Provider entity = null;

		try {
			db = RepositorioUtil.dataBase(context);

			// row is a long, so the concatenated clause is always a plain number comparison.
			Cursor c = db.query(true, NOME_TABELA,
					Provider.columns, "_id=" + row, null, null,
					null, null, null);

			// When no row has this _id, entity stays null and null is returned.
			if (c.getCount() > 0) {
				// goes to the first line
				c.moveToFirst();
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
	 * search
	 * 
	 * @param name
	 * @param email
	 * @param address
	 * @param city
	 * @param state
	 * @return
	 */
	public List<Provider> search(String name, String email, String address, String city, String state) {
		
		List<Provider> retorno = new ArrayList<Provider>();
		
		try {
			db = RepositorioUtil.dataBase(context);
			
			// Each filter is wrapped in % wildcards, so an empty string matches any value, a NULL
			// column read as empty, and a null argument becomes the text "null". Arguments follow
			// the placeholder order (name, address, email, city, state), not the parameter order.
			Cursor c = db.query(true, NOME_TABELA, Provider.columns,
					"name like ? and " +
					"ifnull(address, '') like ? and " +
					"ifnull(email, '') like ? and " +
					"ifnull(city, '') like ? and " +
					"ifnull(state, '') like ?",
					new String[] { "%" + name + "%", "%" + address + "%", "%" + email + "%",
							"%" + city + "%", "%" + state + "%" }, null,
					null, null, null);
			Provider entity;
			
			if (c.getCount() > 0) {
				// goes to the first line
				c.moveToFirst();
				
				while (!c.isAfterLast()) {
					try {
						entity = fillLocalCursor(c);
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
	 * Reads by position: 0 _id, 1 name, 2 email, 3 phone, 4 cel_phone, 5 address, 6 city, 7 state,
	 * 8 zip_code. Provider.columns must list them in this order.
	 */
	private Provider fillLocalCursor(Cursor c) {

		Provider entity = new Provider();

		entity.setId(c.getLong(0));
		entity.setName(c.getString(1));
		entity.setEmail(c.getString(2));
		entity.setPhone(c.getString(3));
		entity.setCelPhone(c.getString(4));
		entity.setAddress(c.getString(5));
		entity.setCity(c.getString(6));
		entity.setState(c.getString(7));
		entity.setZipCode(c.getString(8));
		
		return entity;
	}

}
