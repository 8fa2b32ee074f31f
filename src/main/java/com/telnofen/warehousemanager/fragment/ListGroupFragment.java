/*
 * Lists groups with their count, a button that opens the save screen for a new Group, and a banner
 * ad. Rows come from MainActivity's search results when a search is flagged and the stored list is
 * non-empty, and from GroupService.list() otherwise. Once the list is chosen, the shared flag and
 * list on MainActivity are reset, so search results show only once. Selecting a row stores that
 * Group on MainActivity and asks it for the detail screen.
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
import com.telnofen.warehousemanager.adapter.ListGroupAdapter;
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.service.GroupService;

import java.util.ArrayList;
import java.util.List;

public class ListGroupFragment extends Fragment {

    TextView txtTotal;
    private List<Group> listEntity;
    private ListView listView;
    private Button cmdNew;
    private Group group;
    MainActivity mainActivity;
    private GroupService groupService;
    private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mainActivity = (MainActivity) getActivity();

        View rootView = inflater.inflate(R.layout.fragment_list_group, container, false);
        // Must exist before fillList sets the total text.
        txtTotal=(TextView)rootView.findViewById(R.id.txtTotal);

        groupService = new GroupService(mainActivity);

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

                // Sets the shared Group before the screen switch; a fresh Group replaces any group
                // stored by an earlier row tap.
                mainActivity.setGroup(new Group());
                mainActivity.callSaveGroupScreen(Boolean.TRUE);

            }
        });

    }

    private void fillList() {

        // All three tests must pass for the search results to be used; for instance, a flagged
        // search with a null list still loads every group.
        if (mainActivity.isSearchExecute() && mainActivity.getListGroup() != null && mainActivity.getListGroup().size() > 0) {
            listEntity = mainActivity.getListGroup();
        } else {
            listEntity = groupService.list();
        }

        if (listEntity != null && listEntity.size() > 0) {
            // A null or empty list shows a count of 0 rather than a blank label.
            txtTotal.setText(" " + listEntity.size());
        }else {
            txtTotal.setText(" " + 0);
        }

        ListGroupAdapter adapter = new ListGroupAdapter(mainActivity, R.layout.row_item_list_group, listEntity);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads from the adapter, so the Group matches the tapped row.
                group = (Group) parent.getItemAtPosition(position);

                mainActivity.setGroup(group);
                mainActivity.callDetailGroupScreen(Boolean.TRUE);

            }
        });

        // Reset only after listEntity holds the chosen list, which keeps referring to the search
        // results even after MainActivity's list is replaced.
        mainActivity.setSearchExecute(Boolean.FALSE);
        mainActivity.setListGroup(new ArrayList<>());

    }

}
