/*
 * Stores, changes and reads stock movements in the SQLite table named by NOME_TABELA, and sums
 * their amounts for balance views. Every database method follows one pattern: open a handle
 * through RepositorioUtil.dataBase, keep it in the db field, run one statement, and release it
 * with RepositorioUtil.closeDbLocal in a finally block. Failures never reach the caller; they are
 * logged and the method returns its default, which is 0, an empty list or null. The list and find
 * methods share fillLocalCursor to turn a row into a Movement. The sum methods reuse the list
 * queries and add the amounts in Java.
 */
package com.telnofen.warehousemanager.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.to.BalanceByProductTO;
import com.telnofen.warehousemanager.to.BalanceByWarehouseTO;
import com.telnofen.warehousemanager.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MovementRepository {

	/**
	 * Context passed to RepositorioUtil.dataBase on every operation to obtain the database.
	 */
	private Context context;

	/**
	 * Handle from the most recent RepositorioUtil.dataBase call; each method reassigns it before
	 * using it, so no handle carries over from one operation to the next.
	 */
	protected SQLiteDatabase db;

	public MovementRepository(Context context) {
		this.context = context;
	}

	/**
	 * Copies the eight data columns of the entity into a row and writes the new row id back into
	 * the entity, so after a successful insert a later save call updates instead of inserting
	 * again. The date is stored in the form DateUtil.format produces and read back by
	 * DateUtil.parseString2Date in fillLocalCursor.
	 */
	public void insert(Movement entity) {

		ContentValues values = new ContentValues();
		values.put("warehouse", entity.getWarehouse());
		values.put("provider", entity.getProvider());
		values.put("customer", entity.getCustomer());
		values.put("product", entity.getProduct());
		values.put("amount", entity.getAmount());
		values.put("movement_date", DateUtil.format(entity.getMovementDate()));
		values.put("movement_type", entity.getMovementType());
		values.put("observation", entity.getObservation());

		Log.i("Warehouse Manager Free",
				"Informando dados para inserção na tabela.");

		// On failure the entity gets -1, which SQLiteDatabase.insert returns for a rejected row,
		// or 0 when an exception stopped the insert; both keep save on its insert branch.
		long id = this.insert(values);
		entity.setId(id);
	}

	/**
	 * Returns the new row id, -1 when SQLite rejects the row without throwing, or 0 when an
	 * exception is caught before a result is assigned.
	 */
	public long insert(ContentValues values) {
		long retorno = 0;
		try {
			db = RepositorioUtil.dataBase(context);
			retorno = db.insert(NOME_TABELA, "", values);
			Log.i("Warehouse Manager Free",
					"Registro inserido com sucesso. Id: " + retorno);
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			// Runs on success and on failure, so every insert releases the handle it opened.
			RepositorioUtil.closeDbLocal();
		}

		return retorno;
	}

	/**
	 * Rewrites all eight data columns of the row whose _id equals the entity id. If no row
	 * matches, the zero count is only logged.
	 */
	public void update(Movement entity) {

		ContentValues values = new ContentValues();
		values.put("warehouse", entity.getWarehouse());
		values.put("provider", entity.getProvider());
		values.put("customer", entity.getCustomer());
		values.put("product", entity.getProduct());
		values.put("amount", entity.getAmount());
		values.put("movement_date", DateUtil.format(entity.getMovementDate()));
		values.put("movement_type", entity.getMovementType());
		values.put("observation", entity.getObservation());

		// The id goes in as a bound argument for the _id=? placeholder, so an id that names no
		// stored row simply matches nothing.
		String codigoLocal = String.valueOf(entity.getId());
		Log.i("Warehouse Manager Free",
				"Informando dados para atualização.Codigo: " + codigoLocal);
		String where = "_id=?";
		String[] args = new String[] { codigoLocal };
		update(values, where, args);
	}

	/**
	 * Applies values to every row matching where and whereArgs; a null where changes every row of
	 * the table, as SQLiteDatabase.update does. The number of changed rows is only logged, so
	 * callers cannot tell a miss from a hit.
	 */
	public void update(ContentValues values, String where, String[] whereArgs) {

		int qtdalteracao = 0;
		try {
			db = RepositorioUtil.dataBase(context);
			qtdalteracao = db.update(NOME_TABELA, values, where, whereArgs);
			Log.i("Warehouse Manager Free",
					"Registro atualizado com sucesso.");
			Log.i("Warehouse Manager Free", "Atualizou [" + qtdalteracao
					+ "] registros");
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}

	/**
	 * Deletes the row with this _id; an id with no row deletes nothing and raises no error. A null
	 * codigoLocal becomes the text "null" through String.valueOf and matches no row.
	 */
	public void delete(Long codigoLocal) {
		try {
			db = RepositorioUtil.dataBase(context);
			String where = "_id=?";
			String[] args = new String[] { String.valueOf(codigoLocal) };
			db.delete(NOME_TABELA, where, args);
		} catch (Exception e) {
			Log.e("Warehouse Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}

	/**
	 * An id of 0, or -1 from a rejected insert, marks an entity that has never been stored. A
	 * positive id is treated as an existing row.
	 */
	public void save(Movement entity) {
		if (entity.getId() > 0) {
			this.update(entity);
		} else {
			this.insert(entity);
		}
	}

	/**
	 * Counts the rows of a DISTINCT query over Movement.columns by loading them into a cursor and
	 * taking its size, so rows equal in every listed column count once. Returns 0 when the query
	 * fails.
	 */
	public int recordsQuantity() {
		int retorno = 0;
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = null;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = null;

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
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
	 * Returns every movement, newest movement_date first. A row that fillLocalCursor cannot
	 * convert is logged and skipped, and the loop goes on to the next row.
	 */
	public List<Movement> list() {
		List<Movement> retorno = new ArrayList<Movement>();
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = null;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "movement_date DESC";

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
			// With no rows the loop is skipped and the empty list is returned.
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						Movement entity = fillLocalCursor(c);
						retorno.add(entity);
					} catch (Exception e) {
						Log.e("Warehouse Manager Free", e.getMessage(), e);
					}
					// Advancing outside the inner try means a row that throws still moves the
					// cursor on, so it cannot stop the loop or be read again.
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
	 * Movements whose provider column equals the given id, newest first, built with the same loop
	 * as list().
	 */
	public List<Movement> listByMovementProvider(long provider) {
		List<Movement> retorno = new ArrayList<Movement>();
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = "provider=" + provider;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "movement_date DESC";

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						Movement entity = fillLocalCursor(c);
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
	 * Same as listByMovementProvider, but filtering on the customer column.
	 */
	public List<Movement> listByMovementCustomer(long customer) {
		List<Movement> retorno = new ArrayList<Movement>();
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = "customer=" + customer;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "movement_date DESC";

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						Movement entity = fillLocalCursor(c);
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
	 * Same pattern, filtering on the warehouse column.
	 */
	public List<Movement> listByMovementWarehouse(long _warehouse) {
		List<Movement> retorno = new ArrayList<Movement>();
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = "warehouse=" + _warehouse;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "movement_date DESC";

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						Movement entity = fillLocalCursor(c);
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
	 * Same pattern, filtering on the product column.
	 */
	public List<Movement> listByMovementProduct(long _product) {
		List<Movement> retorno = new ArrayList<Movement>();
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = "product=" + _product;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "movement_date DESC";

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						Movement entity = fillLocalCursor(c);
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
	 * Movements of one movement_type, newest first; sumByMovementType adds up their amounts.
	 */
	public List<Movement> listByMovementType(int _movementType) {
		List<Movement> retorno = new ArrayList<Movement>();
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = "movement_type=" + _movementType;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "movement_date DESC";

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						Movement entity = fillLocalCursor(c);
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
	 * Sums amount per warehouse and movement type for one product in a single GROUP BY statement,
	 * ordered by warehouse and then by type. Each entry is the raw sum for one type, not a net
	 * balance, so any combining of types is left to the caller. Example: for product 5 with rows
	 * (warehouse 1, type 1, 10), (1, 1, 4) and (1, 2, 3) the result is (1, 1, 14) followed by (1,
	 * 2, 3).
	 */
	public List<BalanceByProductTO> listBalanceByProduct(long _product) {

		List<BalanceByProductTO> retorno = new ArrayList<BalanceByProductTO>();
		try {
			db = RepositorioUtil.dataBase(context);

			// The aliases idWarehouse, movementType and totalAmount are the names getColumnIndex
			// looks up below. If one side is renamed, the lookup returns -1, the read throws, and
			// the inner catch logs and skips the row.
			String sql = "select warehouse idWarehouse, "
					+ "movement_type movementType, "
					+ "sum(amount) totalAmount " + "FROM " + NOME_TABELA + " "
					+ "where product= " + _product
					+ " group by warehouse ,movement_type "
					+ "order by warehouse ,movement_type";

			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();

			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {

					try {
						BalanceByProductTO balanceByProduct = new BalanceByProductTO();
						balanceByProduct.setIdWarehouse(c
								.getLong(c.getColumnIndex("idWarehouse")));
						balanceByProduct.setMovementType(c.getInt(c
								.getColumnIndex("movementType")));
						balanceByProduct.setBalance(c.getDouble(c
								.getColumnIndex("totalAmount")));
						retorno.add(balanceByProduct);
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
	 * Same as listBalanceByProduct, but grouped by product and type within one warehouse. There is
	 * one entry per product and type that has at least one movement.
	 */
	public List<BalanceByWarehouseTO> listBalanceByWarehouse(long _warehouse) {

		List<BalanceByWarehouseTO> retorno = new ArrayList<BalanceByWarehouseTO>();
		try {
			db = RepositorioUtil.dataBase(context);

			// Same alias contract as listBalanceByProduct: idProduct, movementType and totalAmount
			// must match the getColumnIndex lookups below.
			String sql = "select product idProduct, "
					+ "movement_type movementType, "
					+ "sum(amount) totalAmount " + "FROM " + NOME_TABELA + " "
					+ "where warehouse= " + _warehouse + " "
					+ "group by product,movement_type "
					+ "order by product,movement_type";

			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();

			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {

					try {
						BalanceByWarehouseTO balanceByWarehouse = new BalanceByWarehouseTO();
						balanceByWarehouse.setIdProduct(c.getLong(c
								.getColumnIndex("idProduct")));
						balanceByWarehouse.setMovementType(c.getInt(c
								.getColumnIndex("movementType")));
						balanceByWarehouse.setBalance(c.getDouble(c
								.getColumnIndex("totalAmount")));
						retorno.add(balanceByWarehouse);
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
	 * Movements of one type in one warehouse, with both conditions joined by AND, newest first.
	 */
	public List<Movement> listByMovementTypeWarehouse(int _movementType,
			long _warehouse) {
		List<Movement> retorno = new ArrayList<Movement>();
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = "movement_type=" + _movementType + " and "
					+ "warehouse=" + _warehouse;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "movement_date DESC";

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						Movement entity = fillLocalCursor(c);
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
	 * Adds the product condition, so only movements of this type, warehouse and product are
	 * returned.
	 */
	public List<Movement> listByMovementTypeWarehouseProduct(
			int _movementType, long _warehouse, long _product) {
		List<Movement> retorno = new ArrayList<Movement>();
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = "movement_type=" + _movementType + " and "
					+ "warehouse=" + _warehouse + " and " + "product="
					+ _product;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "movement_date DESC";

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						Movement entity = fillLocalCursor(c);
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
	 * Adds up the amounts of the matching movements in Java rather than in SQL; an empty list or a
	 * failed query gives 0. Example: amounts 10, 4 and 2.5 sum to 16.5.
	 */
	public double sumByMovementTypeWarehouseProduct(int _movementType,
			long _warehouse, long _product) {
		List<Movement> movementList = listByMovementTypeWarehouseProduct(
				_movementType, _warehouse, _product);
		double retorno = 0;

		for (Movement movement : movementList) {
			retorno += movement.getAmount();
		}

		return retorno;
	}

	/**
	 * Same summing over listByMovementTypeWarehouse, covering every product in the warehouse.
	 */
	public double sumByMovementTypeWarehouse(int _movementType, long _warehouse) {
		List<Movement> movementList = listByMovementTypeWarehouse(_movementType,
				_warehouse);
		double retorno = 0;

		for (Movement movement : movementList) {
			retorno += movement.getAmount();
		}

		return retorno;
	}

	/**
	 * Same summing over every movement of the type, across all warehouses and products.
	 */
	public double sumByMovementType(int _movementType) {
		List<Movement> movementList = listByMovementType(_movementType);
		double retorno = 0;

		for (Movement movement : movementList) {
			retorno += movement.getAmount();
		}

		return retorno;
	}

	/**
	 * Returns at most quantidade movements, newest first. The count is passed as the query's LIMIT
	 * text, so 3 on a table of ten rows yields the three rows with the latest dates.
	 */
	public List<Movement> list(int quantidade) {
		List<Movement> retorno = new ArrayList<Movement>();
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = null;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "movement_date DESC";

			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy,
					String.valueOf(quantidade));
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						Movement entity = fillLocalCursor(c);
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
	 * Returns the movement with this _id, or null when no row matches or the query fails, so
	 * callers must check for null.
	 */
	public Movement findByCode(long codigoLocal) {
		Movement retorno = null;
		try {
			db = RepositorioUtil.dataBase(context);
			boolean distinct = true;
			String table = NOME_TABELA;
			String[] columns = Movement.columns;
			String selection = "_id=" + codigoLocal;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = null;

			// Definindo o SQL para consulta no banco
			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, null);
			// Only the first row is read; with no match, the null default is kept.
			if (c.getCount() > 0) {
				c.moveToFirst();
				retorno = fillLocalCursor(c);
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
	 * Reads columns by position, so Movement.columns must list _id, warehouse, provider, customer,
	 * product, amount, movement_date, movement_type and observation in exactly this order.
	 */
	private Movement fillLocalCursor(Cursor c) {
		Movement entity = new Movement();
		entity.setId(c.getLong(0));
		entity.setWarehouse(c.getLong(1));
		entity.setProvider(c.getLong(2));
		entity.setCustomer(c.getLong(3));
		entity.setProduct(c.getLong(4));
		entity.setAmount(c.getDouble(5));
		entity.setMovementDate(DateUtil.parseString2Date(c.getString(6)));
		entity.setMovementType(c.getInt(7));
		entity.setObservation(c.getString(8));

		return entity;
	}

	/**
	 * Table name used by every statement in this class, including the raw balance SQL.
	 */
	public static final String NOME_TABELA = "movement";
}
