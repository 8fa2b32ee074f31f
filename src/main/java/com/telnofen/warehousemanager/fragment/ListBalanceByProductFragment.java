/*
 * Lists balance report rows for one product chosen from a spinner, with a banner ad. onCreateView
 * first builds the list adapter over an empty list, then fills the spinner. When a product is
 * picked, the adapter is cleared and refilled with the rows MovementService reports for that
 * product's id. fillList must run before configureProduct, because the selection listener writes
 * into the adapter that fillList creates.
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
import com.telnofen.warehousemanager.adapter.ListBalanceByProductAdapter;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.service.MovementService;
import com.telnofen.warehousemanager.service.ProductService;
import com.telnofen.warehousemanager.to.ReportBalanceByProduct;

import java.util.ArrayList;
import java.util.List;

public class ListBalanceByProductFragment extends Fragment {

	// Componente de tela
	MainActivity mainActivity;
	private ListView listView;	
	private Button cmdBack;
	Spinner spProduct;
	ArrayAdapter<Product> productAdapter;	
	/**
	 * The list given to the adapter in fillList; later selections assign new lists to this field
	 * without the adapter seeing them.
	 */
	List<ReportBalanceByProduct> listBalance;
	ListBalanceByProductAdapter adapter;
	
	// Serviços
	ProductService service;
	MovementService movementService;
	
	// Objeto de negócio
	Product entity;
	Context context;

	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// MainActivity for manipulating
		mainActivity = (MainActivity) getActivity();

		View rootView = inflater.inflate(R.layout.fragment_list_balance_by_product,
				container, false);

		// Context and the two services must be set before fillList and configureProduct, because
		// both use them.
		context = getActivity();

		listView = (ListView) rootView.findViewById(R.id.list);

		service = new ProductService(context);

		movementService = new MovementService(context);
		
		fillList();
		configureProduct(rootView);

		// BEGIN - AD
		// Criar um AdView
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.viewPropaganda);
		layout.addView(adView);

		// Requisão do anúncio à AdMob
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// END

		return rootView;
	}

	private void configureProduct(View view) {
		spProduct = (Spinner) view.findViewById(R.id.spProduct);

		// The products come from service.listSpinner, and the spinner shows each one through its
		// toString.
		productAdapter = new ArrayAdapter<Product>(context, android.R.layout.simple_spinner_item, service.listSpinner());
		productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spProduct.setAdapter(productAdapter);
		// A spinner also reports its first item once after layout, so the list is filled for that
		// item without a tap.
		spProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
					long arg3) {
				entity = (Product)parent.getSelectedItem();
				
				if (entity != null) {
					// Clearing first means a new selection replaces the previous product's rows
					// instead of adding to them.
					adapter.clear();	
					
					// A product whose id is 0L gets an empty list without any report query, so
					// choosing it leaves the list blank.
					if (entity.getId() != 0L){
						listBalance = movementService.getReportBalanceByProduct(entity.getId());
					}else{
						listBalance = new ArrayList<ReportBalanceByProduct>();
					}
					
					// Rows go in through the adapter rather than by replacing the list. The
					// adapter was built on the list handed to it in fillList, and a new value
					// assigned to listBalance does not reach it.
					if (listBalance != null && listBalance.size() > 0) {
						for (ReportBalanceByProduct item : listBalance) {
							adapter.add(item);
						}
					}else if (listBalance == null) {
						listBalance = new ArrayList<ReportBalanceByProduct>();
					}

					// Refreshes the ListView once after all rows are added, not after each one.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private void fillList() {

		// On first creation the field is null, so the adapter starts with a new empty list.
		if (listBalance == null) {
			listBalance = new ArrayList<ReportBalanceByProduct>();
		}

		// Add the items that came from this activity, so that then you can configure them in the adapter
		adapter = new ListBalanceByProductAdapter(mainActivity, R.layout.row_item_list_balance_by_product, listBalance);
		listView.setAdapter(adapter);

		// The click listener is empty, so tapping a row does nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// Sets the activity's search flag to FALSE each time this list is built.
		mainActivity.setSearchExecute(Boolean.FALSE);

	}	
}
