/*
 * Shows one customer read-only and offers back, edit and remove actions. onCreateView binds the
 * eight text views, takes the customer from the hosting MainActivity, fills the views once through
 * fillDetail, wires the three buttons and loads a banner ad. The click listeners share the
 * activity, service, context and entity fields set in onCreateView. Removal asks for confirmation
 * first, then either returns to the customer list or, when CustomerService.remove throws
 * CustomerWithRecordsException, keeps the customer and shows a message.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.enumeration.Gender;
import com.telnofen.warehousemanager.exception.CustomerWithRecordsException;
import com.telnofen.warehousemanager.model.Customer;
import com.telnofen.warehousemanager.service.CustomerService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

/**
 * Must be hosted by MainActivity: onCreateView casts getActivity() to it, so any other host throws
 * ClassCastException.
 */
public class DetailCustomerFragment extends Fragment {

    /**
     * Filled only by fillDetail during onCreateView, so later changes to entity do not show until
     * the view is created again.
     */
    private TextView txtName;
    private TextView txtEmail;
    private TextView txtPhone;
    private TextView txtCelPhone;
    private TextView txtAddress;
    private TextView txtCity;
    private TextView txtState;
    private TextView txtZipCode;

    Context context;
    private MainActivity activity;
    /**
     * Customer shown and removed; it is read from the activity on each onCreateView, not from
     * fragment arguments.
     */
    private Customer entity;
    /**
     * Created in onCreateView with the host context; only the remove confirmation uses it.
     */
    private CustomerService service;

    private Button cmdBack;
    private Button cmdUpdate;
    private Button cmdRemove;

    ArrayAdapter<Gender> genderAdapter;
    Spinner spGender;

    // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //

    private AdView adView;

    /**
     * Ad unit id given to the banner built in onCreateView.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Empty public no-argument constructor; the framework recreates fragments through it, so all
     * setup lives in onCreateView.
     */
    public DetailCustomerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_detail_customer, container, false);

        //variable reference
        txtName = (TextView) rootView.findViewById(R.id.txtName);
        txtEmail = (TextView) rootView.findViewById(R.id.txtEmail);
        txtPhone = (TextView) rootView.findViewById(R.id.txtPhone);
        txtCelPhone = (TextView) rootView.findViewById(R.id.txtCelPhone);
        txtAddress = (TextView) rootView.findViewById(R.id.txtAddress);
        txtCity = (TextView) rootView.findViewById(R.id.txtCity);
        txtState = (TextView) rootView.findViewById(R.id.txtState);
        txtZipCode = (TextView) rootView.findViewById(R.id.txtZipCode);

        //initialize variables
        context = getActivity();
        // context and activity hold the same host object, one typed for services and dialogs, the
        // other for MainActivity navigation and data.
        activity = (MainActivity) getActivity();
        service = new CustomerService(context);
        // Must come before fillDetail, which dereferences entity; a null customer from the
        // activity throws NullPointerException there.
        entity = activity.getCustomer();

        //function call
        fillDetail();

        //listeners
        configureBackAction(rootView);
        // Listeners read activity, service, context and entity through the fragment at click time,
        // so those fields must already be set here.
        configureUpdateAction(rootView);
        configureRemoveAction(rootView);

        // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // fragment_detail_customer must contain viewPropaganda, or findViewById returns null and
        // addView throws NullPointerException.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd fetches asynchronously; the banner stays empty until an ad is delivered.
        adView.loadAd(adRequest);
        // + + + + + + + + + + + + + + ADMOB + + + + + + + + + + + + + + + + + + + //

        return rootView;
    }

    /**
     * Copies name, email, both phones, address, city, state and zip code into their TextViews; a
     * null value shows as empty text.
     */
    private void fillDetail() {

        txtName.setText(entity.getName());
        txtEmail.setText(entity.getEmail());
        txtPhone.setText(entity.getPhone());
        txtCelPhone.setText(entity.getCelPhone());
        txtAddress.setText(entity.getAddress());
        txtCity.setText(entity.getCity());
        txtState.setText(entity.getState());
        txtZipCode.setText(entity.getZipCode());

    }

    /*--------------------------- Button Listener ------------------------------*/

    private void configureBackAction(View rootView) {
        cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
        cmdBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Navigation is left entirely to MainActivity.backScreen; the fragment keeps no
                // screen history of its own.
                activity.backScreen();
            }
        });
    }

    private void configureUpdateAction(View rootView) {
        cmdUpdate = (Button) rootView.findViewById(R.id.cmdUpdate);
        cmdUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Switches to the save-customer screen with Boolean.TRUE; this call passes no
                // customer object.
                activity.callSaveCustomerScreen(Boolean.TRUE);
            }
        });
    }

    private void configureRemoveAction(View rootView) {
        cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);
        cmdRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View args0) {

                // Built anew on each click with the host context; nothing is removed until the
                // positive button is pressed.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                // Setting Dialog Title
                alertDialog.setTitle(getResources().getString(R.string.lblConfirmRemove));

                // Setting Dialog Message
                alertDialog.setMessage(getResources().getString(R.string.lblDoYouWantRemove));

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton(getResources().getString(R.string.lblYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {

                            // If remove throws CustomerWithRecordsException, the next two lines
                            // are skipped and the user stays on this detail screen.
                            service.remove(entity);
                            WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved), context);
                            // Reached only after a successful remove: the success message comes
                            // first, then the customer list screen with Boolean.TRUE.
                            activity.callListCustomerScreen(Boolean.TRUE);

                        } catch (CustomerWithRecordsException e) {
                            // The service refused the delete, so the customer stays and the screen
                            // is unchanged apart from this message.
                            WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblExclusionIsNotPossible), context);
                        }
                    }
                });

                // Setting Negative "NO" Button
                alertDialog.setNegativeButton(getResources().getString(R.string.lblNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without touching the customer.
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
