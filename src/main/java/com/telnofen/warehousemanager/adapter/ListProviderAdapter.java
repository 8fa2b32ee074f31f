package com.telnofen.warehousemanager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.warehousemanager.model.Provider;

import java.util.List;

/**
 * Adapter list of provider. The row layout is one TextView, which ArrayAdapter fills with the
 * record's toString, its name.
 */
public class ListProviderAdapter extends ArrayAdapter<Provider> {

	public ListProviderAdapter(Context context, int layoutResourceId, List<Provider> objects) {
		super(context, layoutResourceId, objects);
	}
}
