package com.telnofen.warehousemanager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.warehousemanager.model.Customer;

import java.util.List;

/**
 * Adapter list of customer. The row layout is one TextView, which ArrayAdapter fills with the
 * record's toString, its name.
 */
public class ListCustomerAdapter extends ArrayAdapter<Customer> {

	public ListCustomerAdapter(Context context, int layoutResourceId, List<Customer> objects) {
		super(context, layoutResourceId, objects);
	}
}
