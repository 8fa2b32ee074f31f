/*
 * Turns report types into list rows that show a localized label. getView reuses or inflates a row,
 * then maps the TypeReport at that position to a string resource through a chain of independent
 * checks. It writes that label into the row's single text view.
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
import com.telnofen.warehousemanager.enumeration.TypeReport;

import java.util.List;

/**
 * Adapter list of reports.
 * 
 */
public class ListReportAdapter extends ArrayAdapter<TypeReport> {

	int layoutResourceId;

	Context mContext = null;

	/**
	 * This is the same list passed to the superclass, so positions line up with the adapter's
	 * items.
	 */
	List<TypeReport> data = null;

	/**
	 * Constructor of Class
	 * 
	 * @param context
	 *            context UI.
	 * @param layoutResourceId
	 *            resource id.
	 * @param objects
	 *            list objects.
	 */
	public ListReportAdapter(Context context, int layoutResourceId, List<TypeReport> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.mContext = context;
		this.data = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// The cast requires the context to be an Activity.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		}
		TypeReport objectItem = data.get(position);
		TextView textViewItem = (TextView) row.findViewById(R.id.txtName);
		// Starts empty, so a type matched by no check shows a blank label rather than text left
		// over in a recycled row. Each of the six TypeReport constants has its own check below, so
		// exactly one assignment happens; BALANCE_BY_PRODUCT, for example, passes only the last
		// test.
		String name = "";
		// equals is called on the item, so the list must not contain null.
		if (objectItem.equals(TypeReport.MOVEMENT_BY_PROVIDER)) {
			name = mContext.getResources().getString(R.string.lblListMovementsByProvider);
		}
		if (objectItem.equals(TypeReport.MOVEMENT_BY_CUSTOMER)) {
			name = mContext.getResources().getString(R.string.lblListMovementsByCustomer);
		}
		if (objectItem.equals(TypeReport.MOVEMENT_BY_WAREHOUSE)) {
			name = mContext.getResources().getString(R.string.lblListMovementsByWarehouse);
		}
		if (objectItem.equals(TypeReport.MOVEMENT_BY_PRODUCT)) {
			name = mContext.getResources().getString(R.string.lblListMovementsByProduct);
		}
		if (objectItem.equals(TypeReport.BALANCE_BY_WAREHOUSE)) {
			name = mContext.getResources().getString(R.string.lblListBalanceByWarehouse);
		}
		if (objectItem.equals(TypeReport.BALANCE_BY_PRODUCT)) {
			name = mContext.getResources().getString(R.string.lblListBalanceByProduct);
		}
		textViewItem.setText(name);
		return row;
	}

}
