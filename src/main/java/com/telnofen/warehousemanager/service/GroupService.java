package com.telnofen.warehousemanager.service;

import android.content.Context;

import com.telnofen.warehousemanager.exception.GroupWithRecordsException;
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.repository.GroupRepository;
import com.telnofen.warehousemanager.repository.ProductRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase de la capa de servicio para la entidad Grupo
 */
public class GroupService {
	
	private GroupRepository repository;
	private ProductRepository productRepository;
	
	/**
	 * Each service builds its own repositories from the given context.
	 */
	public GroupService(Context context) {
		this.repository = new GroupRepository(context);
		this.productRepository = new ProductRepository(context);
	}
	
	/**
	 * Método para grabar un Grupo en la base de datos
	 * @param entity
	 */
	public void save(Group entity) {
		this.repository.save(entity);
	}
	
	/**
	 * Borra un registro de la base de datos
	 * @param entity
	 */
	public void remove(Group entity) throws GroupWithRecordsException {
		// A group that still has products cannot be deleted, and a null list counts as empty. The
		// check comes before the delete, so a refused group stays intact.
		List<Product> lista = this.productRepository.listByGroup(entity.getId());
		if (lista != null && lista.size() > 0) {
			throw new GroupWithRecordsException();
		}
		
		this.repository.delete(entity.getId());
	}
	
	/**
	 * Lista todos los registros de la entidad
	 * @return
	 */
	public List<Group> list() {
		return repository.list();
	}
	
	/**
	 * Lista todos los grupos para usar en un spinner
	 * @return
	 */
	public List<Group> listSpinner() {
		List<Group> retorno = new ArrayList<Group>();
		List<Group> databaseList = repository.list();
		
		// The placeholder with id 0 always sits at position 0, even with no groups, so real groups
		// start at position 1.
		Group group = new Group();
		group.setId(0L);
		group.setName("Select");
		
		retorno.add(group);
		
		if (databaseList != null && databaseList.size() > 0) {
			retorno.addAll(databaseList);
		}
		
		return retorno;
	}
	
	/**
	 * Obtiene un grupo por su código
	 * @param id
	 * @return
	 */
	public Group getGroupById(long id) {
		return repository.findByCode(id);
	}
}
