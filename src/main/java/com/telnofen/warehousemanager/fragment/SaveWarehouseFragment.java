/*
 * Shows a form to create or edit a warehouse by name and description and saves it through
 * WarehouseService. When the host activity carries a warehouse with a positive id, that object
 * becomes the entity and its fields fill the form; otherwise a new Warehouse is used. Save copies
 * both texts into the entity and stores it only when the name is not blank. Clean swaps in a new
 * Warehouse and empties both fields.
 */
package com.telnofen.warehousemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.service.WarehouseService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

public class SaveWarehouseFragment extends Fragment {

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private Warehouse entity;

	private AdView adView;

	private Button cmdSave;
	private Button cmdClean;
	private Button cmdBack;

	private EditText txtName;
	private EditText txtDescription;

	private MainActivity activity;
	
	private WarehouseService service;

	Context context;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_save_warehouse,
				container, false);

		this.txtName = (EditText) rootView.findViewById(R.id.txtName);
		this.txtDescription = (EditText) rootView
				.findViewById(R.id.txtDescription);
		

		this.context = getActivity();
		this.activity = (MainActivity) getActivity();

		this.service = new WarehouseService(context);
		
		configureBackAction(rootView);
		configureSaveAction(rootView);
		configureCleanAction(rootView);

		if (this.activity.getWarehouse()!=null && this.activity.getWarehouse().getId()>0){
			this.entity = this.activity.getWarehouse();
			this.fillDetail();
		}else{
			this.entity = new Warehouse();
		}
		
		// Create an ad.
		adView = new AdView(this.getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		// Add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.viewPropaganda);
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);

		
		return rootView;
	}

	private void fillDetail() {
		this.txtName.setText(this.entity.getName());
		this.txtDescription.setText(this.entity.getDescription());
	}

	private void configureBackAction(View rootView) {
		cmdBack = (Button) rootView.findViewById(R.id.cmdBack);

		cmdBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.backScreen();
			}
		});
	}

	private void configureCleanAction(View rootView) {
		cmdClean = (Button) rootView.findViewById(R.id.cmdClean);
		cmdClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loaded warehouse is dropped, so the next save works on a new object instead
				// of the one being edited.
				entity = new Warehouse();
				txtName.setText("");
				txtDescription.setText("");
			}
		});
	}

	private void configureSaveAction(View rootView) {
		cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
		cmdSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String valueName = txtName.getText().toString();
				String valueDescription = txtDescription.getText().toString();

				// Both texts are copied into entity before the name check, so a refused save still
				// leaves them set on the entity.
				entity.setName(valueName);
				entity.setDescription(valueDescription);
				
				if (valueName == null || valueName.trim().equals("")) {
					WarehouseManagerUtil.showMessage(
							SaveWarehouseFragment.this.getResources().getString(
									R.string.lblFillName),
									SaveWarehouseFragment.this.context);
				} else {
					// The form keeps its text and the same entity after saving, so pressing save
					// again stores that same object once more.
					service.save(entity);

					WarehouseManagerUtil.showMessage(
							SaveWarehouseFragment.this.getResources().getString(
									R.string.lblSuccessfullySaved),
									SaveWarehouseFragment.this.context);
					
					// After saving, the keyboard is closed for the windows of both input fields.
					InputMethodManager imm = (InputMethodManager) SaveWarehouseFragment.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							txtName.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtDescription.getWindowToken(), 0);
				}
			}
		});

	}
}
