/*
 * Shows every stock movement of type OUT in a list with a total count, and lets the user open one
 * or start a new one. onCreateView finds the views, wires the new button, fills the list and then
 * adds a banner ad. Selections reach the next screen through MainActivity: the chosen or blank
 * Movement is stored with setMovement before the activity is asked to switch screens.
 */
package com.telnofen.warehousemanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.adapter.ListMovementRemoveAdapter;
import com.telnofen.warehousemanager.enumeration.MovementType;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.service.MovementService;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe fragment para movimentação de produtos removidos.
 */
public class ListRemoveFragment extends Fragment {

	TextView txtTotal;
	
	private ListView listView;
	private Movement movement;
	private Button cmdNew;
	private List<Movement> listEntity;
	MainActivity mainActivity;
	private MovementService movementService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mainActivity = (MainActivity) getActivity();		
		View rootView = inflater.inflate(R.layout.fragment_list_remove, container, false);
		txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
		// The cast to MainActivity above throws ClassCastException if the host activity is of
		// another type, and both the service and the click handlers depend on it.
		movementService = new MovementService(mainActivity);
		listView = (ListView) rootView.findViewById(R.id.list);
	
		configureNewAction(rootView);
		fillList();
	
		//Criar o adView
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		// Size and unit id are set before loadAd, because the ads SDK needs both before it can
		// make a request.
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
	

	private void configureNewAction(View rootView) {
		cmdNew = (Button) rootView.findViewById(R.id.cmdNew);
		cmdNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A blank Movement replaces any earlier selection so the save screen starts empty.
				mainActivity.setMovement(new Movement());
				mainActivity.callSaveRemoveScreen(Boolean.TRUE);
			}
		});	
	}
	
	private void fillList(){
		
		listEntity = movementService.listByType(MovementType.OUT);
		if(listEntity != null && listEntity.size() > 0){
			// For example three movements show " 3", and a null or empty result shows " 0".
			txtTotal.setText(" " + listEntity.size());
		}else{
			txtTotal.setText(" 0");
		}
		ListMovementRemoveAdapter adapter = new ListMovementRemoveAdapter(
			mainActivity, R.layout.row_item_list_movement_remove, listEntity);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item is read back from the adapter at that position and handed to the
				// detail screen through the activity.
				movement = (Movement) parent.getItemAtPosition(position);
				mainActivity.setMovement(movement);
				mainActivity.callDetailRemoveScreen(Boolean.TRUE);
			}
		});
		// This screen never reads the search flag or movement list; it only resets them after
		// building its own list.
		mainActivity.setSearchExecute(Boolean.FALSE);
		mainActivity.setListMovement(new ArrayList<Movement>());
	}
}
