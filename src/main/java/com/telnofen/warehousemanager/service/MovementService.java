package com.telnofen.warehousemanager.service;

import android.content.Context;

import com.telnofen.warehousemanager.enumeration.MovementType;
import com.telnofen.warehousemanager.exception.InsufficientBalanceException;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.repository.MovementRepository;
import com.telnofen.warehousemanager.repository.ProductRepository;
import com.telnofen.warehousemanager.repository.WarehouseRepository;
import com.telnofen.warehousemanager.to.BalanceByProductTO;
import com.telnofen.warehousemanager.to.BalanceByWarehouseTO;
import com.telnofen.warehousemanager.to.ReportBalanceByProduct;
import com.telnofen.warehousemanager.to.ReportBalanceByWarehouse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase de la capa de servicio para la entidad Movimiento
 */
public class MovementService {

	private MovementRepository repository;
	private WarehouseRepository warehouseRepository;
	private ProductRepository productRepository;
	
	public MovementService(Context context) {
		this.repository = new MovementRepository(context);
		this.warehouseRepository = new WarehouseRepository(context);
		this.productRepository = new ProductRepository(context);
	}

	/**
	 * Método para grabar un registro en la base de datos
	 * @param entity
	 */
	public void save(Movement entity) throws InsufficientBalanceException {
		// For an edited movement that keeps its warehouse and product, this balance still includes
		// its stored amount, which is why the branches below back that amount out first.
		double balance = getBalanceWarehouseProduct(entity.getWarehouse(), entity.getProduct());
		
		// An id above 0 marks an existing record being edited. Any other id is treated as a new
		// movement.
		if (entity.getId() > 0) {
			Movement movementDB = getMovementById(entity.getId());
			// The stored amount counts with its stored type: an IN added it, an OUT took it.
			double stored = movementDB.getMovementType() == MovementType.IN.getCode() ? movementDB.getAmount() : -movementDB.getAmount();
			// Moved to another warehouse or product, it leaves its old balance, which must not
			// fall below zero, and is not in this one.
			if (movementDB.getWarehouse() != entity.getWarehouse() || movementDB.getProduct() != entity.getProduct()) {
				if (getBalanceWarehouseProduct(movementDB.getWarehouse(), movementDB.getProduct()) - stored < 0) {
					throw new InsufficientBalanceException();
				}
				stored = 0;
			}
			
			if (entity.getMovementType() == MovementType.IN.getCode()) {
				// The stored amount is backed out and the new IN amount is added. Example: balance
				// 10, stored IN 4, new IN 1 gives 10 - 4 + 1 = 7, which is accepted.
				double balanceTemp = balance - stored;
				
				if (balanceTemp + entity.getAmount() < 0) {
					throw new InsufficientBalanceException();
				}
			}
			
			if (entity.getMovementType() == MovementType.OUT.getCode()) {
				// The stored amount is backed out before the new one is taken. Example: balance
				// 10, stored OUT 3, new OUT 12 gives 10 + 3 - 12 = 1, which is accepted.
				double balanceTemp = balance - stored;
				
				if (balanceTemp - entity.getAmount() < 0) {
					throw new InsufficientBalanceException();
				}
			}
		} else {
			// A new IN can never lower the balance, so only OUT is checked. Taking exactly the
			// balance is allowed and leaves zero.
			if (entity.getMovementType() == MovementType.OUT.getCode() && balance < entity.getAmount()) {
				throw new InsufficientBalanceException();
			}
		}
		
		this.repository.save(entity);
	}
	
	/**
	 * Borra un registro de la base de datos
	 * @param entity
	 * @throws InsufficientBalanceException 
	 */
	public void remove(Movement entity) throws InsufficientBalanceException {
		// Only removing an IN can lower the balance. Removing an OUT raises it, so it is deleted
		// without a check. Example: balance 5 and an IN of 8 gives -3, which throws.
		if (entity.getMovementType() == MovementType.IN.getCode()) {
			double balance = getBalanceWarehouseProduct(entity.getWarehouse(), entity.getProduct());
			
			if (balance - entity.getAmount() < 0) {
				throw new InsufficientBalanceException();
			}
		}
		
		this.repository.delete(entity.getId());
	}
	
	/**
	 * Obtiene el balance de un registro de acuerdo al depósito y el producto
	 * @param warehouse
	 * @param product
	 * @return
	 */
	public double getBalanceWarehouseProduct(long warehouse, long product) {
		// Example: IN totalling 20 and OUT totalling 7 give a balance of 13. With no movements,
		// the result depends on what the repository returns for an empty sum.
		double in = repository.sumByMovementTypeWarehouseProduct(MovementType.IN.getCode(), warehouse, product);
		double out = repository.sumByMovementTypeWarehouseProduct(MovementType.OUT.getCode(), warehouse, product);
		
		return in - out;
	}
	
	/**
	 * Obtienen los balances de producto por deposito
	 * @param product
	 * @return
	 */
	public List<ReportBalanceByProduct> getReportBalanceByProduct(long product) {
		List<ReportBalanceByProduct> retorno = new ArrayList<ReportBalanceByProduct>();
		
		List<BalanceByProductTO> list = repository.listBalanceByProduct(product);
		
		Map<Long, ReportBalanceByProduct> mapReportBalanceByProduct = new HashMap<Long, ReportBalanceByProduct>();
		
		if (list != null && list.size() > 0) {
			// Rows come per warehouse and movement type and are merged into one report per
			// warehouse, with OUT subtracted. Example: IN 50 and OUT 20 for one warehouse give 30,
			// whichever row comes first.
			for (BalanceByProductTO balanceByProductTO : list) {
				ReportBalanceByProduct report = mapReportBalanceByProduct.get(balanceByProductTO.getIdWarehouse());
				if (report == null) {
					report = new ReportBalanceByProduct();
					report.setIdWarehouse(balanceByProductTO.getIdWarehouse());
					// The warehouse name is looked up only once, when the warehouse first appears.
					report.setWarehouse(warehouseRepository.findByCode(balanceByProductTO.getIdWarehouse()).getName());
					if (balanceByProductTO.getMovementType() == MovementType.OUT.getCode()) {
						report.setBalance(-balanceByProductTO.getBalance());
					}
					if (balanceByProductTO.getMovementType() == MovementType.IN.getCode()) {
						report.setBalance(balanceByProductTO.getBalance());
					}
					
					mapReportBalanceByProduct.put(report.getIdWarehouse(), report);
				} else {
					if (balanceByProductTO.getMovementType() == MovementType.OUT.getCode()) {
						report.setBalance(report.getBalance() - balanceByProductTO.getBalance());
					}
					if (balanceByProductTO.getMovementType() == MovementType.IN.getCode()) {
						report.setBalance(report.getBalance() + balanceByProductTO.getBalance());
					}
					
					mapReportBalanceByProduct.put(report.getIdWarehouse(), report);
				}
			}
		}
		
		if (mapReportBalanceByProduct != null) {
			// The order follows HashMap iteration, not the query order. An empty or null query
			// result gives an empty list.
			retorno = new ArrayList<ReportBalanceByProduct>(mapReportBalanceByProduct.values());
		}
		
		return retorno;
	}
	
	/**
	 * Obtienen los balances de deposito por producto
	 * @param warehouse
	 * @return
	 */
	public List<ReportBalanceByWarehouse> getReportBalanceByWarehouse(long warehouse) {
		List<ReportBalanceByWarehouse> retorno = new ArrayList<ReportBalanceByWarehouse>();
		
		List<BalanceByWarehouseTO> list = repository.listBalanceByWarehouse(warehouse);
		
		Map<Long, ReportBalanceByWarehouse> mapReportBalanceByWarehouse = new HashMap<Long, ReportBalanceByWarehouse>();
		
		if (list != null && list.size() > 0) {
			for (BalanceByWarehouseTO balanceByWarehouseTO : list) {
				// This works like the product report, but reports are keyed by product id and the
				// product name is looked up on first sight. Example: IN 8 and OUT 5 give 3.
				ReportBalanceByWarehouse report = mapReportBalanceByWarehouse.get(balanceByWarehouseTO.getIdProduct());
				if (report == null) {
					report = new ReportBalanceByWarehouse();
					report.setIdProduct(balanceByWarehouseTO.getIdProduct());
					report.setProduct(productRepository.findByCode(balanceByWarehouseTO.getIdProduct()).getName());
					if (balanceByWarehouseTO.getMovementType() == MovementType.OUT.getCode()) {
						report.setBalance(-balanceByWarehouseTO.getBalance());
					}
					if (balanceByWarehouseTO.getMovementType() == MovementType.IN.getCode()) {
						report.setBalance(balanceByWarehouseTO.getBalance());
					}
					
					mapReportBalanceByWarehouse.put(report.getIdProduct(), report);
				} else {
					if (balanceByWarehouseTO.getMovementType() == MovementType.OUT.getCode()) {
						report.setBalance(report.getBalance() - balanceByWarehouseTO.getBalance());
					}
					if (balanceByWarehouseTO.getMovementType() == MovementType.IN.getCode()) {
						report.setBalance(report.getBalance() + balanceByWarehouseTO.getBalance());
					}
					
					mapReportBalanceByWarehouse.put(report.getIdProduct(), report);
				}
			}
		}
		
		if (mapReportBalanceByWarehouse != null) {
			// The order follows HashMap iteration. An empty query result gives an empty list.
			retorno = new ArrayList<ReportBalanceByWarehouse>(mapReportBalanceByWarehouse.values());
		}
		
		return retorno;
	}
	
	/**
	 * Lista todos los registros de la entidad
	 * @return
	 */
	public List<Movement> list() {
		return repository.list();
	}
	
	/**
	 * Lista los tipos de movimiento requeridos
	 * @param movementType
	 * @return
	 */
	public List<Movement> listByType(MovementType movementType) {
		return repository.listByMovementType(movementType.getCode());
	}
	
	/**
	 * Lista lo movimientos para un producto requerido
	 * @param product
	 * @return
	 */
	public List<Movement> listByProduct(long product) {
		return repository.listByMovementProduct(product);
	}
	
	/**
	 * Lista los movimientos de acuerdo al proveedor
	 * @param provider
	 * @return
	 */
	public List<Movement> listByProvider(long provider) {
		return repository.listByMovementProvider(provider);
	}
	
	/**
	 * Lista los movimientos de acuerdo al cliente
	 * @param customer
	 * @return
	 */
	public List<Movement> listByCustomer(long customer) {
		return repository.listByMovementCustomer(customer);
	}
	
	/**
	 * Lista los movimientos para un depósito requerido
	 * @param warehouse
	 * @return
	 */
	public List<Movement> listByWarehouse(long warehouse) {
		return repository.listByMovementWarehouse(warehouse);
	}
	
	/**
	 * Obtiene un movimiento por su id
	 * @param id
	 * @return
	 */
	public Movement getMovementById(long id) {
		return repository.findByCode(id);
	}
}
