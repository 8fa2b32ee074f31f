/*
 * Hosts every screen of the app as a fragment swapped into one container, and holds the state that
 * screens hand to each other. Every callXScreen method goes through callScreen, which replaces the
 * container's fragment and, on request, records the change on the back stack so that backScreen or
 * the Back key returns to the previous screen. onCreate shows the warehouse list on a fresh start,
 * and each action bar item opens a top-level list screen. The record fields and the list fields
 * are plain holders that any fragment with this activity can read or write. Nothing in this class
 * clears them, so a value stays until it is replaced.
 */
package com.telnofen.warehousemanager.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.telnofen.warehousemanager.R;
import com.telnofen.warehousemanager.enumeration.Screen;
import com.telnofen.warehousemanager.fragment.DetailCustomerFragment;
import com.telnofen.warehousemanager.fragment.DetailGroupFragment;
import com.telnofen.warehousemanager.fragment.DetailInsertFragment;
import com.telnofen.warehousemanager.fragment.DetailProductFragment;
import com.telnofen.warehousemanager.fragment.DetailProviderFragment;
import com.telnofen.warehousemanager.fragment.DetailRemoveFragment;
import com.telnofen.warehousemanager.fragment.DetailWarehouseFragment;
import com.telnofen.warehousemanager.fragment.ListBalanceByProductFragment;
import com.telnofen.warehousemanager.fragment.ListBalanceByWarehouseFragment;
import com.telnofen.warehousemanager.fragment.ListCustomerFragment;
import com.telnofen.warehousemanager.fragment.ListGroupFragment;
import com.telnofen.warehousemanager.fragment.ListInsertFragment;
import com.telnofen.warehousemanager.fragment.ListMovementsByCustomerFragment;
import com.telnofen.warehousemanager.fragment.ListMovementsByProductFragment;
import com.telnofen.warehousemanager.fragment.ListMovementsByProviderFragment;
import com.telnofen.warehousemanager.fragment.ListMovementsByWarehouseFragment;
import com.telnofen.warehousemanager.fragment.ListProductFragment;
import com.telnofen.warehousemanager.fragment.ListProviderFragment;
import com.telnofen.warehousemanager.fragment.ListRemoveFragment;
import com.telnofen.warehousemanager.fragment.ListReportFragment;
import com.telnofen.warehousemanager.fragment.ListWarehouseFragment;
import com.telnofen.warehousemanager.fragment.SaveCustomerFragment;
import com.telnofen.warehousemanager.fragment.SaveGroupFragment;
import com.telnofen.warehousemanager.fragment.SaveInsertFragment;
import com.telnofen.warehousemanager.fragment.SaveProductFragment;
import com.telnofen.warehousemanager.fragment.SaveProviderFragment;
import com.telnofen.warehousemanager.fragment.SaveRemoveFragment;
import com.telnofen.warehousemanager.fragment.SaveWarehouseFragment;
import com.telnofen.warehousemanager.model.Customer;
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.model.Provider;
import com.telnofen.warehousemanager.model.Warehouse;

import java.util.List;

/**
 * The launcher activity. It holds one fragment container, keeps the record each screen works on
 * and the last search, and opens the screens; the action bar menu opens each top-level screen.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Each field holds the record a screen picked for a later screen to show or edit. It is null
	 * until a setter is called. This class does not put it in savedInstanceState, so after the
	 * activity is recreated it starts out null again.
	 */
	private Warehouse warehouse;
	private Provider provider;
	private Customer customer;
	private Group group;
	private Product product;
	private Movement movement;

	/**
	 * The result of the last search and whether one has run. These fields start as false and null.
	 */
	private boolean searchExecute;
	private List<Warehouse> listWarehouse;
	private List<Provider> listProvider;
	private List<Customer> listCustomer;
	private List<Group> listGroup;
	private List<Movement> listMovement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// After a recreation the fragment manager puts back the screen that was showing, so
		// replacing it here would lose that screen. The first screen is not put on the back stack,
		// so Back from it leaves the activity rather than showing an empty container.
		if (savedInstanceState == null) {
			callListWarehouseScreen(Boolean.FALSE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu item opens its list screen on the back stack, so Back returns to the screen
		// the user left. Unknown ids go to the superclass, which reports them as not handled.
		switch (item.getItemId()) {
		case R.id.menuWarehouse:
			callListWarehouseScreen(Boolean.TRUE);
			return true;
		case R.id.menuProvider:
			callListProviderScreen(Boolean.TRUE);
			return true;
		case R.id.menuCustomer:
			callListCustomerScreen(Boolean.TRUE);
			return true;
		case R.id.menuGroup:
			callListGroupScreen(Boolean.TRUE);
			return true;
		case R.id.menuProduct:
			callListProductScreen(Boolean.TRUE);
			return true;
		case R.id.menuInsert:
			callListInsertScreen(Boolean.TRUE);
			return true;
		case R.id.menuRemove:
			callListRemoveScreen(Boolean.TRUE);
			return true;
		case R.id.menuReport:
			callListReportScreen(Boolean.TRUE);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Puts the screen's fragment in the container, on the back stack when addToBackStack is true.
	 */
	private void callScreen(Fragment fragment, Screen screen, Boolean addToBackStack) {
		// replace removes whatever fragment the container holds and tags the new one with the enum
		// name, so it can be found again by tag.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment, screen.name());
		// addToBackStack is a Boolean, so passing null throws NullPointerException when it is
		// unboxed here. The back stack entry takes the same name as the tag.
		if (addToBackStack) {
			transaction.addToBackStack(screen.name());
		}
		// commit schedules the change on the main thread instead of applying it at once, which is
		// why the tests idle the looper after each call. It throws IllegalStateException if called
		// after the activity has saved its state.
		transaction.commit();
	}

	/**
	 * Undoes the last transaction that was put on the back stack, bringing back the fragment it
	 * replaced. Like commit, the pop runs later on the main thread.
	 */
	public void backScreen() {
		getSupportFragmentManager().popBackStack();
	}

	public void callListWarehouseScreen(Boolean addToBackStack) {
		callScreen(new ListWarehouseFragment(), Screen.LIST_WAREHOUSE, addToBackStack);
	}

	public void callSaveWarehouseScreen(Boolean addToBackStack) {
		callScreen(new SaveWarehouseFragment(), Screen.SAVE_WAREHOUSE, addToBackStack);
	}

	public void callDetailWarehouseScreen(Boolean addToBackStack) {
		callScreen(new DetailWarehouseFragment(), Screen.DETAIL_WAREHOUSE, addToBackStack);
	}

	public void callListProviderScreen(Boolean addToBackStack) {
		callScreen(new ListProviderFragment(), Screen.LIST_PROVIDER, addToBackStack);
	}

	public void callSaveProviderScreen(Boolean addToBackStack) {
		callScreen(new SaveProviderFragment(), Screen.SAVE_PROVIDER, addToBackStack);
	}

	public void callDetailProviderScreen(Boolean addToBackStack) {
		callScreen(new DetailProviderFragment(), Screen.DETAIL_PROVIDER, addToBackStack);
	}

	public void callListCustomerScreen(Boolean addToBackStack) {
		callScreen(new ListCustomerFragment(), Screen.LIST_CUSTOMER, addToBackStack);
	}

	public void callSaveCustomerScreen(Boolean addToBackStack) {
		callScreen(new SaveCustomerFragment(), Screen.SAVE_CUSTOMER, addToBackStack);
	}

	public void callDetailCustomerScreen(Boolean addToBackStack) {
		callScreen(new DetailCustomerFragment(), Screen.DETAIL_CUSTOMER, addToBackStack);
	}

	/**
	 * Group screens use the PRODUCT_GROUP entries of Screen.
	 */
	public void callListGroupScreen(Boolean addToBackStack) {
		callScreen(new ListGroupFragment(), Screen.LIST_PRODUCT_GROUP, addToBackStack);
	}

	public void callSaveGroupScreen(Boolean addToBackStack) {
		callScreen(new SaveGroupFragment(), Screen.SAVE_PRODUCT_GROUP, addToBackStack);
	}

	public void callDetailGroupScreen(Boolean addToBackStack) {
		callScreen(new DetailGroupFragment(), Screen.DETAIL_PRODUCT_GROUP, addToBackStack);
	}

	public void callListProductScreen(Boolean addToBackStack) {
		callScreen(new ListProductFragment(), Screen.LIST_PRODUCT, addToBackStack);
	}

	public void callSaveProductScreen(Boolean addToBackStack) {
		callScreen(new SaveProductFragment(), Screen.SAVE_PRODUCT, addToBackStack);
	}

	public void callDetailProductScreen(Boolean addToBackStack) {
		callScreen(new DetailProductFragment(), Screen.DETAIL_PRODUCT, addToBackStack);
	}

	public void callListInsertScreen(Boolean addToBackStack) {
		callScreen(new ListInsertFragment(), Screen.LIST_INSERT_IN_WAREHOUSE, addToBackStack);
	}

	public void callSaveInsertScreen(Boolean addToBackStack) {
		callScreen(new SaveInsertFragment(), Screen.SAVE_INSERT_IN_WAREHOUSE, addToBackStack);
	}

	public void callDetailInsertScreen(Boolean addToBackStack) {
		callScreen(new DetailInsertFragment(), Screen.DETAIL_INSERT_IN_WAREHOUSE, addToBackStack);
	}

	public void callListRemoveScreen(Boolean addToBackStack) {
		callScreen(new ListRemoveFragment(), Screen.LIST_REMOVE_IN_WAREHOUSE, addToBackStack);
	}

	public void callSaveRemoveScreen(Boolean addToBackStack) {
		callScreen(new SaveRemoveFragment(), Screen.SAVE_REMOVE_IN_WAREHOUSE, addToBackStack);
	}

	public void callDetailRemoveScreen(Boolean addToBackStack) {
		callScreen(new DetailRemoveFragment(), Screen.DETAIL_REMOVE_IN_WAREHOUSE, addToBackStack);
	}

	public void callListReportScreen(Boolean addToBackStack) {
		callScreen(new ListReportFragment(), Screen.LIST_REPORT, addToBackStack);
	}

	/**
	 * No item in onOptionsItemSelected opens this screen or the five screens after it. They are
	 * reached only by calling these methods.
	 */
	public void callListMovementByProviderScreen(Boolean addToBackStack) {
		callScreen(new ListMovementsByProviderFragment(), Screen.LIST_MOVEMENTS_BY_PROVIDER, addToBackStack);
	}

	public void callListMovementByCustomerScreen(Boolean addToBackStack) {
		callScreen(new ListMovementsByCustomerFragment(), Screen.LIST_MOVEMENTS_BY_CUSTOMER, addToBackStack);
	}

	public void callListMovementByProductScreen(Boolean addToBackStack) {
		callScreen(new ListMovementsByProductFragment(), Screen.LIST_MOVEMENTS_BY_PRODUCT, addToBackStack);
	}

	public void callListMovementByWarehouseScreen(Boolean addToBackStack) {
		callScreen(new ListMovementsByWarehouseFragment(), Screen.LIST_MOVEMENTS_BY_WAREHOUSE, addToBackStack);
	}

	public void callListBalanceByProductScreen(Boolean addToBackStack) {
		callScreen(new ListBalanceByProductFragment(), Screen.LIST_BALANCE_BY_PRODUCT, addToBackStack);
	}

	public void callListBalanceByWarehouseScreen(Boolean addToBackStack) {
		callScreen(new ListBalanceByWarehouseFragment(), Screen.LIST_BALANCE_BY_WAREHOUSE, addToBackStack);
	}

	/**
	 * Like every getter below, this returns the value last set, or null if nothing has been set.
	 */
	public Warehouse getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(Warehouse warehouse) {
		this.warehouse = warehouse;
	}

	public Provider getProvider() {
		return provider;
	}

	public void setProvider(Provider provider) {
		this.provider = provider;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public Movement getMovement() {
		return movement;
	}

	public void setMovement(Movement movement) {
		this.movement = movement;
	}

	public boolean isSearchExecute() {
		return searchExecute;
	}

	public void setSearchExecute(boolean searchExecute) {
		this.searchExecute = searchExecute;
	}

	public List<Warehouse> getListWarehouse() {
		return listWarehouse;
	}

	public void setListWarehouse(List<Warehouse> listWarehouse) {
		this.listWarehouse = listWarehouse;
	}

	public List<Provider> getListProvider() {
		return listProvider;
	}

	public void setListProvider(List<Provider> listProvider) {
		this.listProvider = listProvider;
	}

	public List<Customer> getListCustomer() {
		return listCustomer;
	}

	public void setListCustomer(List<Customer> listCustomer) {
		this.listCustomer = listCustomer;
	}

	public List<Group> getListGroup() {
		return listGroup;
	}

	public void setListGroup(List<Group> listGroup) {
		this.listGroup = listGroup;
	}

	public void setListMovement(List<Movement> listMovement) {
		this.listMovement = listMovement;
	}
}
