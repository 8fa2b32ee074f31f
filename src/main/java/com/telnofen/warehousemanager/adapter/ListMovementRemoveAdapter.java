/*
 * Lists movements together with their customer. Each row shows product, amount, date, warehouse
 * and customer names. Movements carry ids only, and getView resolves them through product,
 * warehouse and customer services built once in the constructor, so each row drawn costs three
 * lookups. Product and warehouse must resolve, while a missing customer leaves that column empty.
 * Recycled rows are refilled in place; new rows are inflated through the Activity's inflater.
 */
package com.telnofen.warehousemanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.model.Customer;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.service.CustomerService;
import com.telnofen.warehousemanager.service.ProductService;
import com.telnofen.warehousemanager.service.WarehouseService;
import com.telnofen.warehousemanager.util.DateUtil;

import java.util.List;

/**
 * Adapter list movement remove.
 * 
 */
public class ListMovementRemoveAdapter extends ArrayAdapter<Movement> {

	int layoutResourceId;

	Context mContext = null;

	List<Movement> data = null;

	ProductService productService;

	WarehouseService warehouseService;
	
	/**
	 * Resolves each movement's customer id; its result may be null and is checked before use.
	 */
	CustomerService customerService;

	/**
	 * Constructor of Class.
	 * 
	 * @param context
	 *            context of UI.
	 * @param layoutResourceId
	 *            id resource.
	 * @param objects
	 *            list object.
	 */
	public ListMovementRemoveAdapter(Context context, int layoutResourceId, List<Movement> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.mContext = context;
		this.data = objects;
		productService = new ProductService(context);
		warehouseService = new WarehouseService(context);
		customerService = new CustomerService(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// The cast requires the context given to the constructor to be an Activity.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		}
		Movement objectItem = data.get(position);
		// Both results are dereferenced below without a check, so these ids must resolve or
		// getView throws.
		Product product = productService.getProductById(objectItem.getProduct());
		Warehouse warehouse = warehouseService.getWarehouseById(objectItem.getWarehouse());
		Customer customer = customerService.getCustomerById(objectItem.getCustomer());

		TextView txtProduct = (TextView) row.findViewById(R.id.txtProduct);
		TextView txtMovementDate = (TextView) row.findViewById(R.id.txtMovementDate);
		TextView txtAmount = (TextView) row.findViewById(R.id.txtAmount);
		TextView txtWarehouse = (TextView) row.findViewById(R.id.txtWarehouse);
		TextView txtCustomer = (TextView) row.findViewById(R.id.txtCustomer);

		txtProduct.setText(product.getName());
		txtAmount.setText(String.valueOf(objectItem.getAmount()));
		txtMovementDate.setText(DateUtil.parseDate2String(objectItem.getMovementDate()));
		txtWarehouse.setText(warehouse.getName());
		// The customer is optional. With no matching customer txtCustomer is cleared, since a
		// recycled row may still show another movement's customer.
		if (customer != null) {
			txtCustomer.setText(customer.getName());	
		} else {
			txtCustomer.setText("");
		}
		
		// Every text view is set on each call, so no value from a recycled row stays on screen.
		return row;
	}
}
