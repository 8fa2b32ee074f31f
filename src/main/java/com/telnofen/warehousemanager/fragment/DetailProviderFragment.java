/*
 * Shows one provider's stored fields read-only, with back, edit and delete buttons and a banner
 * ad. onCreateView binds the text views and takes the provider the hosting MainActivity currently
 * holds. It fills the views from that provider before it wires the buttons, so the activity must
 * already hold a provider when this fragment is created. Going back and editing are passed to the
 * activity. Deleting first asks for confirmation, then calls ProviderService.remove and either
 * opens the provider list or, on ProviderWithRecordsException, only shows a message.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.enumeration.Gender;
import com.telnofen.warehousemanager.exception.ProviderWithRecordsException;
import com.telnofen.warehousemanager.model.Provider;
import com.telnofen.warehousemanager.service.ProviderService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

public class DetailProviderFragment extends Fragment {

	// Componente de tela
	private MainActivity activity;
	private Button cmdUpdate;
	private Button cmdRemove;
	private Button cmdBack;	
	private TextView txtName;
	private TextView txtEmail;
	private TextView txtPhone;
	private TextView txtCelPhone;
	private TextView txtAddress;
	private TextView txtCity;
	private TextView txtState;
	private TextView txtZipCode;
	Spinner spGender;
	ArrayAdapter<Gender> genderAdapter;
	
	// Objeto de negócio
	private Provider entity;
	/**
	 * Holds the same object as activity, kept as a plain Context for the service, the dialog
	 * builder and the messages; it is null until onCreateView runs.
	 */
	Context context;
	private ProviderService service;

	private AdView adView;
	/**
	 * Ad unit id given to the banner AdView that onCreateView creates.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_detail_provider,
				container, false);
		
		//Components
		txtName = (TextView) rootView.findViewById(R.id.txtName);
		txtEmail = (TextView) rootView.findViewById(R.id.txtEmail);
		txtPhone = (TextView) rootView.findViewById(R.id.txtPhone);
		txtCelPhone = (TextView) rootView.findViewById(R.id.txtCelPhone);
		txtAddress = (TextView) rootView.findViewById(R.id.txtAddress);
		txtCity = (TextView) rootView.findViewById(R.id.txtCity);
		txtState = (TextView) rootView.findViewById(R.id.txtState);
		txtZipCode = (TextView) rootView.findViewById(R.id.txtZipCode);
		
		//Service
		context = getActivity();
		// The cast throws ClassCastException if any activity other than MainActivity hosts this
		// fragment.
		activity = (MainActivity)getActivity();
		service = new ProviderService(context);
		
		//Preenchendo dados da Classe
		entity = activity.getProvider();
		
		// fillDetail reads fields of entity directly, so getProvider must return a provider here
		// or view creation fails.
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
		// The layout must contain a LinearLayout with id viewPropaganda; the banner is appended to
		// whatever that container already holds.
		layout.addView(adView);

		// Requisão do anúncio à AdMob
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// END

		return rootView;
	}

	/**
	 * Copies the provider's eight text fields into their views one to one; a null field shows as
	 * an empty view.
	 */
	private void fillDetail() {
		txtName.setText(entity.getName());
		txtEmail.setText(entity.getEmail());
		txtPhone.setText(entity.getPhone());
		txtCelPhone.setText(entity.getCelPhone());
		txtAddress.setText(entity.getAddress());
		txtCity.setText(entity.getCity());
		txtState.setText(entity.getState());
		txtZipCode.setText(entity.getZipCode());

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
				activity.callSaveProviderScreen(Boolean.TRUE);
			}
		});
	}
	
	private void configureRemoveAction(View rootView) {
		cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);
		cmdRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// A new dialog is built on each tap, so the texts are read from resources at the
				// moment of the click.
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
								// If remove throws ProviderWithRecordsException, the success
								// message and the jump to the list are skipped, and only the
								// exclusion-not-possible message is shown.
								service.remove(entity);
								WarehouseManagerUtil.showMessage(getResources()
										.getString(
												R.string.lblSuccessfullyRemoved), context);
								// Runs only after remove returns normally, so the list screen
								// never opens for a provider that was kept.
								activity.callListProviderScreen(Boolean.TRUE);
							} catch (ProviderWithRecordsException e) {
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
			                // Closes the dialog and does nothing else, so the provider stays
			                // untouched.
			                dialog.cancel();
			            }
				});
				
				alertDialog.show();
			}
		});
	}
}
