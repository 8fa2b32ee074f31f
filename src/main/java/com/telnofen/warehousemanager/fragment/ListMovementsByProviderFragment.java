/*
 * Shows the movements of one provider picked from a spinner, above a banner ad. onCreateView
 * creates the provider and movement services, binds the movement list adapter to the ListView, and
 * then fills the provider spinner. Each selection clears that adapter and refills it from
 * MovementService.listByProvider. The adapter and listMovement are shared between fillList and the
 * spinner listener, so fillList has to run first.
 */
package com.telnofen.warehousemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.adapter.ListMovementAdapter;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Provider;
import com.telnofen.warehousemanager.service.MovementService;
import com.telnofen.warehousemanager.service.ProviderService;

import java.util.ArrayList;
import java.util.List;

public class ListMovementsByProviderFragment extends Fragment {

	MainActivity mainActivity;
	Context context;
	private ListView listView;
	List<Movement> listMovement;
	Spinner spProvider;
	Provider entity;
	ArrayAdapter<Provider> providerAdapter;
	ProviderService service;
	MovementService movementService;
	ListMovementAdapter adapter;
	private AdView adView;
	private Button cmdBack;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainActivity = (MainActivity) getActivity();
		View rootView = inflater.inflate(
				R.layout.fragment_list_movement_by_provider, container, false);
		context = getActivity();
		listView = (ListView) rootView.findViewById(R.id.list);

		service = new ProviderService(context);
		movementService = new MovementService(context);
		// The adapter must exist before the spinner is configured. The spinner's first selection
		// callback clears the adapter and would otherwise hit a null reference.
		fillList();
		configureProvider(rootView);
		

		// The ad view is created in code, added to the viewPropaganda layout, and then asked to
		// load a default request.
		adView = new AdView(getActivity());
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
	    LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
	    layout.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    // Start loading the ad
	    adView.loadAd(adRequest);
		
		
		return rootView;
	}


	private void configureProvider(View rootView) {
		spProvider = (Spinner) rootView.findViewById(R.id.spProvider);
		
		// Entries come from ProviderService.listSpinner(), and each one is displayed through its
		// toString().
		providerAdapter = new ArrayAdapter<Provider>(context,
				android.R.layout.simple_spinner_item, service.listSpinner());
		providerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spProvider.setAdapter(providerAdapter);
		

		spProvider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				entity = (Provider) parent.getSelectedItem();

				if (entity != null) {

					// The previous provider's rows are dropped before the new query, so the lists
					// never combine.
					adapter.clear();

					// A provider entry with id 0 is never queried and always yields an empty list.
					if(entity.getId() != 0){
						listMovement = movementService.listByProvider(entity.getId());
					}
					else{
						listMovement = new ArrayList<Movement>();
					}

					// Every returned movement becomes one row, so five movements give five rows. A
					// null from the service becomes an empty list, so later code never sees
					// listMovement as null.
					if (listMovement != null && listMovement.size() > 0) {
						for (Movement item : listMovement) {
							adapter.add(item);
						}
					} else {						
						if(listMovement == null){
							listMovement = new ArrayList<Movement>();
						}
					}

					// Tells the ListView to redraw from the adapter's current contents. This runs
					// even when only the clear happened.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	private void fillList() {

		// The first build has no list yet, so the adapter is created over an empty one.
		if(listMovement == null){
			listMovement = new ArrayList<Movement>();
		}
		
		adapter = new ListMovementAdapter(
				mainActivity, R.layout.row_item_list_movement,
				listMovement);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}

		});
		// Turns off the activity's search flag whenever this view is created.
		mainActivity.setSearchExecute(false);
	}

}
