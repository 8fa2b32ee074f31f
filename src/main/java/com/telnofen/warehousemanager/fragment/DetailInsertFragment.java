/*
 * Shows one stock movement read-only and lets the user go back, edit it or remove it. The movement
 * from the hosting MainActivity holds only warehouse, product and provider ids, so fillDetail
 * resolves each through its own service. The group is reached through the product instead of the
 * movement before the names, amount, date and observation are written to the views. Removal goes
 * through a confirmation dialog; MovementService.remove either succeeds and the list screen opens,
 * or throws InsufficientBalanceException and a balance message is shown while the movement stays.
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
import com.telnofen.warehousemanager.exception.InsufficientBalanceException;
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.model.Provider;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.service.GroupService;
import com.telnofen.warehousemanager.service.MovementService;
import com.telnofen.warehousemanager.service.ProductService;
import com.telnofen.warehousemanager.service.ProviderService;
import com.telnofen.warehousemanager.service.WarehouseService;
import com.telnofen.warehousemanager.util.DateUtil;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

/**
 * Needs a MainActivity host, since getActivity() is cast to it in onCreateView.
 */
public class DetailInsertFragment extends Fragment {

    private TextView txtWarehouse;
    private TextView txtGroup;
    private TextView txtProduct;
    private TextView txtProvider;
    private TextView txtAmount;
    private TextView txtInputDate;
    private TextView txtObservation;

    Context context;
    private MainActivity activity;
    /**
     * Movement shown and removed, read from the activity on each view creation.
     */
    private Movement entity;
    /**
     * Performs the removal in the confirmation dialog; the four services below are only used for
     * lookups in fillDetail.
     */
    private MovementService service;

    /**
     * Resolves entity.getWarehouse() to the warehouse whose name is displayed.
     */
    private WarehouseService warehouseService;
    private GroupService groupService;
    /**
     * Resolves entity.getProduct(); its result also supplies the group id used by groupService.
     */
    private ProductService productService;
    /**
     * Resolves entity.getProvider() to the provider whose name is displayed.
     */
    private ProviderService providerService;

    private Button cmdBack;
    private Button cmdUpdate;
    private Button cmdRemove;

    // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //

    private AdView adView;

    /**
     * Ad unit id given to the banner created in onCreateView.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Public no-argument constructor required for the framework to recreate the fragment.
     */
    public DetailInsertFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false; the framework attaches the returned view to container.
        View rootView = inflater.inflate(R.layout.fragment_detail_insert, container, false);

        //variable reference
        txtWarehouse = (TextView) rootView.findViewById(R.id.txtWarehouse);
        txtGroup = (TextView) rootView.findViewById(R.id.txtGroup);
        txtProduct = (TextView) rootView.findViewById(R.id.txtProduct);
        txtProvider = (TextView) rootView.findViewById(R.id.txtProvider);
        txtAmount = (TextView) rootView.findViewById(R.id.txtAmount);
        txtInputDate = (TextView) rootView.findViewById(R.id.txtInputDate);
        txtObservation = (TextView) rootView.findViewById(R.id.txtObservation);

        //initialize variables
        context = getActivity();
        // Same host object as context, cast to reach getMovement and the navigation calls.
        activity = (MainActivity) getActivity();
        service = new MovementService(context);
        warehouseService = new WarehouseService(context);
        groupService = new GroupService(context);
        productService = new ProductService(context);
        // All services are built from the same context before fillDetail runs, because fillDetail
        // uses four of them.
        providerService = new ProviderService(context);
        // Must be set before fillDetail; a null movement throws NullPointerException at its first
        // getter.
        entity = activity.getMovement();

        //function call
        fillDetail();

        //listeners
        configureBackAction(rootView);
        configureUpdateAction(rootView);
        // Listeners read activity, service, context and entity when clicked, which is why they are
        // wired after those fields are set.
        configureRemoveAction(rootView);

        // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // fragment_detail_insert must contain viewPropaganda, otherwise addView is called on null.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad loads asynchronously; the rest of the screen does not wait for it.
        adView.loadAd(adRequest);
        // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //

        return rootView;
    }

    /**
     * Runs all four lookups before touching any view; a null result from any of them throws
     * NullPointerException at its getName call below.
     */
    private void fillDetail() {

        Warehouse warehouse = warehouseService.getWarehouseById(entity.getWarehouse());
        // Fetched before the group because the movement carries no group id; the group comes from
        // product.getGroup().
        Product product = productService.getProductById(entity.getProduct());
        Group group = groupService.getGroupById(product.getGroup());
        Provider provider = providerService.getProviderById(entity.getProvider());

        txtWarehouse.setText(warehouse.getName());
        txtGroup.setText(group.getName());
        txtProduct.setText(product.getName());
        txtProvider.setText(provider.getName());
        // String.valueOf turns a numeric amount into digits; an int passed straight to setText
        // would be read as a string resource id.
        txtAmount.setText(String.valueOf(entity.getAmount()));
        // The stored movement date is turned into display text by DateUtil.parseDate2String.
        txtInputDate.setText(DateUtil.parseDate2String(entity.getMovementDate()));
        txtObservation.setText(entity.getObservation());
    }

    /*--------------------------- Button Listener ------------------------------*/

    private void configureBackAction(View rootView) {
        cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
        cmdBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Navigation is left to MainActivity.backScreen.
                activity.backScreen();
            }
        });
    }

    private void configureUpdateAction(View rootView) {
        cmdUpdate = (Button) rootView.findViewById(R.id.cmdUpdate);
        cmdUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the save screen for this kind of movement with Boolean.TRUE; no movement
                // object is passed.
                activity.callSaveInsertScreen(Boolean.TRUE);
            }
        });
    }

    private void configureRemoveAction(View rootView) {
        cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);
        cmdRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View args0) {

                // A new dialog is built on each click; nothing is removed until the positive
                // button is pressed.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                // Setting Dialog Title
                alertDialog.setTitle(getResources().getString(R.string.lblConfirmRemove));

                // Setting Dialog Message
                alertDialog.setMessage(getResources().getString(R.string.lblDoYouWantRemove));

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton(getResources().getString(R.string.lblYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {

                            // If remove throws InsufficientBalanceException, the success message
                            // and navigation below are skipped.
                            service.remove(entity);
                            WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved), context);
                            // Reached only after a successful remove; it opens the list screen
                            // with Boolean.TRUE.
                            activity.callListInsertScreen(Boolean.TRUE);

                        } catch (InsufficientBalanceException e) {
                            // Uses lblInsufficientBalance, not the "exclusion not possible" text
                            // the other detail screens show; the movement stays and the screen
                            // remains open.
                            WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblInsufficientBalance), context);
                        }
                    }
                });

                // Setting Negative "NO" Button
                alertDialog.setNegativeButton(getResources().getString(R.string.lblNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog and leaves the movement untouched.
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
