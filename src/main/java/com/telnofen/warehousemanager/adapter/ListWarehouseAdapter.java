package com.telnofen.warehousemanager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.warehousemanager.model.Warehouse;

import java.util.List;

/**
 * Adapter list of warehouse. The row layout is one TextView, which ArrayAdapter fills with the
 * record's toString, its name.
 */
public class ListWarehouseAdapter extends ArrayAdapter<Warehouse> {

	public ListWarehouseAdapter(Context context, int layoutResourceId, List<Warehouse> objects) {
		super(context, layoutResourceId, objects);
	}
}
