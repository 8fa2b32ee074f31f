/*
 * Form for creating or editing a customer's name, contact and address fields. onCreateView finds
 * the text fields, wires the back, save and clean buttons, and chooses the entity: the activity's
 * current customer is used and shown in the form when it has a positive id, otherwise a new blank
 * Customer is used. Save copies every field into that entity and persists it through
 * CustomerService only when the name is not blank. Clean swaps in a fresh Customer and empties the
 * form. A banner ad is appended to the viewPropaganda container last.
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
import com.telnofen.warehousemanager.enumeration.Gender;
import com.telnofen.warehousemanager.model.Customer;
import com.telnofen.warehousemanager.service.CustomerService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

public class SaveCustomerFragment extends Fragment {
	
	Context context;
	private Button cmdBack;
	private Button cmdSave;
	private Button cmdClean;
	private MainActivity activity;
	private Customer entity;
	private EditText txtName;
	private EditText txtEmail;
	private EditText txtPhone;
	private EditText txtCelPhone;
	private EditText txtAddress;
	private EditText txtCity;
	private EditText txtState;
	private EditText txtZipCode;
	private CustomerService service;
	private Gender gender;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_save_customer, container, false);
		txtName = (EditText) rootView.findViewById(R.id.txtName);
		txtEmail  = (EditText) rootView.findViewById(R.id.txtEmail);
		txtPhone  = (EditText) rootView.findViewById(R.id.txtPhone);
		txtCelPhone  = (EditText) rootView.findViewById(R.id.txtCelPhone);
		txtAddress  = (EditText) rootView.findViewById(R.id.txtAddress);
		txtCity  = (EditText) rootView.findViewById(R.id.txtCity);
		txtState = (EditText) rootView.findViewById(R.id.txtState);
		txtZipCode  = (EditText) rootView.findViewById(R.id.txtZipCode);

		// The same host serves as the Context for the service and messages and as the MainActivity
		// for navigation; the cast throws if the host is of another type.
		context = getActivity();
		activity = (MainActivity) getActivity();
		service = new CustomerService(context);
		
		configureBackAction(rootView);
		configureSaveAction(rootView);
		configureCleanAction(rootView);
		
		// An id above zero marks a stored customer to edit. A customer with id 0 opens an empty
		// form backed by a new entity.
		if(activity.getCustomer() != null && activity.getCustomer().getId() > 0){
			entity = activity.getCustomer();
			fillDetail();
		}else{
			entity = new Customer();
		}
		
		//Criar o adView
		adView = new AdView(getActivity());
		// The ads SDK needs the size and unit id before loadAd.
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) rootView
		    .findViewById(R.id.viewPropaganda);
		layout.addView(adView);

		// Iniciar a solicitarAnuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		return rootView;
	}

	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	/**
	 * Copies the stored values into the matching fields; it is called only for an existing
	 * customer.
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
			
			@Override
			public void onClick(View v) {
				// Nothing is saved by this button; it only asks the activity to go back.
				activity.backScreen();
			}
		});
	}

	private void configureCleanAction(View rootView) {
		cmdClean = (Button) rootView.findViewById(R.id.cmdClean);
		cmdClean.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//resetar o entity
				entity = new Customer();
				//deixar como default o txt vazio
				txtName.setText("");
				txtEmail.setText("");
				txtPhone.setText("");
				txtCelPhone.setText("");
				txtAddress.setText("");
				txtCity.setText("");
				txtState.setText("");
				txtZipCode.setText("");
			}
		});
	}
	
	
	private void configureSaveAction(View rootView) {
		cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
		cmdSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = txtName.getText().toString();
				String email = txtEmail.getText().toString();
				String phone = txtPhone.getText().toString();
				String celPhone = txtCelPhone.getText().toString();
				String address = txtAddress.getText().toString();
				String city = txtCity.getText().toString();
				String state = txtState.getText().toString();
				String zipCode = txtZipCode.getText().toString();
				
				// All fields are copied into the entity before the name is checked, so the entity
				// holds the typed values even when the save is refused.
				entity.setName(name);
				entity.setPhone(phone);
				entity.setCelPhone(celPhone);
				entity.setAddress(address);
				entity.setCity(city);
				entity.setState(state);
				entity.setZipCode(zipCode);
				entity.setEmail(email);
				
				// Only the name is required. A name of spaces only, such as "   ", trims to empty
				// and gets the fill-name prompt instead of a save.
				if
				(name == null 
				|| name.trim().equals("")){
					
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblFillName), context);
					
				} else{
					
					// The entity stays in place after saving, so pressing save again passes the
					// same object to the service.
					service.save(entity);
					
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);
					// The keyboard is hidden only after a successful save; txtName's window token
					// identifies the window it is hidden from.
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
				}
			}
		});	
	}
	
}
