/*
 * Shows one warehouse's name and description read-only, with back, edit and delete buttons and a
 * banner ad. onCreateView takes the warehouse held by the hosting MainActivity and fills the two
 * views before it wires the buttons, so the activity must already hold a warehouse. Deleting first
 * asks for confirmation, then calls WarehouseService.remove and either opens the warehouse list
 * or, on WarehouseWithRecordsException, only shows a message.
 */
package com.telnofen.warehousemanager.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.exception.WarehouseWithRecordsException;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.service.WarehouseService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

public class DetailWarehouseFragment extends Fragment {

	// Componente de tela
	private MainActivity activity;
	private Button cmdUpdate;
	private Button cmdRemove;
	private Button cmdBack;	
	private TextView txtName;
	private TextView txtDescription;
	
	// Objeto de negócio
	private Warehouse entity;
	/**
	 * Holds the same object as activity, as a plain Context for the service, the dialog and the
	 * messages; it is null until onCreateView runs.
	 */
	Context context;
	private WarehouseService service;
	

	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_detail_warehouse,
				container, false);
		
		//Components
		txtName = (TextView) rootView.findViewById(R.id.txtName);
		txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);

		//Service
		context = getActivity();
		// The cast throws ClassCastException if any activity other than MainActivity hosts this
		// fragment.
		activity = (MainActivity)getActivity();
		service = new WarehouseService(context);
		
		//Preenchendo dados da Classe
		entity = activity.getWarehouse();
		
		// fillDetail reads entity directly, so getWarehouse must return a warehouse here.
		fillDetail();
		
		//Criando Acoes
		configureBackAction(rootView);
		configureUpdateAction(rootView);
		configureRemoveAction(rootView);


		// BEGIN - AD
		// Criar um AdView
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.viewPropaganda);
		// The layout must contain a LinearLayout with id viewPropaganda to hold the banner.
		layout.addView(adView);

		// Requisão do anúncio à AdMob
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// END

		return rootView;
	}

	/**
	 * Copies the two text fields into their views; a null field shows as an empty view.
	 */
	private void fillDetail() {
		txtName.setText(entity.getName());
		txtDescription.setText(entity.getDescription());
	}

	private void configureBackAction(View rootView) {
		cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
		cmdBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.backScreen();
			}
		});
	}
	
	private void configureUpdateAction(View rootView) {
		cmdUpdate = (Button) rootView.findViewById(R.id.cmdUpdate);
		cmdUpdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the activity's save-warehouse screen with Boolean.TRUE; the screen itself
				// decides what that flag selects.
				activity.callSaveWarehouseScreen(Boolean.TRUE);
			}
		});
	}
	
	private void configureRemoveAction(View rootView) {
		cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);
		cmdRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);			
				
				alertDialog.setTitle(getResources().getString(
						R.string.lblConfirmRemove));
				alertDialog.setMessage(getResources().getString(
						R.string.lblDoYouWantRemove));
				
				alertDialog.setPositiveButton(getResources().getString(
						R.string.lblYes), 
					new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	try {
								// If remove throws WarehouseWithRecordsException, the success
								// message and the jump to the list are skipped, and only the
								// exclusion-not-possible message is shown.
								service.remove(entity);
								WarehouseManagerUtil.showMessage(getResources()
										.getString(
												R.string.lblSuccessfullyRemoved), context);
								// Runs only after remove returns normally, so the list opens only
								// when the warehouse was deleted.
								activity.callListWarehouseScreen(Boolean.TRUE);
							} catch (WarehouseWithRecordsException e) {
								WarehouseManagerUtil.showMessage(getResources()
										.getString(
												R.string.lblExclusionIsNotPossible), context);
							}
			            }
				});
								
				alertDialog.setNegativeButton(getResources().getString(
						R.string.lblNo), 
					new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                // Closes the dialog and leaves the warehouse as it is.
			                dialog.cancel();
			            }
				});
				
				alertDialog.show();
			}
		});
	}
}
