package com.telnofen.warehousemanager.service;

import android.content.Context;

import com.telnofen.warehousemanager.exception.CustomerWithRecordsException;
import com.telnofen.warehousemanager.model.Customer;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.repository.CustomerRepository;
import com.telnofen.warehousemanager.repository.MovementRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase de la capa de servicio para la entidad Customer
 */
public class CustomerService {

	private CustomerRepository repository;
	private MovementRepository movementRepository;
	
	/**
	 * Each service builds its own repositories from the given context, so it shares no repository
	 * instance with other services.
	 */
	public CustomerService(Context context) {
		this.repository = new CustomerRepository(context);
		this.movementRepository = new MovementRepository(context);
	}
	
	/**
	 * Método para grabar un registro en la base de datos
	 * @param entity
	 */
	public void save(Customer entity) {
		this.repository.save(entity);
	}
	
	/**
	 * Borra un registro de la base de datos
	 * @param entity
	 */
	public void remove(Customer entity) throws CustomerWithRecordsException {
		// A customer that any movement refers to cannot be deleted. The check runs before the
		// delete, so nothing is removed when it throws. A null list from the repository counts as
		// no movements.
		List<Movement> listMovement = movementRepository.listByMovementCustomer(entity.getId());
		
		if (listMovement != null && listMovement.size() > 0) {
			throw new CustomerWithRecordsException();
		}
		
		this.repository.delete(entity.getId());
	}
	
	/**
	 * Lista todos los registros de la entidad
	 * @return
	 */
	public List<Customer> list() {
		return repository.list();
	}
	
	/**
	 * Búsqueda para reporte
	 * @param entity
	 * @return
	 */
	public List<Customer> search(Customer entity) {
		// The entity only carries the five filter values here. Its id is not used.
		return repository.search(entity.getName(), entity.getEmail(), entity.getAddress(), entity.getCity(), entity.getState());
	}
	
	/**
	 * Lista todos los registros de la entidad para usar en un spinner
	 * @return
	 */
	public List<Customer> listSpinner() {
		List<Customer> retorno = new ArrayList<Customer>();
		
		List<Customer> databaseList = repository.list();
		
		// The placeholder with id 0 is always at position 0, even when the table is empty, so real
		// customers start at position 1.
		Customer customer = new Customer();
		customer.setId(0L);
		customer.setName("Select");
		
		retorno.add(customer);
		
		if (databaseList != null && databaseList.size() > 0) {
			retorno.addAll(databaseList);
		}
		
		return retorno;
	}

	/** 
	 * Obtiene un cliente por su código
	 * @param id
	 * @return
	 */
	public Customer getCustomerById(long id) {
		return repository.findByCode(id);
	}
}
