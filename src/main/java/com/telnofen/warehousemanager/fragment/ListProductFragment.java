/*
 * Lists every product with a count, a New button and a banner ad. fillList loads all products from
 * ProductService, shows how many there are, and binds them to the ListView. Tapping a row stores
 * that product on MainActivity and then asks it for the detail screen. The New button stores a
 * blank Product and then asks for the save screen, so the product is always set on the activity
 * before either screen call.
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
import com.telnofen.warehousemanager.adapter.ListProductAdapter;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.service.ProductService;

import java.util.ArrayList;
import java.util.List;

public class ListProductFragment extends Fragment {
	
	MainActivity mainActivity;
	TextView txtTotal;
	private Button cmdNew;
	private Product product;
	private List<Product> listEntity;
	private ListView listView;
	private ProductService productService;
	private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainActivity = (MainActivity) getActivity();
		View rootView = inflater.inflate(
				R.layout.fragment_list_customer, container, false);
		txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
		productService = new ProductService(mainActivity);
		listView = (ListView) rootView.findViewById(R.id.list);
		
		configureNewAction(rootView);
		fillList();
	    
	    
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
				// A fresh Product is stored so the save screen is not given whichever product the
				// activity last held.
				mainActivity.setProduct(new Product());
				mainActivity.callSaveProductScreen(true);
			}
		});
	}


	private void fillList() {
		
		listEntity = productService.list();
		
		// A null or empty result shows " 0". Otherwise the size is shown with a leading space, so
		// 12 products show " 12".
		if (listEntity != null && listEntity.size() > 0) {
			txtTotal.setText(" " + listEntity.size());
		} else {
			txtTotal.setText(" 0");
		}
		// The adapter receives the list exactly as the service returned it, including when it is
		// empty.
		ListProductAdapter adapter = new ListProductAdapter(
				mainActivity, R.layout.row_item_list_product,
				listEntity);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The tapped row's Product is taken from the adapter and stored on the activity
				// before the detail screen is requested.
				product = (Product) parent.getItemAtPosition(position);
				
				mainActivity.setProduct(product);
				mainActivity.callDetailProductScreen(true);
				
			}

		});
		// Each time this list is built, the activity's search flag is reset and its customer list
		// is replaced with an empty one.
		mainActivity.setSearchExecute(false);
		mainActivity.setListCustomer(new ArrayList<>());
	}
	
}
