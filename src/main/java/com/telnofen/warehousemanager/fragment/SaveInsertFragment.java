/*
 * Builds a form for recording an incoming stock movement: the user picks a warehouse, group,
 * product and provider from spinners, types an amount and a note, and picks a date. Each spinner
 * listener copies the selected id into the shared Movement entity as the choice changes. The save
 * handler checks those ids and the amount before passing the entity to MovementService. Choosing a
 * group reloads the product spinner with that group's products, and choosing a product shows the
 * stock balance for that warehouse and product. When the host activity holds a movement with a
 * positive id, the form opens on that movement's values.
 */
package com.telnofen.warehousemanager.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.enumeration.MovementType;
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Fragment for the insert screen; it works only inside MainActivity, which supplies the movement
 * to edit and the back navigation.
 */
public class SaveInsertFragment extends Fragment {
	
	private MainActivity activity;
	/**
	 * Movement being built or edited. The spinner listeners write warehouse, product and provider
	 * ids into it, and save reads them back, with zero meaning nothing chosen.
	 */
	private Movement entity;

	private EditText txtAmount;
	private EditText txtObservation;
	private Button cmdSave;
	private Button cmdClean;
	private Button cmdBack;
	private TextView txtInsertDate;
	/**
	 * Date picker, kept between clicks; the empty-text branch reuses it, while the parsed-text
	 * branch builds a fresh one each time.
	 */
	private DatePickerDialog dialog = null;
	/**
	 * Date stored as the movement date; it starts as the current date and is overwritten by
	 * fillDetail, the clean button and PickDate.
	 */
	private Date dtInsertDate;
	/**
	 * Day, month and year tokens read from txtInsertDate just before the picker opens.
	 */
	private String initialDate;
	private String initialMonth;
	private String initialYear;
	Context context;
	private MovementService service;
	
	private TextView txtBalance;
	private TableRow tblValueBalance;
	private TableRow tblLabelBalance;
	
	private Warehouse warehouse;
	private Group group;
	private Product product;
	private Provider provider;
	
	private WarehouseService warehouseService; 
	ArrayAdapter<Warehouse> warehouseAdapter;
	
	private ProductService productService;
	ArrayAdapter<Product> productAdapter;
	
	private GroupService groupService;
	ArrayAdapter<Group> groupAdapter;
	
	Spinner spGroup;
	
	Spinner spProduct;
	
	Spinner spWarehouse;
	
	Spinner spProvider;
	
	List<Product> listProduct;
	
	private ProviderService providerService;
	ArrayAdapter<Provider> providerAdapter;	
	
	/**
	 * Mirrors the number shown in txtBalance and is reset to 0 whenever the balance rows are
	 * hidden.
	 */
	private double balance = 0;
	private AdView adView;

	/** 
	 * Create AdMob Banner
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_save_insert, container, false);

		txtAmount = (EditText) rootView.findViewById(R.id.txtAmount);
		txtObservation = (EditText) rootView.findViewById(R.id.txtObservation);
		tblValueBalance = (TableRow) rootView.findViewById(R.id.tblValueBalance);
		tblLabelBalance = (TableRow) rootView.findViewById(R.id.tblLabelBalance);
		txtBalance = (TextView) rootView.findViewById(R.id.txtBalance);
		txtInsertDate = (TextView) rootView.findViewById(R.id.txtInsertDate);
		
		// The balance rows stay hidden until a product with a positive id is selected.
		hideBalance();
		
		context = getActivity();
		
		// The cast fails with ClassCastException if the fragment is hosted by any other activity.
		activity = (MainActivity) getActivity();
		
		warehouseService = new WarehouseService(context);
		productService = new ProductService(context);
		groupService = new GroupService(context);
		providerService = new ProviderService(context);
		
		// The services must exist before these calls, because each spinner is filled from a
		// service's listSpinner; the group listener also uses productAdapter and spProduct, which
		// configureProduct creates.
		configureWarehouse(rootView);
		
		configureGroup(rootView);
		
		configureProduct(rootView);
		
		configureProvider(rootView);
		
		// Created before fillDetail and before any product selection, since showBalance queries
		// it.
		service = new MovementService(context);
		
		configureInsertDate(rootView);
		
		configureBackAction(rootView);
		
		configureSaveAction(rootView);
		
		configureCleanAction(rootView);
		
		// Only a stored movement (positive id) is loaded for editing; otherwise the form starts on
		// a fresh Movement.
		if(activity.getMovement() != null	&& activity.getMovement().getId() > 0) {
			entity = activity.getMovement();
			fillDetail();			
		} else {
			entity = new Movement();
		}
		
		/**
		 * Carregar o banner da página
		 */
		adView = new AdView(getActivity());
		// AdMob needs the size and unit id set before loadAd is called.
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		// The banner is added at runtime to the viewPropaganda container from the layout.
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        //Load AdMob
        adView.loadAd(adRequest);  
		
		return rootView;
	}

	/**
	 * Queries the service only when both the warehouse and product ids are positive; for example,
	 * warehouse 3 and product 7 show getBalanceWarehouseProduct(3, 7), and any other pair shows 0.
	 */
	private void showBalance() {
		tblLabelBalance.setVisibility(View.VISIBLE);
		tblValueBalance.setVisibility(View.VISIBLE);
		
		double balanceValue = 0;
		if(warehouse.getId() > 0 && product.getId() > 0) {
			balanceValue = service.getBalanceWarehouseProduct(warehouse.getId(), product.getId());			
		}
		
		txtBalance.setText(String.valueOf(balanceValue));
		balance = balanceValue;
	}

	/**
	 * GONE removes the rows from the layout instead of just making them invisible.
	 */
	private void hideBalance() {
		tblLabelBalance.setVisibility(View.GONE);
		tblValueBalance.setVisibility(View.GONE);
		
		txtBalance.setText("");
		balance = 0;
	}

	/**
	 * Copies the stored movement into the fields, then moves each spinner to the entry whose id
	 * matches. If no entry matches, that spinner keeps its current position.
	 */
	private void fillDetail() {
		txtAmount.setText(String.valueOf(entity.getAmount()));
		txtObservation.setText(entity.getObservation());
		dtInsertDate = entity.getMovementDate();
		txtInsertDate.setText(DateUtil.parseDate2String(entity.getMovementDate()));
		
		// The product field is set before the group spinner moves, so the group listener's reload
		// can find this product and select it again in the new list.
		product = productService.getProductById(entity.getProduct());
		// The movement stores no group, so the group comes from the product's own group id.
		group = groupService.getGroupById(product.getGroup());
		warehouse = warehouseService.getWarehouseById(entity.getWarehouse());
		provider = providerService.getProviderById(entity.getProvider());
		
		// Each loop stops at the first entry whose id matches.
		for(int i=0; i < warehouseAdapter.getCount(); i++) {
			if(warehouse.getId() == warehouseAdapter.getItem(i).getId()) {
				spWarehouse.setSelection(i);
				break;
			}
		}
		
		for(int i=0; i < groupAdapter.getCount(); i++) {
			if(group.getId() == groupAdapter.getItem(i).getId()) {
				spGroup.setSelection(i);
				break;
			}
		}
		
		// This selects within the list the product spinner holds at this moment; a later group
		// reload selects the same product again by id.
		for(int i=0; i < productAdapter.getCount(); i++) {
			if(product.getId() == productAdapter.getItem(i).getId()) {
				spProduct.setSelection(i);
				break;
			}
		}
		
		for(int i=0; i < providerAdapter.getCount(); i++) {
			if(provider.getId() == providerAdapter.getItem(i).getId()) {
				spProvider.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Back hands navigation to MainActivity.backScreen.
	 */
	private void configureBackAction(View rootView) {
		cmdBack = (Button)rootView.findViewById(R.id.cmdBack);
		cmdBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) { 
				activity.backScreen();
			}
		});
	}
	
	private void configureCleanAction(View rootView) {
		cmdClean = (Button)rootView.findViewById(R.id.cmdClean);
		cmdClean.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) { 
				// Starts a fresh movement, clears the text fields, moves every spinner to its
				// first entry and resets the date to today.
				entity = new Movement();
				
				txtObservation.setText("");
				txtAmount.setText("");
				spProvider.setSelection(0);
				spWarehouse.setSelection(0);
				spGroup.setSelection(0);
				spProduct.setSelection(0);
				
				dtInsertDate = DateUtil.getDataAtual();
				txtInsertDate.setText(DateUtil.parseDate2String(dtInsertDate));
			}
		});
	}
	
	private void configureSaveAction(View rootView) {
		cmdSave = (Button)rootView.findViewById(R.id.cmdSave);
		cmdSave.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) { 
				// Checks run in this order: warehouse, product, provider, then amount. The first
				// failure shows its message and stops the save.
				String amount = txtAmount.getText().toString();
				String observation = txtObservation.getText().toString();
				
				// An id of zero means the matching spinner never wrote an id into the entity.
				if(entity.getWarehouse() == 0) {
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSelectWarehouse), context);
					return;
				}
				
				if(entity.getProduct() == 0) {
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSelectProduct), context);
					return;
				}
				
				if(entity.getProvider() == 0) {
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSelectProvider), context);
					return;
				}
				
				// Blank or whitespace-only text is refused before any parsing is tried.
				if(amount == null || amount.trim().equals("")) {
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblFillAmount), context);
					return;
				}
				
				// Text that is no number, such as a lone ".", is refused like an empty amount.
				try {
					// parseDouble ignores spaces around the number, so " 12.5 " is stored as 12.5.
					entity.setAmount(Double.parseDouble(amount));
				} catch (NumberFormatException e) {
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblFillAmount), context);
					return;
				}
				entity.setObservation(observation);
				entity.setMovementDate(dtInsertDate);
				// This screen always saves its movement as an IN movement.
				entity.setMovementType(MovementType.IN.getCode());
				
				try {
					// If save throws InsufficientBalanceException, the balance, keyboard and
					// success steps below are skipped and only the error message is shown.
					service.save(entity);
					
					//Show Balance
					showBalance();
					
					hideSoftKeyboard(getActivity(), v);
					
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);
					
					// Hides the keyboard from each of the three input windows in turn, in addition
					// to the application-window call above.
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtAmount.getWindowToken(),0);
					imm.hideSoftInputFromWindow(txtObservation.getWindowToken(),0);
					imm.hideSoftInputFromWindow(txtInsertDate.getWindowToken(),0);					
				} catch (InsufficientBalanceException ex) {
					WarehouseManagerUtil.showMessage(getResources().getString(R.string.lblInsufficientBalance), context);
				}				
			}
		});
	}

	/**
	 * Static helper that hides the soft keyboard using the window token of the given view's
	 * application window.
	 */
	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
	
	/**
	 * Finds txtInsertDate again and sets it to today's date, so both the field and dtInsertDate
	 * have a value before any click.
	 */
	private void configureInsertDate(View view) {
		Button cmdSelectDate = (Button)view.findViewById(R.id.cmdSelectDate);
		txtInsertDate = (TextView)view.findViewById(R.id.txtInsertDate);
		dtInsertDate = DateUtil.getDataAtual();
		txtInsertDate.setText(DateUtil.parseDate2String(dtInsertDate));
		
		cmdSelectDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is split on "/" into day, month and year, the same form PickDate
				// writes. The month is reduced by one because DatePickerDialog counts months from
				// 0, so a month token of 3 opens the picker on index 2.
				String preExistingDate = txtInsertDate.getText().toString();
				if(preExistingDate != null && !preExistingDate.equals("")){
					StringTokenizer st = new StringTokenizer(preExistingDate, "/");
					initialDate = st.nextToken();
					initialMonth = st.nextToken();
					initialYear = st.nextToken();
					dialog = new DatePickerDialog(v.getContext(),new PickDate(),
							Integer.parseInt(initialYear),Integer.parseInt(initialMonth)-1,
							Integer.parseInt(initialDate));
					dialog.updateDate(Integer.parseInt(initialYear),Integer.parseInt(initialMonth)-1,
							Integer.parseInt(initialDate));
				} else {
					// With no date text, the picker opens on the current date.
					Calendar dtTxt = Calendar.getInstance();
					dtTxt.setTime(DateUtil.getDataAtual());
					
					if(dialog == null) {
						dialog = new DatePickerDialog(v.getContext(),
								new PickDate(),dtTxt.get(Calendar.YEAR),dtTxt.get(Calendar.MONTH),dtTxt.get(Calendar.DAY_OF_MONTH));						
					}
					
					dialog.updateDate(dtTxt.get(Calendar.YEAR),dtTxt.get(Calendar.MONTH),dtTxt.get(Calendar.DAY_OF_MONTH));
				}
				dialog.show();
	            
			}
		});
	}
	
	/**
	 * Carregar o Spinner de Grupo
	 * @param view
	 */
	private void configureGroup(View view) {
		// Group spinner; selecting a group changes which products the product spinner offers.
		spGroup = (Spinner) view.findViewById(R.id.spGroup);
		
		// Spinner Drop down elements
		groupAdapter = new ArrayAdapter<Group>(context, android.R.layout.simple_spinner_item, groupService.listSpinner());
		groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGroup.setAdapter(groupAdapter);
		spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				
				group = (Group) parent.getSelectedItem();
				
				// Fetches only the products that belong to the selected group's id.
				listProduct = productService.listSpinnerByGroup(group.getId());
				
				// The list is cleared and refilled in place, so the spinner keeps the same adapter
				// object.
				productAdapter.clear();
				
				for (Product item : listProduct) {
					productAdapter.add(item);
				}
				
				productAdapter.notifyDataSetChanged();
				
				// Defaults to the first product, then moves to the entry whose id equals the
				// current product, if one is present. This keeps an edited movement's product
				// selected after its group loads.
				spProduct.setSelection(0);
				
				if(product != null && product.getId() > 0)	{
					for(int i=0; i < productAdapter.getCount(); i++) {
						if(product.getId() == productAdapter.getItem(i).getId()) {
							spProduct.setSelection(i);
						}
					}								
				}
			}
				
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {	
			}
		});
	}

	/**
	 * Carregar o Spinner de Produtos
	 * 
	 * @param rootView
	 */
	private void configureProduct(View rootView) {
		spProduct = (Spinner) rootView.findViewById(R.id.spProduct);
		
		// Spinner Drop down elements
		productAdapter = new ArrayAdapter<Product>(context, android.R.layout.simple_spinner_item, productService.listSpinner());
		productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spProduct.setAdapter(productAdapter);
		spProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				// Every selection writes its id into the entity, even a zero id, which save then
				// refuses. A positive id shows the balance, and anything else hides it.
				product = (Product) parent.getSelectedItem();
				if(product != null) {
					entity.setProduct(product.getId());
					
					if(product.getId() > 0) {
						showBalance();
					} else {
						hideBalance();
					}					
				} else {
					hideBalance();
				}
			}
				
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {	
			}
		});
	}

	/**
	 * Carregar o Spinner dos Armazéns
	 * @param rootView
	 */
	private void configureWarehouse(View rootView) {
		spWarehouse = (Spinner) rootView.findViewById(R.id.spWarehouse);
		
		// Spinner Drop down elements
		warehouseAdapter = new ArrayAdapter<Warehouse>(context, android.R.layout.simple_spinner_item, warehouseService.listSpinner());
		warehouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spWarehouse.setAdapter(warehouseAdapter);
		spWarehouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				// Only the warehouse id is recorded here; the balance shown is refreshed on the
				// next product selection or save.
				warehouse = (Warehouse) parent.getSelectedItem();
				if(warehouse != null) {
					entity.setWarehouse(warehouse.getId());
				}
			}
				
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {	
			}
		});
		
	}
	
	private void configureProvider(View rootView) {
		spProvider = (Spinner) rootView.findViewById(R.id.spProvider);
		
		// Spinner Drop down elements
		providerAdapter = new ArrayAdapter<Provider>(context, android.R.layout.simple_spinner_item, providerService.listSpinner());
		providerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spProvider.setAdapter(providerAdapter);
		spProvider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				// A null selection leaves the entity's provider id unchanged.
				provider = (Provider) parent.getSelectedItem();
				if(provider != null) {
					entity.setProvider(provider.getId());
				}
			}
				
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {	
			}
		});
		
	}
	
	/**
	 * Receives the date picked in the dialog and writes it to both the label and dtInsertDate.
	 */
	private class PickDate implements DatePickerDialog.OnDateSetListener {

	    @Override
	    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	        view.updateDate(year,monthOfYear,dayOfMonth);
	        // The picker's month is 0-based, so index 0 is shown as month 1. The label uses
	        // day/month/year, the form the date button parses.
	        txtInsertDate.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
	        // DateUtil.getDate is passed the 1-based month, the same value shown in the label.
	        dtInsertDate = DateUtil.getDate(dayOfMonth, monthOfYear + 1, year);
	        dialog.hide();
	    }
	}
}
