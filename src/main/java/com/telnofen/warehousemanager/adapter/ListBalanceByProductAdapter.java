/*
 * Fills each row of a list of one product's balances per warehouse. getView reuses a recycled row
 * when one is given, or inflates the layout passed to the constructor, then writes the warehouse
 * name and the balance into the row's two text views. The list given to the constructor is the
 * same list that ArrayAdapter holds.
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
import com.telnofen.warehousemanager.to.ReportBalanceByProduct;

import java.util.List;

/**
 * Adapter list of balances by product: each row shows the name and its balance.
 */
public class ListBalanceByProductAdapter extends ArrayAdapter<ReportBalanceByProduct> {

	int layoutResourceId;
	Context mContext = null;
	List<ReportBalanceByProduct> data = null;

	public ListBalanceByProductAdapter(Context context, int layoutResourceId, List<ReportBalanceByProduct> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.mContext = context;
		this.data = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// The context must be an Activity, because the cast throws ClassCastException
			// otherwise.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		}
		ReportBalanceByProduct balance = data.get(position);
		TextView txtName = (TextView) row.findViewById(R.id.txtName);
		TextView txtBalance = (TextView) row.findViewById(R.id.txtBalance);
		txtName.setText(balance.getWarehouse());
		// String.valueOf writes the double as Java prints it, so a balance of 5 shows as "5.0".
		txtBalance.setText(String.valueOf(balance.getBalance()));
		return row;
	}
}
