package com.telnofen.warehousemanager.service;

import android.content.Context;

import com.telnofen.warehousemanager.exception.WarehouseWithRecordsException;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.repository.MovementRepository;
import com.telnofen.warehousemanager.repository.WarehouseRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase de la capa de servicio para la entidad Warehouse
 */
public class WarehouseService {
	
	private WarehouseRepository repository;
	private MovementRepository movementRepository;
	
	public WarehouseService(Context context) {
		this.repository = new WarehouseRepository(context);
		this.movementRepository = new MovementRepository(context);
	}
	
	/**
	 * Método para grabar un depósito en la base de datos
	 * @param entity
	 */
	public void save(Warehouse entity) {
		this.repository.save(entity);
	}
	
	/**
	 * Borra un registro de la base de datos
	 * @param entity
	 */
	public void remove(Warehouse entity) throws WarehouseWithRecordsException {
		// A warehouse that any movement refers to cannot be deleted, and a null list counts as
		// none. The check comes first, so a refused warehouse stays in place.
		List<Movement> listMovement = movementRepository.listByMovementWarehouse(entity.getId());
		
		if (listMovement != null && listMovement.size() > 0) {
			throw new WarehouseWithRecordsException();
		}
		
		this.repository.delete(entity.getId());
	}
	
	/**
	 * Lista todos los registros de la entidad
	 * @return
	 */
	public List<Warehouse> list() {
		return repository.list();
	}
	
	/**
	 * Lista todos los registros de la entidad para usar en un spinner
	 * @return
	 */
	public List<Warehouse> listSpinner() {
		List<Warehouse> retorno = new ArrayList<Warehouse>();
		
		List<Warehouse> databaseList = repository.list();
		
		// The placeholder with id 0 always occupies position 0, even when no warehouses exist, so
		// real warehouses start at position 1.
		Warehouse warehouse = new Warehouse();
		warehouse.setId(0L);
		warehouse.setName("Select");
		
		retorno.add(warehouse);
		
		if (databaseList != null && databaseList.size() > 0) {
			retorno.addAll(databaseList);
		}
		
		return retorno;
	}
	
	/**
	 * Obtiene un depósito por su id
	 * @param id
	 * @return
	 */
	public Warehouse getWarehouseById(long id) {
		return repository.findByCode(id);
	}
}
