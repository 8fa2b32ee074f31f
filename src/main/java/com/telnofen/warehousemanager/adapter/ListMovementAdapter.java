/*
 * Shows movements in a list, one row per movement with product name, amount, date and warehouse
 * name. A movement holds only the ids of its product and warehouse. getView resolves them through
 * a ProductService and a WarehouseService, both made once in the constructor from the same
 * context, so each row drawn costs two lookups. A row the list passes back is refilled in place;
 * otherwise one is inflated through the Activity.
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
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.service.ProductService;
import com.telnofen.warehousemanager.service.WarehouseService;
import com.telnofen.warehousemanager.util.DateUtil;

import java.util.List;

/**
 * Adapter list of movement.
 * 
 */
public class ListMovementAdapter extends ArrayAdapter<Movement> {

	int layoutResourceId;

	Context mContext = null;

	List<Movement> data = null;

	/**
	 * The services live as long as the adapter and resolve the ids stored in each movement.
	 */
	ProductService productService;

	WarehouseService warehouseService;

	/**
	 * Constructor of Class.
	 * 
	 * @param context
	 *            context UI.
	 * @param layoutResourceId
	 *            resource id.
	 * @param objects
	 *            list objects.
	 */
	public ListMovementAdapter(Context context, int layoutResourceId, List<Movement> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.mContext = context;
		this.data = objects;
		productService = new ProductService(context);
		warehouseService = new WarehouseService(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Precondition: the context passed to the constructor is an Activity.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		}
		Movement objectItem = data.get(position);
		// These lookups run on every getView call, including redraws of rows already shown.
		Product product = productService.getProductById(objectItem.getProduct());
		Warehouse warehouse = warehouseService.getWarehouseById(objectItem.getWarehouse());

		TextView txtProduct = (TextView) row.findViewById(R.id.txtProduct);
		TextView txtMovementDate = (TextView) row.findViewById(R.id.txtMovementDate);
		TextView txtAmount = (TextView) row.findViewById(R.id.txtAmount);
		TextView txtWarehouse = (TextView) row.findViewById(R.id.txtWarehouse);

		// product and warehouse are used without a null check, so every movement must point to a
		// product and warehouse that resolve, or this throws.
		txtProduct.setText(product.getName());
		txtAmount.setText(String.valueOf(objectItem.getAmount()));
		txtMovementDate.setText(DateUtil.parseDate2String(objectItem.getMovementDate()));
		txtWarehouse.setText(warehouse.getName());
		return row;
	}

}
