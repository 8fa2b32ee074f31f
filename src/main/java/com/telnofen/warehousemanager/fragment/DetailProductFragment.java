/*
 * Shows one product read-only, with its group's name looked up through GroupService, and offers
 * back, edit and remove actions. onCreateView takes the product from the hosting MainActivity,
 * builds both services, fills the views once through fillDetail, wires the buttons and loads a
 * banner ad. Removal is confirmed in a dialog; ProductService.remove either succeeds and the
 * product list opens, or throws ProductWithRecordsException and a message is shown while the
 * product stays.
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
import com.telnofen.warehousemanager.exception.ProductWithRecordsException;
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.service.GroupService;
import com.telnofen.warehousemanager.service.ProductService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

/**
 * Requires MainActivity as host, because onCreateView casts getActivity() to it.
 */
public class DetailProductFragment extends Fragment {

    private TextView txtName;
    private TextView txtDescription;
    private TextView txtGroup;
    /**
     * Group resolved from the product's group id in fillDetail and kept for the life of the
     * fragment.
     */
    private Group group;

    Context context;
    private MainActivity activity;
    /**
     * Product shown and removed, read from the activity each time the view is created.
     */
    private Product entity;
    /**
     * Only the remove confirmation uses it.
     */
    private ProductService service;
    /**
     * Only used to turn the product's group id into a displayed name.
     */
    private GroupService groupService;

    private Button cmdBack;
    private Button cmdUpdate;
    private Button cmdRemove;

    // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //

    private AdView adView;

    /**
     * Ad unit id for the banner built in onCreateView.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * No-argument constructor the framework uses to recreate the fragment; setup is done in
     * onCreateView.
     */
    public DetailProductFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_detail_product, container, false);

        //variable reference
        txtName = (TextView) rootView.findViewById(R.id.txtName);
        txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
        txtGroup = (TextView) rootView.findViewById(R.id.txtGroup);

        //initialize variables
        context = getActivity();
        // Same object as context, cast for getProduct and the navigation calls.
        activity = (MainActivity) getActivity();
        service = new ProductService(context);
        groupService = new GroupService(context);
        // Must be set before fillDetail, which reads the group id and the name from it; a null
        // product throws NullPointerException.
        entity = activity.getProduct();

        //function call
        fillDetail();

        //listeners
        configureBackAction(rootView);
        configureUpdateAction(rootView);
        // The listeners use activity, service, context and entity, so they are wired only after
        // those are assigned.
        configureRemoveAction(rootView);

        // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // fragment_detail_product must contain viewPropaganda, or addView is called on null.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //

        return rootView;
    }

    private void fillDetail() {

        // Looked up before any setText so the group name can be shown; a null result throws
        // NullPointerException at group.getName() below.
        group = groupService.getGroupById(entity.getGroup());

        txtName.setText(entity.getName());
        txtGroup.setText(group.getName());
        // A null description shows as empty text.
        txtDescription.setText(entity.getDescription());

    }

    /*--------------------------- Button Listener ------------------------------*/

    private void configureBackAction(View rootView) {
        cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
        cmdBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Returns through MainActivity.backScreen; the fragment keeps no navigation state.
                activity.backScreen();
            }
        });
    }

    private void configureUpdateAction(View rootView) {
        cmdUpdate = (Button) rootView.findViewById(R.id.cmdUpdate);
        cmdUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the save-product screen with Boolean.TRUE; this call does not pass the
                // product.
                activity.callSaveProductScreen(Boolean.TRUE);
            }
        });
    }

    private void configureRemoveAction(View rootView) {
        cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);
        cmdRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View args0) {

                // Built anew on each click on the host context; no removal happens before the
                // positive button.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                // Setting Dialog Title
                alertDialog.setTitle(getResources().getString(R.string.lblConfirmRemove));

                // Setting Dialog Message
                alertDialog.setMessage(getResources().getString(R.string.lblDoYouWantRemove));

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton(getResources().getString(R.string.lblYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {

                            // On ProductWithRecordsException the two lines below are skipped and
                            // the detail screen stays open.
                            service.remove(entity);
                            WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved), context);
                            // Only after a successful remove does the product list open, with
                            // Boolean.TRUE.
                            activity.callListProductScreen(Boolean.TRUE);

                        } catch (ProductWithRecordsException e) {
                            // The service refused the delete; the product is kept and only this
                            // message appears.
                            WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblExclusionIsNotPossible), context);
                        }
                    }
                });

                // Setting Negative "NO" Button
                alertDialog.setNegativeButton(getResources().getString(R.string.lblNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without removing anything.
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
