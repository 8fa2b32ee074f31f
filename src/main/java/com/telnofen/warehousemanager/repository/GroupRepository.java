package com.telnofen.warehousemanager.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.warehousemanager.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call opens the database and closes it in finally. Exceptions are logged instead of thrown,
 * so callers get 0, an empty list or null on failure.
 */
public class GroupRepository {	

	/**
	 * Conexão com o banco de dados.
	 */
	protected SQLiteDatabase db;
	
	/**
	 * Nome da Tabela corrente.
	 */
	public static final String NOME_TABELA = "group_product";

	private Context context;

	/**
	 * Construtor. 
	 */
	public GroupRepository(Context context) {
		this.context = context;
	}
	
	/**
	 * Insere registro na base.
	 * 
	 * @param entity registro
	 */
	public void insert(Group entity) {
		ContentValues values = new ContentValues();
		// nome
		values.put("name", entity.getName());

        Log.i("Warehouse Manager Free","Informando dados para inserção na tabela.");
		// The id is -1 when SQLite rejects the row and 0 after a caught exception. Either makes a
		// later save() insert again.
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
	public void update(Group entity) {

		ContentValues values = new ContentValues();
		// nome
		values.put("name", entity.getName());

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
			// Reports 0 rows without error when the where clause matches nothing.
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
			
			// A null codigoLocal turns into the text "null" and deletes nothing.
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

	public void save(Group entity) {
		// An id of 0, or -1 from a rejected insert, marks an unsaved group. A positive id goes to
		// update.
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

			// Having _id in the projection keeps DISTINCT from merging rows, so this counts every
			// group.
			Cursor c = db.query(true, NOME_TABELA, 
					Group.columns, 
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
	
	public List<Group> list(){
		List<Group> retorno = new ArrayList<Group>();
		
		try {
			db = RepositorioUtil.dataBase(context);
			
			Cursor c = db.query(true, NOME_TABELA, 
					Group.columns, 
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
					// A row that fails to map is logged and left out, and iteration continues.
					try {
						Group dto = fillLocalCursor(c);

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

	public List<Group> list(int quantidade){
		List<Group> retorno = new ArrayList<Group>();
		
		try {
			db = RepositorioUtil.dataBase(context);

			// Takes up to quantidade groups by descending name. A LIMIT of 0 gives an empty list.
			Cursor c = db.query(true, NOME_TABELA, 
					Group.columns, 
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
						Group dto = fillLocalCursor(c);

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
	
	public Group findByCode(long id) {
		Group entity = null;
		try {
			db = RepositorioUtil.dataBase(context);

			// The id is a long, so it can only add digits and a minus sign to the where clause.
			// When no row matches, the result stays null.
			Cursor c = db.query(true, NOME_TABELA, 
					Group.columns, 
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
	
	/**
	 * Preenche a partir do cursor.
	 * 
	 * @param c cursor
	 * @return grupo preenchido
	 */
	private Group fillLocalCursor(Cursor c) {
		Group entity = new Group();
		// Index 0 is _id and index 1 is name, which assumes Group.columns lists them in that
		// order.
		entity.setId(c.getLong(0));
		entity.setName(c.getString(1));
		return entity;
	}

}
