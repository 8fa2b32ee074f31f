/*
 * Lists warehouses with their count and lets the user open one for detail or create a new one. The
 * rows come from search results stored on MainActivity when a search has just run and returned
 * rows, otherwise from WarehouseService.list(). After filling, the activity's search flag and
 * warehouse list are reset, so a later visit lists all warehouses unless a new search sets the
 * flag again. Selections travel to the save and detail screens through setWarehouse on the
 * activity.
 */
package com.telnofen.warehousemanager.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.telnofen.warehousemanager.adapter.ListWarehouseAdapter;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.service.WarehouseService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe fragment para lista de almoxarifados.
 */
public class ListWarehouseFragment extends Fragment {

	TextView txtTotal;
	
	private ListView listView;
	private Warehouse warehouse;
	private Button cmdNew;
	private Button cmdShare;
	private Button cmdReport;
	private List<Warehouse> listEntity;
	MainActivity mainActivity;
	private WarehouseService warehouseService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mainActivity = (MainActivity) getActivity();		
		View rootView = inflater.inflate(R.layout.fragment_list_warehouse, container, false);
		txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
		// The cast to MainActivity above throws if the host is of another type; fillList reads the
		// search state from that activity.
		warehouseService = new WarehouseService(mainActivity);
		listView = (ListView) rootView.findViewById(R.id.list);
	
		configureNewAction(rootView);

		fillList();
	
		//Criar o adView
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		// The banner needs its size and unit id before loadAd is called.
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
				// A blank Warehouse replaces any earlier selection so the save screen opens empty.
				mainActivity.setWarehouse(new Warehouse());
				mainActivity.callSaveWarehouseScreen(Boolean.TRUE);
			}
		});	
	}
	
	private void fillList(){
		
		// All three conditions must hold. For example, a search that found nothing leaves an empty
		// list, and the screen then falls back to every warehouse instead of showing none.
		if(mainActivity.isSearchExecute() 
				&& mainActivity.getListWarehouse() != null 
					&& mainActivity.getListWarehouse().size() > 0){
			listEntity = mainActivity.getListWarehouse();
		}else{
			//listar tudo
			listEntity = warehouseService.list();
		}
		if(listEntity != null && listEntity.size() > 0){
			// Two warehouses show " 2"; a null or empty list shows " 0".
			txtTotal.setText(" " + listEntity.size());
		}else{
			txtTotal.setText(" 0");
		}
		
		ListWarehouseAdapter adapter = new ListWarehouseAdapter(
			mainActivity, R.layout.row_item_list_warehouse, listEntity);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's Warehouse is stored on the activity before the detail screen is
				// requested.
				warehouse = (Warehouse) parent.getItemAtPosition(position);
				mainActivity.setWarehouse(warehouse);
				mainActivity.callDetailWarehouseScreen(Boolean.TRUE);
			}
		});
		// Because of this reset, search results are shown once, and the next fill lists everything
		// unless the flag is set again.
		mainActivity.setSearchExecute(Boolean.FALSE);
		mainActivity.setListWarehouse(new ArrayList<Warehouse>());
	}
	
	@SuppressWarnings("unused")
	private void gerarRelatorio() {

		try {
			Intent intentReport = new Intent(Intent.ACTION_VIEW);
			intentReport.setType("application/pdf");
			
			String path = gerarPDF();
			if (path == null) {
				WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
			} else {
				File fileReport = new File(path);
				try {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(fileReport);
					intent.setDataAndType(uri, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} catch (ActivityNotFoundException ne) {
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
					 Log.e("Warehouse Manager Free", ne.getMessage(), ne);
				}
			}
		} catch (Exception e) {
			 Log.e("Warehouse Manager Free", e.getMessage(), e);
		}
	}
	
	@SuppressWarnings("unused")
	private Uri obterUriRelatorio() {

		Uri resultadoUri = null;
		try {
			String path = gerarPDF();
			if (path == null) {
				WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
			} else {
				File fileReport = new File(path);
				resultadoUri = Uri.fromFile(fileReport);
			}
		} catch (Exception e) {
			 Log.e("Warehouse Manager Free", e.getMessage(), e);
		}
		return resultadoUri;
	}

	private String gerarPDF() {
		return null;
	}
	
}
