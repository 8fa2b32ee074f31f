/*
 * Lists providers with a count, a New button and a banner ad. It reuses a provider search result
 * held by MainActivity when one is pending. fillList takes the activity's provider list only when
 * the search flag is set and that list is non-empty; otherwise it loads every provider from
 * ProviderService, and afterwards it clears both the flag and the stored list. Tapping a row, or
 * pressing New, stores a provider on the activity before asking for the detail or save screen.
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
import com.telnofen.warehousemanager.adapter.ListProviderAdapter;
import com.telnofen.warehousemanager.model.Provider;
import com.telnofen.warehousemanager.service.ProviderService;

import java.util.ArrayList;
import java.util.List;

public class ListProviderFragment extends Fragment {

	MainActivity mainActivity;
	TextView txtTotal;
	private Button cmdNew;
	private Provider provider;
	private List<Provider> listEntity;
	private ListView listView;
	private ProviderService providerService;
	private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainActivity = (MainActivity) getActivity();
		View rootView = inflater.inflate(
				R.layout.fragment_list_provider, container, false);
		txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
		providerService = new ProviderService(mainActivity);
		listView = (ListView) rootView.findViewById(R.id.list);
		
		configureNewAction(rootView);
		fillList();
		
		// The banner is built in code, added to the viewPropaganda layout, and then loaded.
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

	private void configureNewAction(View rootView) {
		cmdNew = (Button) rootView.findViewById(R.id.cmdNew);
		cmdNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Provider();
				// A blank Provider is stored so the save screen opens for a new record rather than
				// the provider the activity last held.
				mainActivity.setProvider(new Provider());
				mainActivity.callSaveProviderScreen(true);
				
			}
		});
		
	}

	private void fillList() {
		// Reuse the search results held by the activity, if any
		if (mainActivity.isSearchExecute()
				&& mainActivity.getListProvider() != null
				&& mainActivity.getListProvider().size() > 0) {
			listEntity = mainActivity.getListProvider();
		} else {
			listEntity = providerService.list();
		}
		// The count is the size with a leading space, so 4 providers show " 4". A null or empty
		// list shows " 0".
		if (listEntity != null && listEntity.size() > 0) {
			txtTotal.setText(" " + listEntity.size());
		} else {
			txtTotal.setText(" 0");
		}
		ListProviderAdapter adapter = new ListProviderAdapter(
				mainActivity, R.layout.row_item_list_provider,
				listEntity);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The tapped provider is stored on the activity before the detail screen is
				// requested.
				provider = (Provider) parent.getItemAtPosition(position);
				
				mainActivity.setProvider(provider);
				mainActivity.callDetailProviderScreen(true);
				
			}

		});
		// Clearing the flag and the stored list makes a search result apply to one build only.
		// Later builds load from ProviderService unless a new search result is stored first.
		mainActivity.setSearchExecute(false);
		mainActivity.setListProvider(new ArrayList<Provider>());
	}

}
