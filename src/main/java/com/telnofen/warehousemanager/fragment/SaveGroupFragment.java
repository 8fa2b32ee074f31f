/*
 * Form for creating or editing a group that has only a name. The group comes from MainActivity
 * when it has a positive id and is shown in the name field; otherwise a new Group is used. Save
 * writes the name into that group and persists it through GroupService only when the name is not
 * blank. Clean replaces the group with a new one and empties the field. A banner ad is added to
 * the viewPropaganda container after the buttons are wired.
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
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.service.GroupService;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

public class SaveGroupFragment extends Fragment {
	
	Context context;
	private Button cmdBack;
	private Button cmdSave;
	private Button cmdClean;
	private MainActivity activity;
	private Group entity;
	private EditText txtName;
	private GroupService service;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_save_group, container, false);
		txtName = (EditText) rootView.findViewById(R.id.txtName);

		context = getActivity();
		// The cast throws if the host activity is not a MainActivity; the same host is also used
		// as the Context for the service and messages.
		activity = (MainActivity) getActivity();
		service = new GroupService(context);
		
		configureBackAction(rootView);
		configureSaveAction(rootView);
		configureCleanAction(rootView);
		
		// An id above zero means an existing group to edit. For example, a group with id 0 leaves
		// the field empty and uses a new Group.
		if(activity.getGroup() != null && activity.getGroup().getId() > 0){
			entity = activity.getGroup();
			fillDetail();
		}else{
			entity = new Group();
		}
		
		//Criar o adView
		adView = new AdView(getActivity());
		// The size and unit id have to be set before loadAd.
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) rootView
		    .findViewById(R.id.viewPropaganda);
		layout.addView(adView);

		// Iniciar a solicitarAnuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		return rootView;
	}

	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	private void fillDetail() {
		txtName.setText(entity.getName());
	}
	
	private void configureBackAction(View rootView) {
		cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
		cmdBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is saved by this button; it only asks the activity to go back.
				activity.backScreen();
			}
		});
	}

	private void configureCleanAction(View rootView) {
		cmdClean = (Button) rootView.findViewById(R.id.cmdClean);
		cmdClean.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a new entity in place, the next save works on a fresh Group and not on the
				// one loaded for editing.
				entity = new Group();
				txtName.setText("");
			}
		});
	}
	
	
	private void configureSaveAction(View rootView) {
		cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
		cmdSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = txtName.getText().toString();
				
				
				// A name of spaces only trims to empty and gets a prompt. Unlike the customer
				// form, the entity is not changed when the name is refused.
				if
				(name == null 
				|| name.trim().equals("")){
					
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblFillName), context);
					
				} else{
					
					// The name is stored untrimmed, so any leading or trailing spaces are kept.
					entity.setName(name);
					service.save(entity);
					
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);
					// Hides the keyboard after a successful save, using the window token of the
					// name field.
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
				}
			}
		});	
	}
	
}
