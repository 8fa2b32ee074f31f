/*
 * Shows a form for creating or editing a provider's contact details and stores them through
 * ProviderService. onCreateView binds the eight text fields, builds the back, save and clean
 * buttons, then either loads the provider held by MainActivity into the form or starts a new
 * Provider, and last adds a banner ad. The field entity is shared by the handlers: save copies
 * every field onto it and requires only a non-blank name, while clean replaces it with an empty
 * Provider and blanks the form.
 */
package com.telnofen.warehousemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.model.Provider;
import com.telnofen.warehousemanager.service.ProviderService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

public class SaveProviderFragment extends Fragment {

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private MainActivity activity;
    private ProviderService service;
    private Button cmdBack, cmdSave, cmdClean;
    private EditText txtName, txtEmail, txtPhone, txtCelPhone, txtAddress, txtCity, txtState, txtZipCode;
    /**
     * The provider being edited or created; save writes onto this object and clean replaces it, so
     * both handlers must see the same reference.
     */
    private Provider entity;
    Context context;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_save_provider, container, false);

        txtName = (EditText) rootView.findViewById(R.id.txtName);
        txtEmail = (EditText) rootView.findViewById(R.id.txtEmail);
        txtPhone = (EditText) rootView.findViewById(R.id.txtPhone);
        txtCelPhone = (EditText) rootView.findViewById(R.id.txtCelPhone);
        txtAddress = (EditText) rootView.findViewById(R.id.txtAddress);
        txtCity = (EditText) rootView.findViewById(R.id.txtCity);
        txtState = (EditText) rootView.findViewById(R.id.txtState);
        txtZipCode = (EditText) rootView.findViewById(R.id.txtZipCode);

        // The hosting activity is cast to MainActivity, so this fragment only works inside that
        // activity, which supplies getProvider() and backScreen().
        context = getActivity();
        activity = (MainActivity) getActivity();
        service = new ProviderService(context);

        configureBackAction(rootView);
        configureSaveAction(rootView);
        configureCleanAction(rootView);

        // Edit mode only when the activity holds a provider with a positive id; a null provider or
        // an id of 0 starts a new Provider.
        if (activity.getProvider() != null && activity.getProvider().getId() > 0) {
            this.entity = activity.getProvider();

            fillDetail();
        } else {
            this.entity = new Provider();
        }

        // Builds a banner ad in code, places it in the viewPropaganda container, then requests an
        // ad with a default request.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return rootView;
    }

    /**
     * Copies each stored value into its matching field; it runs only in edit mode, after all eight
     * fields were bound in onCreateView.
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

    private void configureBackAction(View rootView) {
        cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
        cmdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.backScreen();
            }
        });
    }

    private void configureCleanAction(View rootView) {
        cmdClean = (Button) rootView.findViewById(R.id.cmdClean);
        cmdClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Provider makes the next save build a new record instead of writing onto
                // the one loaded or saved before.
                entity = new Provider();
                txtName.setText("");
                txtEmail.setText("");
                txtPhone.setText("");
                txtCelPhone.setText("");
                txtAddress.setText("");
                txtCity.setText("");
                txtState.setText("");
                txtZipCode.setText("");
            }
        });
    }

    private void configureSaveAction(View rootView) {
        cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
        cmdSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = txtName.getText().toString();
                String email = txtEmail.getText().toString();
                String phone = txtPhone.getText().toString();
                String celPhone = txtCelPhone.getText().toString();
                String address = txtAddress.getText().toString();
                String city = txtCity.getText().toString();
                String state = txtState.getText().toString();
                String zipCode = txtZipCode.getText().toString();

                // All eight values are copied onto entity before validation, so they stay on it
                // even when the save is rejected.
                entity.setName(name);
                entity.setPhone(phone);
                entity.setCelPhone(celPhone);
                entity.setAddress(address);
                entity.setCity(city);
                entity.setState(state);
                entity.setZipCode(zipCode);
                entity.setEmail(email);

                // Only the name is checked; trim() turns a name of only spaces into "", which is
                // rejected, while an empty email, phone or address is accepted.
                if (name == null || name.trim().equals("")) {
                    WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblFillName), context);
                } else {
                    // The success message follows save directly, so it is shown whenever save
                    // returns without throwing.
                    service.save(entity);
                    WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);

                    //hide keyboard
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                    // Only the name field's window token is used to ask the input method to hide
                    // the soft keyboard.
                    imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
                }
            }
        });
    }
}
