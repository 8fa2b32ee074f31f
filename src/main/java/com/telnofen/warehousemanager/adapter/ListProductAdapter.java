package com.telnofen.warehousemanager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.warehousemanager.model.Product;

import java.util.List;

/**
 * Adapter list of product. The row layout is one TextView, which ArrayAdapter fills with the
 * record's toString, its name.
 */
public class ListProductAdapter extends ArrayAdapter<Product> {

	public ListProductAdapter(Context context, int layoutResourceId, List<Product> objects) {
		super(context, layoutResourceId, objects);
	}
}
