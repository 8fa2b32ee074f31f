/*
 * Drives the app through the App helper's clicks, typing, spinner picks and screen reads, then
 * checks each record type's add, edit and delete flow and the refusals made by the services. Each
 * *Job test opens a list, calls create and then updateAndRemove; the second must follow the first,
 * because it starts on the detail screen that create leaves open and expects the name value that
 * create typed. One App per test instance holds the screen state that these steps share. The last
 * tests call the services directly, with no screen in between.
 */
package com.telnofen.warehousemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;

import com.telnofen.warehousemanager.enumeration.MovementType;
import com.telnofen.warehousemanager.exception.CustomerWithRecordsException;
import com.telnofen.warehousemanager.exception.GroupWithRecordsException;
import com.telnofen.warehousemanager.exception.ProductWithRecordsException;
import com.telnofen.warehousemanager.exception.ProviderWithRecordsException;
import com.telnofen.warehousemanager.exception.WarehouseWithRecordsException;
import com.telnofen.warehousemanager.fragment.DetailWarehouseFragment;
import com.telnofen.warehousemanager.fragment.ListWarehouseFragment;
import com.telnofen.warehousemanager.model.Customer;
import com.telnofen.warehousemanager.model.Group;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.model.Provider;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.service.CustomerService;
import com.telnofen.warehousemanager.service.GroupService;
import com.telnofen.warehousemanager.service.MovementService;
import com.telnofen.warehousemanager.service.ProductService;
import com.telnofen.warehousemanager.service.ProviderService;
import com.telnofen.warehousemanager.service.WarehouseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * Warehouses, providers, customers, product groups and products: listed, added, viewed, changed
 * and removed from the menu, and the rules that refuse a blank name, a product without a group
 * and the removal of a record that others use.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/**
	 * The eight text fields that the provider and customer forms share; create types into and
	 * checks each one.
	 */
	private static final int[] PERSON_FIELDS = { R.id.txtName, R.id.txtEmail, R.id.txtPhone,
			R.id.txtCelPhone, R.id.txtAddress, R.id.txtCity, R.id.txtState, R.id.txtZipCode };

	/**
	 * JUnit builds a new instance for each test, so each test gets its own App, which opens on the
	 * warehouse list; the total of " 1" that create checks relies on the list starting empty.
	 */
	private final App app = new App();

	@Test
	public void warehouseJob() {
		// No menu call is needed here, because the warehouse list is the first screen.
		assertTrue(app.screen() instanceof ListWarehouseFragment);
		// The warehouse form needs nothing beyond its text fields before Save, hence the empty
		// step.
		create(() -> { }, R.id.txtName, R.id.txtDescription);
		updateAndRemove();
	}

	@Test
	public void providerJob() {
		app.menu(R.id.menuProvider);
		create(() -> { }, PERSON_FIELDS);
		updateAndRemove();
	}

	@Test
	public void customerJob() {
		app.menu(R.id.menuCustomer);
		create(() -> { }, PERSON_FIELDS);
		updateAndRemove();
	}

	@Test
	public void groupJob() {
		app.menu(R.id.menuGroup);
		// The group form has only a name field.
		create(() -> { }, R.id.txtName);
		updateAndRemove();
	}

	@Test
	public void productJob() {
		// The group is saved through the service before the product screen opens, so the group
		// spinner has "Tools" to pick.
		Group tools = new Group();
		tools.setName("Tools");
		new GroupService(app.activity).save(tools);
		app.menu(R.id.menuProduct);

		// With every text filled but no group chosen, Save must show the select-group toast;
		// picking the group then lets create's own Save succeed.
		create(() -> {
			app.click(R.id.cmdSave);
			assertEquals(app.string(R.string.lblSelectGroup), app.toast());
			app.pick(R.id.spGroup, "Tools");
		}, R.id.txtName, R.id.txtDescription);
		// On the detail screen the product's group shows by its name.
		assertEquals("Tools", app.text(R.id.txtGroup));
		updateAndRemove();
	}

	/**
	 * From the list: New, Clean, a refused blank name, then Save with each field filled; ends on
	 * the detail of the new record, which shows every field.
	 */
	private void create(Runnable beforeSave, int... fields) {
		// Opens an empty form from the list.
		app.click(R.id.cmdNew);
		for (int id : fields) {
			// "typed" only proves that Clean empties every field given.
			app.type(id, "typed");
		}
		app.click(R.id.cmdClean);
		for (int id : fields) {
			assertEquals("", app.text(id));
		}
		// A name made only of spaces is refused like an empty one and brings the fill-name toast.
		app.type(R.id.txtName, "  ");
		app.click(R.id.cmdSave);
		assertEquals(app.string(R.string.lblFillName), app.toast());

		for (int id : fields) {
			// Each field gets "value " plus its own resource id, so no two fields hold the same
			// text and the detail check below catches swapped fields; txtName, for example, holds
			// "value " followed by the number of R.id.txtName.
			app.type(id, "value " + id);
		}
		// Runs after the fields are filled and before the final Save, so product can add its group
		// step.
		beforeSave.run();
		app.click(R.id.cmdSave);
		assertEquals(app.string(R.string.lblSuccessfullySaved), app.toast());
		app.click(R.id.cmdBack);
		// The total text carries a leading space, so one record reads " 1".
		assertEquals(" 1", app.text(R.id.txtTotal));
		assertEquals("value " + R.id.txtName, app.row(0, R.id.txtName));

		// Tapping the row opens the detail, where every field must show what was typed.
		app.tapRow(0);
		for (int id : fields) {
			assertEquals("value " + id, app.text(id));
		}
	}

	/**
	 * From the detail: Update changes that record, No keeps it, Yes removes it and opens the list.
	 */
	private void updateAndRemove() {
		// Update opens the form filled with the saved values.
		app.click(R.id.cmdUpdate);
		assertEquals("value " + R.id.txtName, app.text(R.id.txtName));
		app.type(R.id.txtName, "Renamed");
		app.click(R.id.cmdSave);
		app.click(R.id.cmdBack);
		// Two Backs are needed, one off the form and one off the detail, before the list shows
		// again.
		app.click(R.id.cmdBack);
		// The total stays at 1, so Update changed the record and added none.
		assertEquals(" 1", app.text(R.id.txtTotal));
		assertEquals("Renamed", app.row(0, R.id.txtName));

		app.tapRow(0);
		app.click(R.id.cmdRemove);
		// The negative answer keeps the record, and the detail still shows "Renamed".
		app.answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Renamed", app.text(R.id.txtName));
		app.click(R.id.cmdRemove);
		// The positive answer removes it, shows the removed toast and leaves a list with total "
		// 0".
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(app.string(R.string.lblSuccessfullyRemoved), app.toast());
		assertEquals(" 0", app.text(R.id.txtTotal));
	}

	@Test
	public void recordsThatOthersUseAreNotRemoved() throws Exception {
		Context context = app.activity;
		Warehouse warehouse = new Warehouse();
		warehouse.setName("North");
		new WarehouseService(context).save(warehouse);
		Provider provider = new Provider();
		provider.setName("Acme");
		new ProviderService(context).save(provider);
		Customer customer = new Customer();
		customer.setName("Bob");
		new CustomerService(context).save(customer);
		Group group = new Group();
		group.setName("Tools");
		new GroupService(context).save(group);
		Product product = new Product();
		product.setName("Hammer");
		// The product refers to the group by the id read after the group is saved.
		product.setGroup(group.getId());
		new ProductService(context).save(product);
		MovementService movements = new MovementService(context);
		// The IN movement names the provider and passes 0 for customer, and the OUT movement does
		// the reverse. Between them, the two rows point at the warehouse, the product, the
		// provider and the customer, and they reach the group through the product.
		movements.save(movement(warehouse, product, MovementType.IN, provider.getId(), 0));
		movements.save(movement(warehouse, product, MovementType.OUT, 0, customer.getId()));

		// Each service refuses with its own exception type.
		assertThrows(WarehouseWithRecordsException.class, () -> new WarehouseService(context).remove(warehouse));
		assertThrows(ProviderWithRecordsException.class, () -> new ProviderService(context).remove(provider));
		assertThrows(CustomerWithRecordsException.class, () -> new CustomerService(context).remove(customer));
		assertThrows(ProductWithRecordsException.class, () -> new ProductService(context).remove(product));
		assertThrows(GroupWithRecordsException.class, () -> new GroupService(context).remove(group));
		// Every list still holds one record, so no refused remove deleted anything.
		assertEquals(1, new WarehouseService(context).list().size());
		assertEquals(1, new ProviderService(context).list().size());
		assertEquals(1, new CustomerService(context).list().size());
		assertEquals(1, new GroupService(context).list().size());
		assertEquals(1, new ProductService(context).list().size());

		// The same refusal reached through the screens: Yes brings the exclusion toast and the
		// warehouse detail stays open.
		app.menu(R.id.menuWarehouse);
		app.tapRow(0);
		app.click(R.id.cmdRemove);
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(app.string(R.string.lblExclusionIsNotPossible), app.toast());
		assertTrue(app.screen() instanceof DetailWarehouseFragment);
	}

	@Test
	public void providerRefusedByTheDatabaseIsInsertedOnTheNextSave() {
		ProviderService service = new ProviderService(app.activity);
		Provider provider = new Provider();
		// The first save has no name; saving the same object again after a name is set must leave
		// exactly one provider.
		service.save(provider);
		provider.setName("Acme");
		service.save(provider);
		assertEquals(1, service.list().size());
	}

	@Test
	public void providerSearchFindsProvidersWithFieldsNeverEntered() {
		ProviderService service = new ProviderService(app.activity);
		Provider provider = new Provider();
		provider.setName("Acme");
		service.save(provider);
		Provider filter = new Provider();
		// "cm" matches inside "Acme". The other filter fields are empty strings while the stored
		// provider's were never set, and the search must still find it.
		filter.setName("cm");
		filter.setEmail("");
		filter.setAddress("");
		filter.setCity("");
		filter.setState("");
		assertEquals(1, service.search(filter).size());
	}

	/**
	 * Builds an unsaved movement with amount 1 and the current date; pass 0 for the provider or
	 * customer that does not apply. ReportsTest imports it.
	 */
	static Movement movement(Warehouse warehouse, Product product, MovementType type, long provider, long customer) {
		Movement movement = new Movement();
		movement.setWarehouse(warehouse.getId());
		movement.setProduct(product.getId());
		movement.setProvider(provider);
		movement.setCustomer(customer);
		movement.setMovementType(type.getCode());
		movement.setAmount(1);
		movement.setMovementDate(new Date());
		return movement;
	}
}
