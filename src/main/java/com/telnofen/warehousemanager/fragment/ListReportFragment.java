/*
 * Lists every report type from the TypeReport enum and opens the matching report screen when one
 * is tapped. onCreateView inflates the layout, fills the list, then appends a banner ad to the
 * viewPropaganda container. Navigation goes through MainActivity. The activity's search flag and
 * customer list are reset each time the list is filled, not on each tap.
 */
package com.telnofen.warehousemanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.adapter.ListReportAdapter;
import com.telnofen.warehousemanager.enumeration.TypeReport;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Classe fragment para geração de relatórios.
 */
public class ListReportFragment extends Fragment
{
	private ListView listView;
	MainActivity mainActivity;
	TypeReport typeReport;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		mainActivity = (MainActivity) getActivity();		
		View rootView = inflater.inflate(R.layout.fragment_list_report, container, false);
		listView = (ListView) rootView.findViewById(R.id.list);
		
		fillList();
	
		//Criar o adView
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		// Size and unit id must be set before loadAd is called, as the ads SDK requires.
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
	
	private void fillList(){
		
		ListReportAdapter adapter = new ListReportAdapter(
			mainActivity, R.layout.row_item_list_report, Arrays.asList(TypeReport.values()));
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				typeReport = (TypeReport) parent.getItemAtPosition(position);
		        // The checks are separate ifs, but each compares against a different constant, so
		        // a tapped type matches at most one of them; a type with no branch here leaves the
		        // screen unchanged.
		        if(typeReport.equals(TypeReport.MOVEMENT_BY_PROVIDER)){
		        	mainActivity.callListMovementByProviderScreen(Boolean.TRUE);
		        }
		        if(typeReport.equals(TypeReport.MOVEMENT_BY_CUSTOMER)){
		        	mainActivity.callListMovementByCustomerScreen(Boolean.TRUE);
		        }
		        if(typeReport.equals(TypeReport.MOVEMENT_BY_PRODUCT)){
		        	mainActivity.callListMovementByProductScreen(Boolean.TRUE);
		        }
		        if(typeReport.equals(TypeReport.MOVEMENT_BY_WAREHOUSE)){
		        	mainActivity.callListMovementByWarehouseScreen(Boolean.TRUE);
		        }
		        if(typeReport.equals(TypeReport.BALANCE_BY_PRODUCT)){
		        	mainActivity.callListBalanceByProductScreen(Boolean.TRUE);
		        }
		        if(typeReport.equals(TypeReport.BALANCE_BY_WAREHOUSE)){
		        	mainActivity.callListBalanceByWarehouseScreen(Boolean.TRUE);
		        }
			}
		});
		// Runs once per fill, after the listener is set, and does not depend on any selection.
		mainActivity.setSearchExecute(Boolean.FALSE);
		mainActivity.setListCustomer(new ArrayList<>());
	}
	
}
