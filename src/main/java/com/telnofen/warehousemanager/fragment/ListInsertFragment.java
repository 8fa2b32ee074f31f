/*
 * Lists incoming movements with a count, a button that begins a new one, and a banner ad. fillList
 * always loads movements of type IN from MovementService. It does not check MainActivity's search
 * state, yet resets the search flag and the stored movement list afterwards. Both the new button
 * and a row tap store a Movement on MainActivity before asking it for the save or detail screen.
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
import com.telnofen.warehousemanager.adapter.ListMovementInsertAdapter;
import com.telnofen.warehousemanager.enumeration.MovementType;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.service.MovementService;

import java.util.ArrayList;
import java.util.List;

public class ListInsertFragment extends Fragment {

    TextView txtTotal;
    private List<Movement> listEntity;
    private ListView listView;
    private Button cmdNew;
    private Movement movement;
    private MovementService movementService;
    MainActivity mainActivity;
    private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Requires MainActivity as host; otherwise the cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();

        View rootView = inflater.inflate(R.layout.fragment_list_insert, container, false);

        txtTotal=(TextView)rootView.findViewById(R.id.txtTotal);
        // The service is built before fillList, which queries it.
        movementService = new MovementService(mainActivity);
        listView=(ListView)rootView.findViewById(R.id.list);

        configureNewAction(rootView);

        fillList();

        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return rootView;
    }

    private void configureNewAction(View rootView) {
        cmdNew=(Button) rootView.findViewById(R.id.cmdNew);
        cmdNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A fresh Movement replaces whatever MainActivity held, so the save screen is not
                // given a previously tapped movement.
                mainActivity.setMovement(new Movement());
                mainActivity.callSaveInsertScreen(Boolean.TRUE);

            }
        });

    }

    private void fillList() {

        // Only MovementType.IN rows are listed; search results held on MainActivity are never used
        // here.
        listEntity = movementService.listByType(MovementType.IN);

        // The count shows 0 for both a null and an empty result; for example, 4 movements show as
        // " 4".
        if (listEntity != null && listEntity.size() > 0) {
            txtTotal.setText(" " + listEntity.size());
        }else {
            txtTotal.setText(" " + 0);
        }

        ListMovementInsertAdapter adapter = new ListMovementInsertAdapter(mainActivity, R.layout.row_item_list_movement_insert, listEntity);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's Movement, read back from the adapter.
                movement = (Movement) parent.getItemAtPosition(position);

                mainActivity.setMovement(movement);
                mainActivity.callDetailInsertScreen(Boolean.TRUE);

            }
        });

        // Clears the search state on MainActivity even though this screen reads none of it.
        mainActivity.setSearchExecute(Boolean.FALSE);
        mainActivity.setListMovement(new ArrayList<Movement>());

    }

}
