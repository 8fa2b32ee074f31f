/*
 * Shows one stock movement read-only, with back, edit and delete buttons and a banner ad. Its
 * warehouse, product, group and customer ids are turned into names through their services.
 * onCreateView binds the views, creates the five services and takes the movement held by the
 * hosting MainActivity. It then fills the screen before it wires the buttons, so the activity must
 * already hold a movement. Deleting first asks for confirmation, then calls MovementService.remove
 * and either opens the removals list or, on InsufficientBalanceException, only shows an
 * insufficient-balance message.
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
import com.telnofen.warehousemanager.model.Customer;
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.service.CustomerService;
import com.telnofen.warehousemanager.service.GroupService;
import com.telnofen.warehousemanager.service.MovementService;
import com.telnofen.warehousemanager.service.ProductService;
import com.telnofen.warehousemanager.service.WarehouseService;
import com.telnofen.warehousemanager.util.DateUtil;
import com.telnofen.warehousemanager.util.WarehouseManagerUtil;

public class DetailRemoveFragment extends Fragment {

	// Componente de tela
	private MainActivity activity;
	private Button cmdUpdate;
	private Button cmdRemove;
	private Button cmdBack;		
	private TextView txtWarehouse;
	private TextView txtGroup;
	private TextView txtProduct;
	private TextView txtCustomer;
	private TextView txtAmount;
	private TextView txtInputDate;
	private TextView txtObservation;
	
	// Objeto de negócio
	private Movement entity;
	/**
	 * Holds the same object as activity, as a plain Context for the services, the dialog and the
	 * messages; it is null until onCreateView runs.
	 */
	Context context;
	private MovementService service;
	private WarehouseService warehouseService;
	private GroupService groupService;
	private ProductService productService;
	private CustomerService customerService;

	private AdView adView;
	/**
	 * Ad unit id given to the banner AdView that onCreateView creates.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_detail_remove,
				container, false);
		
		//Components
		txtWarehouse = (TextView) rootView.findViewById(R.id.txtWarehouse);
		txtGroup = (TextView) rootView.findViewById(R.id.txtGroup);
		txtProduct = (TextView) rootView.findViewById(R.id.txtProduct);
		txtCustomer = (TextView) rootView.findViewById(R.id.txtCustomer);
		txtAmount = (TextView) rootView.findViewById(R.id.txtAmount);
		txtInputDate = (TextView) rootView.findViewById(R.id.txtInputDate);
		txtObservation = (TextView) rootView.findViewById(R.id.txtObservation);

		//Service
		context = getActivity();
		// The cast throws ClassCastException if any activity other than MainActivity hosts this
		// fragment.
		activity = (MainActivity)getActivity();
		service = new MovementService(context);
		warehouseService = new WarehouseService(context);
		groupService = new GroupService(context);
		productService = new ProductService(context);
		// All four lookup services must exist before fillDetail runs, because fillDetail resolves
		// every related record through them.
		customerService = new CustomerService(context);
		
		//Preenchendo dados da Classe
		entity = activity.getMovement();
		
		// fillDetail reads entity directly, so getMovement must return a movement here.
		fillDetail();
		
		//Criando Acoes
		configureBackAction(rootView);
		configureUpdateAction(rootView);
		configureRemoveAction(rootView);


		// BEGIN - AD
		// Criar um AdView
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.viewPropaganda);
		// The layout must contain a LinearLayout with id viewPropaganda to hold the banner.
		layout.addView(adView);

		// Requisão do anúncio à AdMob
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// END

		return rootView;
	}

	private void fillDetail() {
		
		// Each lookup takes an id stored on the movement, and the name of each result is read
		// directly, so every id must point to an existing record.
		Warehouse warehouse = warehouseService.getWarehouseById(entity.getWarehouse());
		Product product = productService.getProductById(entity.getProduct());
		// The group comes from the product's group id, not from the movement, so the product
		// lookup must come first.
		Group group = groupService.getGroupById(product.getGroup());
		Customer customer = customerService.getCustomerById(entity.getCustomer());
		
		txtWarehouse.setText(warehouse.getName());
		txtGroup.setText(group.getName());
		txtProduct.setText(product.getName());
		txtCustomer.setText(customer.getName());
		txtAmount.setText(String.valueOf(entity.getAmount()));
		txtInputDate.setText(DateUtil.parseDate2String(entity.getMovementDate()));
		txtObservation.setText(entity.getObservation());

	}

	private void configureBackAction(View rootView) {
		cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
		cmdBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.backScreen();
			}
		});
	}
	
	private void configureUpdateAction(View rootView) {
		cmdUpdate = (Button) rootView.findViewById(R.id.cmdUpdate);
		cmdUpdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the activity's save-removal screen with Boolean.TRUE; the screen itself
				// decides what that flag selects.
				activity.callSaveRemoveScreen(Boolean.TRUE);
			}
		});
	}
	
	private void configureRemoveAction(View rootView) {
		cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);
		cmdRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// A new dialog is built on each tap, with its texts read from resources at that
				// moment.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);			
				
				alertDialog.setTitle(getResources().getString(
						R.string.lblConfirmRemove));
				alertDialog.setMessage(getResources().getString(
						R.string.lblDoYouWantRemove));
				
				alertDialog.setPositiveButton(getResources().getString(
						R.string.lblYes), 
					new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	try {
			            		// If remove throws InsufficientBalanceException, the success
			            		// message and the jump to the removals list are skipped, and only
			            		// the balance message is shown.
			            		service.remove(entity);
								WarehouseManagerUtil.showMessage(getResources()
										.getString(
												R.string.lblSuccessfullyRemoved), context);
								// Runs only after remove returns normally, so the list opens only
								// when the movement was deleted.
								activity.callListRemoveScreen(Boolean.TRUE);
							} catch (InsufficientBalanceException e) {
								WarehouseManagerUtil.showMessage(getResources()
										.getString(
												R.string.lblInsufficientBalance), context);
							}
			            }
				});
								
				alertDialog.setNegativeButton(getResources().getString(
						R.string.lblNo), 
					new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                // Closes the dialog and leaves the movement as it is.
			                dialog.cancel();
			            }
				});
				
				alertDialog.show();
			}
		});
	}
}
