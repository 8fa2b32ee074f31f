/*
 * Shows one group's name read-only, with back, edit and remove buttons. onCreateView takes the
 * group from the hosting MainActivity, fills the single text view through fillDetail, wires the
 * buttons and loads a banner ad. Removal is confirmed in a dialog; GroupService.remove either
 * succeeds and the list screen opens, or throws GroupWithRecordsException and the group stays with
 * a message shown.
 */
package com.telnofen.warehousemanager.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.exception.GroupWithRecordsException;
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.service.GroupService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

/**
 * Requires a MainActivity host, because onCreateView casts getActivity() to it.
 */
public class DetailGroupFragment extends Fragment {

    private TextView txtName;

    Context context;
    private MainActivity activity;
    /**
     * Group shown and removed, read from the activity each time the view is created.
     */
    private Group entity;
    /**
     * Created in onCreateView and used only when removal is confirmed.
     */
    private GroupService service;

    private Button cmdBack;
    private Button cmdUpdate;
    private Button cmdRemove;

    // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //

    private AdView adView;

    /**
     * Ad unit id for this screen's banner.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * No-argument constructor the framework needs to recreate the fragment; setup belongs in
     * onCreateView.
     */
    public DetailGroupFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_detail_group, container, false);

        //variable reference
        txtName = (TextView) rootView.findViewById(R.id.txtName);

        //initialize variables
        context = getActivity();
        // Same object as context, cast so the navigation and getGroup calls are available.
        activity = (MainActivity) getActivity();
        service = new GroupService(context);
        // Fetched before fillDetail, which calls entity.getName(); a null group throws
        // NullPointerException there.
        entity = activity.getGroup();

        //function call
        fillDetail();

        //listeners
        configureBackAction(rootView);
        configureUpdateAction(rootView);
        // All three listeners use fields assigned above, so this wiring must stay after
        // initialization.
        configureRemoveAction(rootView);

        // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // viewPropaganda must exist in fragment_detail_group, or addView is called on null.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //

        return rootView;
    }

    /**
     * Only the name is displayed, and only once per view creation.
     */
    private void fillDetail() {
        txtName.setText(entity.getName());
    }

    /*--------------------------- Button Listener ------------------------------*/

    private void configureBackAction(View rootView) {
        cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
        cmdBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Delegates to MainActivity.backScreen; no state is saved here first.
                activity.backScreen();
            }
        });
    }

    private void configureUpdateAction(View rootView) {
        cmdUpdate = (Button) rootView.findViewById(R.id.cmdUpdate);
        cmdUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the save-group screen with Boolean.TRUE; the group is not passed with this
                // call.
                activity.callSaveGroupScreen(Boolean.TRUE);
            }
        });
    }

    private void configureRemoveAction(View rootView) {
        cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);
        cmdRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View args0) {

                // Each click builds a new confirmation dialog on the host context.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                // Setting Dialog Title
                alertDialog.setTitle(getResources().getString(R.string.lblConfirmRemove));

                // Setting Dialog Message
                alertDialog.setMessage(getResources().getString(R.string.lblDoYouWantRemove));

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton(getResources().getString(R.string.lblYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {

                            // On GroupWithRecordsException the success message and navigation
                            // below are skipped.
                            service.remove(entity);
                            WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved), context);
                            // Runs only after remove returns normally, moving to the group list
                            // with Boolean.TRUE.
                            activity.callListGroupScreen(Boolean.TRUE);

                        } catch (GroupWithRecordsException e) {
                            // The group is kept and the user stays on this detail screen.
                            WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblExclusionIsNotPossible), context);
                        }
                    }
                });

                // Setting Negative "NO" Button
                alertDialog.setNegativeButton(getResources().getString(R.string.lblNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses the dialog; the group is left as it was.
                        dialog.cancel();
                    }
                });

                // Showing Alert Message
                alertDialog.show();

            }
        });
    }

    /*--------------------------- Button Listener ------------------------------*/
}
