package com.telnofen.warehousemanager.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.warehousemanager.model.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Every call opens the database through RepositorioUtil and closes it in finally. Exceptions are
 * logged, not thrown, so a failure shows up as 0, an empty list or null.
 */
public class CustomerRepository {	

	/**
	 * Conexão com o banco de dados.
	 */
	protected SQLiteDatabase db;
	
	/**
	 * Nome da Tabela corrente.
	 */
	public static final String NOME_TABELA = "customer";

	private Context context;

	/**
	 * Construtor. 
	 */
	public CustomerRepository(Context context) {
		this.context = context;
	}
	
	/**
	 * Insere registro na base.
	 * 
	 * @param entity registro
	 */
	public void insert(Customer entity) {
		ContentValues values = new ContentValues();
		// nome
		values.put("name", entity.getName());
		// email
		values.put("email", entity.getEmail());
		// telefone
		values.put("phone", entity.getPhone());
		// celular
		values.put("cel_phone", entity.getCelPhone());
		// endereco
		values.put("address", entity.getAddress());
		// cidade
		values.put("city", entity.getCity());
		// estado
		values.put("state", entity.getState());
		// cep
		values.put("zip_code", entity.getZipCode());

        Log.i("Warehouse Manager Free","Informando dados para inserção na tabela.");
		// The id is -1 when SQLite rejects the row and 0 when an exception was caught. save()
		// treats both as a record not yet stored.
		long id = insert(values);
		entity.setId(id);
	}

	/**
	 * Inserir registro.
	 */
	public long insert(ContentValues values) {
		long id = 0;
		try {
			db = RepositorioUtil.dataBase(context);
			// The empty null-column argument only comes into play when values holds no columns.
			id = db.insert(NOME_TABELA, "", values);
			Log.i("Warehouse Manager Free", "Registro inserido com sucesso. Id: "+id);
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		return id;
	}
	
	/**
	 * altera o registro na base.
	 * @param entity registro
	 */
	public void update(Customer entity) {

		ContentValues values = new ContentValues();
		// nome
		values.put("name", entity.getName());
		// email
		values.put("email", entity.getEmail());
		// telefone
		values.put("phone", entity.getPhone());
		// celular
		values.put("cel_phone", entity.getCelPhone());
		// endereco
		values.put("address", entity.getAddress());
		// cidade
		values.put("city", entity.getCity());
		// estado
		values.put("state", entity.getState());
		// cep
		values.put("zip_code", entity.getZipCode());

		String id = String.valueOf(entity.getId());

        Log.i("Warehouse Manager Free","Informando dados para atualização.Codigo: "+id);

		String whereClause = "_id=?";
		String[] whereArgs = { id };
		update(values, whereClause, whereArgs);
	}
	
	/**
	 * Atualiza registro na base.
	 * 
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 */
	public void update(ContentValues values, String whereClause, String[] whereArgs) {
		try {
			db = RepositorioUtil.dataBase(context);
			// Zero rows is not an error here. An id that matches nothing still logs success.
			int rows = db.update(NOME_TABELA, values, whereClause, whereArgs);
			Log.i("Warehouse Manager Free", "Registro atualizado com sucesso.");
			Log.i("Warehouse Manager Free", "Atualizou [" + rows + "] registros");

		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}


	/**
	 * Deleta registro na base.
	 * 
	 * @param codigoLocal codigo local do registro.
	 */
	public void delete(Long codigoLocal) {
		try {
			db = RepositorioUtil.dataBase(context);
			
			// A null codigoLocal becomes the text "null", which matches no _id.
			String id = String.valueOf(codigoLocal);
			
			String whereClause = "_id=?";
			String[] whereArgs = {id};

			db.delete(NOME_TABELA, whereClause, whereArgs);
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}

	public void save(Customer entity) {
		// An id of 0, or -1 from a rejected insert, marks a new customer. A positive id is
		// updated in place.
		if (entity.getId() > 0){
			update(entity);
		} else {
			insert(entity);
		}
	}

	public int recordsQuantity() {
		int count = 0;
		try {
			db = RepositorioUtil.dataBase(context);

			// DISTINCT does not merge rows because _id is in the projection, so the count equals
			// the table's row count.
			Cursor c = db.query(true, NOME_TABELA, 
					Customer.columns, 
					null, // where 
					null, // valores where 
					null, // group by
					null, // having 
					null, // order by
					null // limit
					);
			
			count = c.getCount();
			
			c.close();
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		return count;
	}
	
	public List<Customer> list(){
		List<Customer> retorno = new ArrayList<Customer>();
		
		try {
			db = RepositorioUtil.dataBase(context);
			
			Cursor c = db.query(true, NOME_TABELA, 
					Customer.columns, 
					null, // where 
					null, // valores where 
					null, // group by
					null, // having 
					"name ASC", // order by
					null // limit
					);
			
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (c.isAfterLast() == false) {
					// A row that fails to map is logged and skipped. The other rows are still
					// returned.
					try {
						Customer dto = fillLocalCursor(c);

						retorno.add(dto);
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

	public List<Customer> list(int quantidade){
		List<Customer> retorno = new ArrayList<Customer>();
		
		try {
			db = RepositorioUtil.dataBase(context);

			// Returns the first quantidade rows by descending name. SQLite reads a negative LIMIT
			// as no limit, and a LIMIT of 0 returns nothing.
			Cursor c = db.query(true, NOME_TABELA, 
					Customer.columns, 
					null, // where
					null, // valores where
					null, // group by
					null, // having
					"name DESC", // order by
					String.valueOf(quantidade) // limit
					);
			
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (c.isAfterLast() == false) {
					try {
						Customer dto = fillLocalCursor(c);

						retorno.add(dto);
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
	
	public Customer findByCode(long id) {
		Customer entity = null;
		try {
			db = RepositorioUtil.dataBase(context);

			// The id is a long, so concatenating it adds only digits and an optional minus sign to
			// the where clause.
			Cursor c = db.query(true, NOME_TABELA, 
					Customer.columns, 
					"_id="+id, // where 
					null, // valores where 
					null, // group by
					null, // having 
					null, // order by
					null // limit
					);
			
			if (c.getCount() > 0) {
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

	public List<Customer> search(String name, String email, String address, String city, String state){
		List<Customer> retorno = new ArrayList<Customer>();
		
		try {
			db = RepositorioUtil.dataBase(context);

			// The arguments follow the where clause order (name, address, email), not the
			// parameter order. A null argument becomes "%null%". An empty one matches any value,
			// a NULL column read as empty.
			Cursor c = db.query(true, NOME_TABELA, 
					Customer.columns, 
					"name like ? " +
					"and ifnull(address, '') like ? " +
					"and ifnull(email, '') like ? " +
					"and ifnull(city, '') like ? " +
					"and ifnull(state, '') like ? ", // where 
					new String[] { "%" + name + "%", "%" + address + "%", "%" + email + "%",
							"%" + city + "%", "%" + state + "%" }, // valores where 
					null, // group by
					null, // having 
					null, // order by
					null // limit
					);
			
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (c.isAfterLast() == false) {
					try {
						Customer dto = fillLocalCursor(c);

						retorno.add(dto);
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
	 * Preenche a partir do cursor.
	 * 
	 * @param c cursor
	 * @return cliente preenchido
	 */
	private Customer fillLocalCursor(Cursor c) {
		Customer entity = new Customer();
		// These positions assume Customer.columns lists _id, then name, email, phone, cel_phone,
		// address, city, state and zip_code, in that order.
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
