/*
 * Builds the form that records a stock removal: the user picks a warehouse, group, product and
 * customer from spinners, types an amount and an optional note, chooses a date, and saves a
 * Movement with the OUT type code. The spinner listeners copy each selected id straight into the
 * shared entity. The save handler only checks those ids, so entity must exist before the listeners
 * first fire. Picking a group reloads the product spinner, and picking a product shows the stock
 * balance for the current warehouse and product. When the host activity carries a movement with a
 * positive id, the form opens filled with it for editing.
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class SaveRemoveFragment extends Fragment {

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * The movement being built or edited. Spinner listeners and the save handler fill it, and the
	 * clean action replaces it with a new one.
	 */
	private Movement entity;

	List<Product> listProduct;

	private AdView adView;

	private Button cmdSave;
	private Button cmdClean;
	private Button cmdBack;

	private TextView txtRemoveDate;
	private DatePickerDialog dialog = null;
	private String initialDate;
	private String initialMonth;
	private String initialYear;
	/**
	 * Date saved with the movement. It is kept in step with the text in txtRemoveDate, which shows
	 * the same date as day/month/year.
	 */
	private Date dtRemoveDate;

	private EditText txtAmount;
	private EditText txtObservation;
	
	private MainActivity activity;

	private Group group;
	private Product product;
	private Warehouse warehouse;
	private Customer customer;
	private GroupService groupService;
	private ProductService productService;
	private WarehouseService warehouseService;
	private CustomerService customerService;
	

	Spinner spGroup;
	Spinner spProduct;
	Spinner spWarehouse;
	Spinner spCustomer;

	ArrayAdapter<Group> groupAdapter;
	ArrayAdapter<Product> productAdapter;
	ArrayAdapter<Warehouse> warehouseAdapter;
	ArrayAdapter<Customer> customerAdapter;

	private TableRow tblValueBalance;
	private TableRow tblLabelBalance;

	private TextView txtBalance;
	
	private MovementService service;

	Context context;

	/**
	 * Last balance shown; reset to zero whenever the balance rows are hidden.
	 */
	private double balance = 0d;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_save_remove,
				container, false);

		this.txtAmount = (EditText) rootView.findViewById(R.id.txtAmount);
		this.txtObservation = (EditText) rootView
				.findViewById(R.id.txtObservation);

		tblValueBalance = (TableRow) rootView
				.findViewById(R.id.tblValueBalance);

		tblLabelBalance = (TableRow) rootView
				.findViewById(R.id.tblLabelBalance);

		txtBalance = (TextView) rootView.findViewById(R.id.txtBalance);

		this.txtRemoveDate = (TextView) rootView.findViewById(R.id.txtRemoveDate);

		// The balance rows start hidden and appear only once a product with a positive id is
		// selected.
		hideBalance();

		this.context = getActivity();
		this.activity = (MainActivity) getActivity();

		this.warehouseService = new WarehouseService(context);
        productService = new ProductService(context);
        groupService = new GroupService(context);
        customerService = new CustomerService(context);
		
        // The spinners must be built before fillDetail runs, since it searches their adapters. The
        // group listener refills productAdapter, so configureProduct must have run before any
        // group selection fires.
        configureWarehouse(rootView);
		configureGroup(rootView);
		configureProduct(rootView);
		configureCustomer(rootView);

		
		this.service = new MovementService(context);
		
		configureRemoveDate(rootView) ;
		configureBackAction(rootView);
		configureSaveAction(rootView);
		configureCleanAction(rootView);

		// An id above zero marks a stored movement to edit; otherwise a new Movement is filled
		// from the form.
		if (this.activity.getMovement()!=null && this.activity.getMovement().getId()>0){
			this.entity = this.activity.getMovement();
			this.fillDetail();
		}else{
			this.entity = new Movement();
		}
		
		// Create an ad.
		adView = new AdView(this.getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		// Add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.viewPropaganda);
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);

		
		return rootView;
	}

	/**
	 * Queries the stock of the selected product in the selected warehouse and shows it. When
	 * either id is zero or less, the balance shown is 0.0. It runs after a product is picked and
	 * again after a successful save, so the figure is read again once the removal is stored.
	 */
	private void showBalance() {
		this.tblLabelBalance.setVisibility(View.VISIBLE);
		this.tblValueBalance.setVisibility(View.VISIBLE);
		
		double balance = 0d;
		
		if (this.warehouse.getId()>0 && this.product.getId()>0){
			balance = this.service.getBalanceWarehouseProduct(this.warehouse.getId(), this.product.getId());
		}
        
		this.txtBalance.setText(String.valueOf(balance));
		this.balance = balance;
	}
	
	
	private void hideBalance() {
		this.tblLabelBalance.setVisibility(View.GONE);
		this.tblValueBalance.setVisibility(View.GONE);
		this.txtBalance.setText("");
		this.balance = 0d;
	}
	
	
	
	/**
	 * Loads the product, warehouse and customer by the ids stored in entity, and the group through
	 * the product rather than from entity. It then selects the matching item in each spinner by
	 * comparing ids; a spinner with no matching item keeps its current selection.
	 */
	private void fillDetail() {
		this.txtAmount.setText(String.valueOf(this.entity.getAmount()));
		this.txtObservation.setText(this.entity.getObservation());
		this.dtRemoveDate = this.entity.getMovementDate();
		this.txtRemoveDate.setText(DateUtil.parseDate2String(this.entity.getMovementDate()));
		
		product = this.productService.getProductById(entity.getProduct());
		
		this.group = this.groupService.getGroupById(product.getGroup());
		this.warehouse = this.warehouseService.getWarehouseById(entity.getWarehouse());
		this.customer = this.customerService.getCustomerById(entity.getCustomer());
		
		for (int i = 0; i < warehouseAdapter.getCount(); i++) {
			if (this.warehouse.getId() == warehouseAdapter.getItem(i).getId()) {
				spWarehouse.setSelection(i);
				break;
			}
		}
		
		for (int i = 0; i < groupAdapter.getCount(); i++) {
			if (this.group.getId() == groupAdapter.getItem(i).getId()) {
				spGroup.setSelection(i);
				break;
			}
		}
		
		for (int i = 0; i < productAdapter.getCount(); i++) {
			if (this.product.getId() == productAdapter.getItem(i).getId()) {
				spProduct.setSelection(i);
				break;
			}
		}
		for (int i = 0; i < customerAdapter.getCount(); i++) {
			if (this.customer.getId() == customerAdapter.getItem(i).getId()) {
				spCustomer.setSelection(i);
				break;
			}
		}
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
				// Replaces the entity rather than clearing it, so the next save starts from a new
				// Movement instead of the one loaded for editing.
				entity = new Movement();

				txtObservation.setText("");
				txtAmount.setText("");
				
				spCustomer.setSelection(0);
				spWarehouse.setSelection(0);
				spGroup.setSelection(0);
				spProduct.setSelection(0);
				
				// The date goes back to the current date, both as the Date field and as the shown
				// text.
				dtRemoveDate = DateUtil.getDataAtual();
				txtRemoveDate.setText(DateUtil.parseDate2String(dtRemoveDate));
			}
		});
	}

	private void configureSaveAction(View rootView) {
		cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
		cmdSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String valueStockAmount = txtAmount.getText().toString();
				String valueObservation = txtObservation.getText().toString();

				// Each id was copied into entity by a spinner listener, and zero means no valid
				// item was selected. Each check shows its own message and stops the save there.
				if (entity.getWarehouse()==0){
					WarehouseManagerUtil.showMessage(
							SaveRemoveFragment.this.getResources().getString(
									R.string.lblSelectWarehouse),
							SaveRemoveFragment.this.context);
					
				}else if (entity.getProduct()==0){
					WarehouseManagerUtil.showMessage(
							SaveRemoveFragment.this.getResources().getString(
									R.string.lblSelectProduct),
							SaveRemoveFragment.this.context);
					
				}else if (entity.getCustomer()==0){
					WarehouseManagerUtil.showMessage(
							SaveRemoveFragment.this.getResources().getString(
									R.string.lblSelectCustomer),
							SaveRemoveFragment.this.context);
					
				}else if (valueStockAmount == null || valueStockAmount.trim().equals("")) {
					WarehouseManagerUtil.showMessage(
							SaveRemoveFragment.this.getResources().getString(
									R.string.lblFillAmount),
							SaveRemoveFragment.this.context);
				} 
				else {
					
						// Text that is no number, such as a lone ".", is refused like an empty
						// amount.
						try {
							entity.setAmount(Double.parseDouble(valueStockAmount));
						} catch (NumberFormatException e) {
							WarehouseManagerUtil.showMessage(
									SaveRemoveFragment.this.getResources().getString(
											R.string.lblFillAmount),
									SaveRemoveFragment.this.context);
							return;
						}
						entity.setObservation(valueObservation);
						entity.setMovementDate(dtRemoveDate);
						// Every save from this form is stored with the OUT movement type code.
						entity.setMovementType(MovementType.OUT.getCode());
					
					try {
						
						// The service may refuse the removal with InsufficientBalanceException. In
						// that case the balance refresh, keyboard hiding and success message below
						// are all skipped, and only the insufficient-balance message is shown.
						service.save(entity);
						showBalance();
						
						hideSoftKeyboard(getActivity(), v);
						
						WarehouseManagerUtil.showMessage(
								SaveRemoveFragment.this.getResources().getString(
										R.string.lblSuccessfullySaved),
	                                    SaveRemoveFragment.this.context);
						
					
						// Closes the keyboard for each input field's window as well, on top of the
						// hideSoftKeyboard call above.
						InputMethodManager imm = (InputMethodManager) SaveRemoveFragment.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								txtAmount.getWindowToken(), 0);
						imm.hideSoftInputFromWindow(txtObservation.getWindowToken(), 0);
						imm.hideSoftInputFromWindow(txtRemoveDate.getWindowToken(), 0);
						
						
					} catch (InsufficientBalanceException e) {
						WarehouseManagerUtil.showMessage(
								SaveRemoveFragment.this.getResources().getString(
										R.string.lblInsufficientBalance),
		                                SaveRemoveFragment.this.context);
					}
				}
			}
		});

	}

	/**
	 * Static, so the caller passes in the activity used to reach the input method service. The
	 * keyboard is hidden for the window of the given view.
	 */
	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}
	
	private void configureRemoveDate(View view) {
		Button cmdSelectDate = (Button) view
				.findViewById(R.id.cmdSelectDate);
		// Rebinds the same view already found in onCreateView; the date starts as the current
		// date.
		this.txtRemoveDate = (TextView) view.findViewById(R.id.txtRemoveDate);

		this.dtRemoveDate = DateUtil.getDataAtual();
		this.txtRemoveDate.setText(DateUtil.parseDate2String(this.dtRemoveDate));

		cmdSelectDate.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				String preExistingDate = txtRemoveDate.getText().toString();
				// With empty text the picker opens on the current date, and the dialog is created
				// once and reused. Otherwise the text is split on "/" and a new dialog is built on
				// every click.
				if (preExistingDate == null || preExistingDate.equals("")) {
					Calendar dtTxt = Calendar.getInstance();
					dtTxt.setTime(DateUtil.getDataAtual());
					if (dialog == null) {
						dialog = new DatePickerDialog(v.getContext(),
								new PickDate(), dtTxt.get(Calendar.YEAR),
								dtTxt.get(Calendar.MONTH), dtTxt.get(Calendar.DAY_OF_MONTH));
					}
					dialog.updateDate(dtTxt.get(Calendar.YEAR), dtTxt.get(Calendar.MONTH),
							dtTxt.get(Calendar.DAY_OF_MONTH));
				} else {
					// Date text is day/month/year
					StringTokenizer st = new StringTokenizer(preExistingDate,
							"/");
					// Calendar months start at 0, so the month taken from the text is lowered by
					// one. For example, text 5/3/… opens the picker at day 5, month index 2.
					initialDate = st.nextToken();
					initialMonth = st.nextToken();
					initialYear = st.nextToken();

					dialog = new DatePickerDialog(v.getContext(),
							new PickDate(), Integer.parseInt(initialYear),
							Integer.parseInt(initialMonth) - 1,
							Integer.parseInt(initialDate));
					dialog.updateDate(Integer.parseInt(initialYear),
							Integer.parseInt(initialMonth) - 1,
							Integer.parseInt(initialDate));
				}

				dialog.show();
			}
		});
	}
	
	/**
	 * Receives the picked date with a zero-based month and stores it one-based, so month index 2
	 * is written as 3 in both the text and dtRemoveDate. The text uses the same day/month/year
	 * order that the click handler later splits.
	 */
	private class PickDate implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			view.updateDate(year, monthOfYear, dayOfMonth);
			txtRemoveDate.setText(new StringBuilder().append(dayOfMonth)
					.append("/").append(monthOfYear + 1).append("/")
					.append(year));
			dtRemoveDate = DateUtil.getDate(dayOfMonth, monthOfYear + 1,
					year);
			// Refers to the field, which holds the dialog built or reused by the last click.
			dialog.hide();
		}
	}
	
	/**
	 * The group spinner never writes to entity; it only decides which products are listed.
	 */
	private void configureGroup(View view) {
		
		spGroup = (Spinner) view.findViewById(R.id.spGroup);

		groupAdapter = new ArrayAdapter<Group>(context,
				android.R.layout.simple_spinner_item,
				this.groupService.listSpinner());

		groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spGroup.setAdapter(groupAdapter);

		spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
              group = (Group) parent.getSelectedItem();
              // The product adapter is refilled in place, so spProduct keeps the same adapter
              // object.
              listProduct = productService.listSpinnerByGroup(group.getId());

              productAdapter.clear();

              for (Product item : listProduct) {
                  productAdapter.add(item);
              }
              productAdapter.notifyDataSetChanged();
              // Selection first falls to the first product, then moves to the previously selected
              // product if it is in the new list. This keeps the product chosen by fillDetail
              // after its group is selected. With no break, the last match wins, which only
              // matters when ids repeat.
              spProduct.setSelection(0);
              
              if (product!= null && product.getId()>0){
            	  for (int i = 0; i < productAdapter.getCount(); i++) {
      			if (product.getId() == productAdapter.getItem(i).getId()) {
	      				spProduct.setSelection(i);
      			}
            	  }
              }                
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
      });
		
	
}
	
private void configureProduct(View view) {
		
	spProduct = (Spinner) view.findViewById(R.id.spProduct);
		
	productAdapter = new ArrayAdapter<Product>(context,
				android.R.layout.simple_spinner_item,
				this.productService.listSpinner());

	productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	spProduct.setAdapter(productAdapter);

	spProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
        	  // Writes the product id into entity even when it is zero or less, which the save
        	  // check treats as no product. The balance is shown only for a positive id.
        	  product = (Product) parent.getSelectedItem();
        	  if (product!= null){
        			entity.setProduct(product.getId()) ;  
        		  if (product.getId()>0){
        			  showBalance();
        		  }else{
        			  hideBalance();
        		  }
        	  }else{
        		  hideBalance();
        	  }
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
      });
		
	}

private void configureWarehouse(View view) {
	
	spWarehouse = (Spinner) view.findViewById(R.id.spWarehouse);
		
	warehouseAdapter = new ArrayAdapter<Warehouse>(context,
				android.R.layout.simple_spinner_item,
				this.warehouseService.listSpinner());

	warehouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	spWarehouse.setAdapter(warehouseAdapter);

	spWarehouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
        	  // Only copies the id into entity. The shown balance is not refreshed here; that
        	  // happens when a product is picked or after a save.
        	  warehouse = (Warehouse) parent.getSelectedItem();
        	  if (warehouse!= null){
        		  entity.setWarehouse(warehouse.getId());  
        	  }
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
      });
		
	}
	
    private void configureCustomer(View view) {
		
    	spCustomer = (Spinner) view.findViewById(R.id.spCustomer);
		
    	customerAdapter = new ArrayAdapter<Customer>(context,
				android.R.layout.simple_spinner_item,
				this.customerService.listSpinner());

    	customerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    	spCustomer.setAdapter(customerAdapter);

    	spCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
        	  // Copies the selected customer's id into entity, where the save handler requires it
        	  // to be non-zero.
        	  customer = (Customer) parent.getSelectedItem();
        	  if (customer!= null){
        		  entity.setCustomer(customer.getId());  
        	  }
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
      });
      
  }
}
