/*
 * Binds balance report items to list rows. Each row shows an item's name and its net quantity,
 * which is stock minus sales. getView reuses the row the list passes back when there is one,
 * otherwise it inflates the row layout through the Activity's inflater, then fills both text views
 * from the item at that position.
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
import com.telnofen.warehousemanager.to.BalanceReportTO;

import java.util.List;

/**
 * Adapter list of balance.
 * 
 */
public class ListBalanceAdapter extends ArrayAdapter<BalanceReportTO> {

	int layoutResourceId;
	Context mContext = null;
	/**
	 * This is the same list handed to the superclass, so the positions used here match the
	 * adapter's item positions.
	 */
	List<BalanceReportTO> data = null;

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
	public ListBalanceAdapter(Context context, int layoutResourceId, List<BalanceReportTO> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.mContext = context;
		this.data = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Needs the context to be an Activity; with any other Context this cast throws.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		}
		BalanceReportTO balance = data.get(position);
		TextView txtProduct = (TextView) row.findViewById(R.id.txtProduct);
		TextView txtBalance = (TextView) row.findViewById(R.id.txtBalance);
		txtProduct.setText(balance.getName());
		Long totalStock = balance.getAmountStock();
		Long totalSale = balance.getAmountSale();
		// A missing total counts as zero, so unboxing in the subtraction cannot fail. Stock 10 and
		// sale 3 show "7"; stock null and sale 4 show "-4".
		if (totalStock == null) {
			totalStock = 0L;
		}
		if (totalSale == null) {
			totalSale = 0L;
		}
		txtBalance.setText(String.valueOf(totalStock - totalSale));
		return row;
	}

}
