package com.telnofen.warehousemanager.service;

import android.content.Context;

import com.telnofen.warehousemanager.exception.ProductWithRecordsException;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.repository.MovementRepository;
import com.telnofen.warehousemanager.repository.ProductRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase de la capa de servicio para la entidad Product
 */
public class ProductService {
	
	private ProductRepository repository;
	private MovementRepository movementRepository;
	
	public ProductService(Context context) {
		this.repository = new ProductRepository(context);
		this.movementRepository = new MovementRepository(context);
	}
	
	/**
	 * Método para grabar un registro en la base de datos
	 * @param entity
	 */
	public void save(Product entity) {
		this.repository.save(entity);
	}
	
	/**
	 * Borra un registro de la base de datos
	 * @param entity
	 */
	public void remove(Product entity) throws ProductWithRecordsException {
		// A product referenced by any movement cannot be deleted, and a null list counts as none.
		// The check precedes the delete, so a refused product is left untouched.
		List<Movement> listMovement = movementRepository.listByMovementProduct(entity.getId());
		
		if (listMovement != null && listMovement.size() > 0) {
			throw new ProductWithRecordsException();
		}
		
		this.repository.delete(entity.getId());
	}
	
	/**
	 * Lista todos los productos de la entidad
	 * @return
	 */
	public List<Product> list() {
		return repository.list();
	}
	
	/**
	 * Lista todos los registros de la entidad para usar en un spinner
	 * @return
	 */
	public List<Product> listSpinner() {
		List<Product> retorno = new ArrayList<Product>();
		
		List<Product> databaseList = repository.list();
		
		// The placeholder with id 0 is always first, even when no products exist, so real products
		// start at position 1.
		Product product = new Product();
		product.setId(0L);
		product.setName("Select");
		
		retorno.add(product);
		
		if (databaseList != null && databaseList.size() > 0) {
			retorno.addAll(databaseList);
		}
		
		return retorno;
	}
	
	/**
	 * Lista todos los registros de la entidad por grupo, para usar en un spinner
	 * @return
	 */
	public List<Product> listSpinnerByGroup(long groupCode) {
		List<Product> retorno = new ArrayList<Product>();
		
		// Only products of the given group are listed. The same id-0 placeholder still heads the
		// list when the group has no products.
		List<Product> databaseList = repository.listByGroup(groupCode);
		
		Product product = new Product();
		product.setId(0L);
		product.setName("Select");
		
		retorno.add(product);
		
		if (databaseList != null && databaseList.size() > 0) {
			retorno.addAll(databaseList);
		}
		
		return retorno;
	}
	
	/**
	 * Obtiene un producto por su código
	 * @param id
	 * @return
	 */
	public Product getProductById(long id) {
		return repository.findByCode(id);
	}
}
