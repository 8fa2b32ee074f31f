/*
 * Shows a form for creating or editing a product, with its group picked from a spinner, and stores
 * it through ProductService. onCreateView binds the views, builds the group spinner and the back,
 * save and clean buttons, then edits the product held by MainActivity or starts a new one, and
 * last adds a banner ad. The field entity is the shared state: the spinner listener writes its
 * group, the save handler writes its name and description, and the clean handler replaces it.
 * configureGroup must run before fillDetail, because fillDetail reads groupAdapter and spGroup.
 */
package com.telnofen.warehousemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.service.GroupService;
import com.telnofen.warehousemanager.service.ProductService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

public class SaveProductFragment extends Fragment {

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private MainActivity activity;
    private ProductService service;
    private GroupService groupService;
    private Button cmdBack, cmdSave, cmdClean;
    private EditText txtName, txtDescription;
    /**
     * The product being edited or created; every handler reads or replaces this same object, so a
     * save acts on whatever it holds at that moment.
     */
    private Product entity;
    Context context;
    Spinner spGroup;
    private Group group;
    /**
     * Holds the groups from GroupService.listSpinner(); fillDetail searches it by id to restore
     * the selection.
     */
    ArrayAdapter<Group> groupAdapter;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_save_product, container, false);

        txtName = (EditText) rootView.findViewById(R.id.txtName);
        txtDescription = (EditText) rootView.findViewById(R.id.txtDescription);
        context = getActivity();
        activity = (MainActivity) getActivity();
        service = new ProductService(context);
        groupService = new GroupService(context);

        // Order matters: configureGroup creates groupAdapter and spGroup, which fillDetail below
        // dereferences, so calling fillDetail first would fail on null fields.
        configureGroup(rootView);
        configureBackAction(rootView);
        configureSaveAction(rootView);
        configureCleanAction(rootView);

        // Edit mode only when the activity holds a product with a positive id; a null product or
        // an id of 0 falls back to a new Product.
        if (activity.getProduct() != null && activity.getProduct().getId() > 0) {
            this.entity = activity.getProduct();

            fillDetail();
        } else {
            this.entity = new Product();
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

    private void fillDetail() {
        txtName.setText(entity.getName());
        // Linear search for the adapter position whose group id equals the product's group; the
        // first match is selected, and if none matches the spinner keeps its current selection.
        for (int i = 0; i < groupAdapter.getCount(); i++) {
            if (entity.getGroup() == groupAdapter.getItem(i).getId()) {
                spGroup.setSelection(i);
                break;
            }
        }
        txtDescription.setText(entity.getDescription());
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
                // A fresh Product makes the next save build a new record instead of writing onto
                // the one loaded or saved before.
                entity = new Product();
                txtName.setText("");
                spGroup.setSelection(0);
                txtDescription.setText("");
            }
        });
    }

    private void configureSaveAction(View rootView) {
        cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
        cmdSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = txtName.getText().toString();
                String description = txtDescription.getText().toString();

                // The typed values are copied onto entity before validation, so they stay on it
                // even when the save is rejected.
                entity.setName(name);
                entity.setDescription(description);

                // trim() makes a name of only spaces count as empty, so "  " becomes "" and is
                // rejected.
                if (name == null || name.trim().equals("")) {
                    WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblFillName), context);
                } else {
                    // A group id of 0 is treated as no group chosen, and the save is refused with
                    // a prompt to select one.
                    if (entity.getGroup() == 0) {
                        WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSelectGroup), context);
                    } else {
                        service.save(entity);
                        WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);

                        //hide keyboard
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                        // Asks the input method to hide the soft keyboard, using the window token
                        // of each text field.
                        imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(txtDescription.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    private void configureGroup(View view) {
        spGroup = (Spinner) view.findViewById(R.id.spGroup);
        groupAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, groupService.listSpinner());
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGroup.setAdapter(groupAdapter);
        // Each selection copies the chosen group's id onto entity; this is the only way the group
        // reaches the product, since the save handler reads entity.getGroup().
        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                // getSelectedItem() may return null, for example with an empty adapter, so the id
                // is copied only when a group is present.
                group = (Group) parent.getSelectedItem();
                if (group != null) {
                    entity.setGroup(group.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
}
