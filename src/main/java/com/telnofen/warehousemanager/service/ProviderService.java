package com.telnofen.warehousemanager.service;

import android.content.Context;

import com.telnofen.warehousemanager.exception.ProviderWithRecordsException;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Provider;
import com.telnofen.warehousemanager.repository.MovementRepository;
import com.telnofen.warehousemanager.repository.ProviderRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase de la capa de servicio para la entidad Provider
 */
public class ProviderService {
	
	private ProviderRepository repository;
	private MovementRepository movementRepository;
	
	public ProviderService(Context context) {
		this.repository = new ProviderRepository(context);
		this.movementRepository = new MovementRepository(context);
	}
	
	/**
	 * Método para grabar un registro en la base de datos
	 * @param entity
	 */
	public void save(Provider entity) {
		this.repository.save(entity);
	}
	
	/**
	 * Borra un registro de la base de datos
	 * @param entity
	 */
	public void remove(Provider entity) throws ProviderWithRecordsException {
		// A provider referenced by any movement cannot be deleted, and a null list counts as none.
		// The check runs before the delete, so nothing is removed when it throws.
		List<Movement> listMovement = movementRepository.listByMovementProvider(entity.getId());
		
		if (listMovement != null && listMovement.size() > 0) {
			throw new ProviderWithRecordsException();
		}
		
		this.repository.delete(entity.getId());
	}
	
	/**
	 * Lista todos los registros de la entidad
	 * @return
	 */
	public List<Provider> list() {
		return repository.list();
	}
	
	/**
	 * Búsqueda para reporte
	 * @param entity
	 * @return
	 */
	public List<Provider> search(Provider entity) {
		// The entity only carries the five filter values. Its id is ignored.
		return repository.search(entity.getName(), entity.getEmail(), entity.getAddress(), entity.getCity(), entity.getState());
	}
	
	/**
	 * Lista todos los registros de la entidad para usar en un spinner
	 * @return
	 */
	public List<Provider> listSpinner() {
		List<Provider> retorno = new ArrayList<Provider>();
		
		List<Provider> databaseList = repository.list();
		
		// The placeholder with id 0 is always at position 0, even with an empty table, so real
		// providers start at position 1.
		Provider provider = new Provider();
		provider.setId(0L);
		provider.setName("Select");
		
		retorno.add(provider);
		
		if (databaseList != null && databaseList.size() > 0) {
			retorno.addAll(databaseList);
		}
		
		return retorno;
	}
	
	/**
	 * Obtiene un proveedor por su código
	 * @param id
	 * @return
	 */
	public Provider getProviderById(long id) {
		return repository.findByCode(id);
	}
}
