package com.telnofen.warehousemanager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.warehousemanager.model.Group;

import java.util.List;

/**
 * Adapter list of product group. The row layout is one TextView, which ArrayAdapter fills with the
 * record's toString, its name.
 */
public class ListGroupAdapter extends ArrayAdapter<Group> {

	public ListGroupAdapter(Context context, int layoutResourceId, List<Group> objects) {
		super(context, layoutResourceId, objects);
	}
}
