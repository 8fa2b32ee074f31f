/*
 * Shows a balance report for one warehouse at a time: a spinner lists warehouses, and each
 * selection replaces the rows of a single ListView, with a banner ad below. onCreateView builds
 * the services and calls fillList, which attaches an adapter over an empty listBalance. Only then
 * does it call configureWarehouse, whose selection listener clears and refills that same adapter.
 * That order matters because the listener dereferences adapter. fillList also resets
 * MainActivity's search flag, which other list screens read.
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
import com.telnofen.warehousemanager.adapter.ListBalanceByWarehouseAdapter;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.service.MovementService;
import com.telnofen.warehousemanager.service.WarehouseService;
import com.telnofen.warehousemanager.to.ReportBalanceByWarehouse;

import java.util.ArrayList;
import java.util.List;

public class ListBalanceByWarehouseFragment extends Fragment {

    /**
     * Created once in fillList and reused by every spinner selection; it is the only path by which
     * report rows reach the ListView.
     */
    ListBalanceByWarehouseAdapter adapter;
    /**
     * Holds the rows of the most recent report; fillList first creates it empty.
     */
    List<ReportBalanceByWarehouse> listBalance;
    MainActivity mainActivity;
    Context context;
    private ListView listView;
    Warehouse entity;
    MovementService movementService;
    Spinner spWarehouse;
    ArrayAdapter<Warehouse> warehouseAdapter;
    WarehouseService service;
    private Button cmdBack;
    private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();

        View rootView = inflater.inflate(R.layout.fragment_list_balance_by_warehouse, container, false);

        context = getActivity();

        listView=(ListView)rootView.findViewById(R.id.list);

        service = new WarehouseService(context);
        movementService = new MovementService(context);

        // Runs before configureWarehouse so that adapter exists when a spinner selection arrives.
        fillList();

        configureWarehouse(rootView);

        // The banner is built in code and added to the viewPropaganda container; loadAd starts
        // fetching an ad for it.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return rootView;
    }

    private void configureWarehouse(View view) {
        spWarehouse=(Spinner)view.findViewById(R.id.spWarehouse);
        // ArrayAdapter renders each Warehouse from service.listSpinner() using its toString text.
        warehouseAdapter = new ArrayAdapter<Warehouse>(context,android.R.layout.simple_spinner_item, service.listSpinner());
        warehouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWarehouse.setAdapter(warehouseAdapter);
        spWarehouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                entity = (Warehouse) parent.getSelectedItem();
                if (entity != null) {
                    // The adapter keeps the list object it was built with, so assigning
                    // listBalance alone would not change the rows. Old rows are cleared and the
                    // new ones are added one by one.
                    adapter.clear();
                    // An id of 0 skips the query and shows no rows. Any other id loads that
                    // warehouse's report; for example, id 5 loads the rows for warehouse 5.
                    if (entity.getId() != 0) {
                        listBalance = movementService.getReportBalanceByWarehouse(entity.getId());
                    } else {
                        listBalance = new ArrayList<ReportBalanceByWarehouse>();
                    }
                    // Only a non-empty result adds rows, so null and empty results both leave the
                    // cleared adapter empty.
                    if (listBalance != null && listBalance.size() > 0) {
                        for (ReportBalanceByWarehouse item : listBalance) {
                            adapter.add(item);
                        }
                    } else {
                        // A null report result is replaced, so listBalance is never null after a
                        // selection.
                        if (listBalance == null) {
                            listBalance = new ArrayList<ReportBalanceByWarehouse>();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }


        });
    }

    private void fillList() {

        // Null only when the view is first built for this fragment instance; a later onCreateView
        // reuses the list already held.
        if (listBalance == null) {
            listBalance = new ArrayList<ReportBalanceByWarehouse>();
        }

        adapter = new ListBalanceByWarehouseAdapter(mainActivity, R.layout.row_item_list_balance_by_warehouse, listBalance);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Clears MainActivity's search flag, which the customer and group list fragments check to
        // choose between search results and a full load.
        mainActivity.setSearchExecute(Boolean.FALSE);

    }
}
