/*
 * Tests the stock-in and stock-out screens by driving the app through App, and tests
 * MovementService's balance rules directly. JUnit builds a new instance for each test, so the
 * constructor saves the same two warehouses, two groups, two products, a provider and a customer
 * before every test. The helpers saved and assertRefused build movements of Hammer in North
 * through RecordsTest.movement. refusesUntilFilled and assertDetail check the form and detail
 * screens that both flows share.
 */
package com.telnofen.warehousemanager;

import static com.telnofen.warehousemanager.RecordsTest.movement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;

import com.telnofen.warehousemanager.enumeration.MovementType;
import com.telnofen.warehousemanager.exception.InsufficientBalanceException;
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
import com.telnofen.warehousemanager.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Stock in and stock out from the menu, and MovementService's balance rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MovementsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final MovementService service = new MovementService(context);
	private final Warehouse north = new Warehouse();
	private final Product hammer = new Product();
	private final Product brush = new Product();
	private final Provider acme = new Provider();
	private final Customer bob = new Customer();

	public MovementsTest() {
		north.setName("North");
		new WarehouseService(context).save(north);
		Warehouse south = new Warehouse();
		south.setName("South");
		new WarehouseService(context).save(south);
		Group tools = new Group();
		tools.setName("Tools");
		new GroupService(context).save(tools);
		Group paint = new Group();
		paint.setName("Paint");
		new GroupService(context).save(paint);
		hammer.setName("Hammer");
		// The group id is read after the group is saved, so the test relies on save setting the id
		// on the object it is given.
		hammer.setGroup(tools.getId());
		new ProductService(context).save(hammer);
		brush.setName("Brush");
		brush.setGroup(paint.getId());
		new ProductService(context).save(brush);
		acme.setName("Acme");
		new ProviderService(context).save(acme);
		bob.setName("Bob");
		new CustomerService(context).save(bob);
	}

	@Test
	public void stockInJob() {
		App app = new App();
		app.menu(R.id.menuInsert);
		app.click(R.id.cmdNew);
		Calendar today = Calendar.getInstance();
		// The new form defaults to today in unpadded day/month/year form. On the fifth of March,
		// for example, it shows "5/3/2024", not "05/03/2024".
		assertEquals(today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH) + 1) + "/"
				+ today.get(Calendar.YEAR), app.text(R.id.txtInsertDate));

		refusesUntilFilled(app, R.id.spProvider, "Acme", R.string.lblSelectProvider);
		app.click(R.id.cmdSelectDate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month in DatePicker counts from 0, so 1 is February and the field shows "3/2/2024".
		picker.updateDate(2024, 1, 3);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.idle();
		assertEquals("3/2/2024", app.text(R.id.txtInsertDate));
		// A lone "." is not a number, so Save treats the amount as missing.
		app.type(R.id.txtAmount, ".");
		app.click(R.id.cmdSave);
		assertEquals(app.string(R.string.lblFillAmount), app.toast());
		app.type(R.id.txtAmount, "5");
		app.type(R.id.txtObservation, "first lot");
		app.click(R.id.cmdSave);
		assertEquals(app.string(R.string.lblSuccessfullySaved), app.toast());
		assertEquals("5.0", app.text(R.id.txtBalance));

		app.click(R.id.cmdBack);
		// The total text starts with a space, so one row reads " 1".
		assertEquals(" 1", app.text(R.id.txtTotal));
		assertEquals("Acme", app.row(0, R.id.txtProvider));
		assertEquals("3/2/2024", app.row(0, R.id.txtMovementDate));
		app.tapRow(0);
		assertDetail(app, R.id.txtProvider, "Acme", "5.0", "3/2/2024");

		app.click(R.id.cmdUpdate);
		assertEquals("5.0", app.text(R.id.txtAmount));
		assertEquals("first lot", app.text(R.id.txtObservation));
		app.type(R.id.txtAmount, "7");
		app.click(R.id.cmdSave);
		assertEquals("7.0", app.text(R.id.txtBalance));
		// The first Back returns from the form to the detail screen, and the second returns to the
		// list.
		app.click(R.id.cmdBack);
		app.click(R.id.cmdBack);
		assertEquals(" 1", app.text(R.id.txtTotal));
		assertEquals("7.0", app.row(0, R.id.txtAmount));

		app.tapRow(0);
		app.click(R.id.cmdRemove);
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(" 0", app.text(R.id.txtTotal));
	}

	@Test
	public void stockOutJob() throws Exception {
		saved(MovementType.IN, 10);
		App app = new App();
		app.menu(R.id.menuRemove);
		app.click(R.id.cmdNew);

		refusesUntilFilled(app, R.id.spCustomer, "Bob", R.string.lblSelectCustomer);
		// The balance of Hammer in North is the 10 stocked in before the app started.
		assertEquals("10.0", app.text(R.id.txtBalance));
		app.type(R.id.txtAmount, ".");
		app.click(R.id.cmdSave);
		assertEquals(app.string(R.string.lblFillAmount), app.toast());
		app.type(R.id.txtAmount, "11");
		app.click(R.id.cmdSave);
		// An amount of 11 exceeds the balance of 10, so Save is refused.
		assertEquals(app.string(R.string.lblInsufficientBalance), app.toast());
		app.type(R.id.txtAmount, "4");
		app.type(R.id.txtObservation, "first lot");
		app.click(R.id.cmdSave);
		assertEquals("6.0", app.text(R.id.txtBalance));

		app.click(R.id.cmdBack);
		assertEquals(" 1", app.text(R.id.txtTotal));
		assertEquals("Bob", app.row(0, R.id.txtCustomer));
		// The date is read from the row because the form defaulted it to today.
		String date = app.row(0, R.id.txtMovementDate);
		app.tapRow(0);
		assertDetail(app, R.id.txtCustomer, "Bob", "4.0", date);

		app.click(R.id.cmdUpdate);
		assertEquals("4.0", app.text(R.id.txtAmount));
		app.click(R.id.cmdSave);
		assertEquals(app.string(R.string.lblSuccessfullySaved), app.toast());
		// The stored 4 is left out of the check, so 6.5 is allowed: 10 − 6.5 = 3.5.
		app.type(R.id.txtAmount, "6.5");
		app.click(R.id.cmdSave);
		assertEquals("3.5", app.text(R.id.txtBalance));

		// Removing the stock-in of 10 would leave 0 − 6.5, so the removal is refused. Removing the
		// stock-out afterwards brings the list down to zero rows.
		app.menu(R.id.menuInsert);
		app.tapRow(0);
		app.click(R.id.cmdRemove);
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(app.string(R.string.lblInsufficientBalance), app.toast());
		app.menu(R.id.menuRemove);
		app.tapRow(0);
		app.click(R.id.cmdRemove);
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(app.string(R.string.lblSuccessfullyRemoved), app.toast());
		assertEquals(" 0", app.text(R.id.txtTotal));
	}

	/**
	 * On a new movement form: Save names each missing choice in turn (warehouse, product, the
	 * provider or customer, amount); picking a group narrows the products, and picking a product
	 * shows its balance in the warehouse.
	 */
	private void refusesUntilFilled(App app, int partySpinner, String party, int partyMessage) {
		assertFalse(app.shown(R.id.tblValueBalance));
		app.click(R.id.cmdSave);
		assertEquals(app.string(R.string.lblSelectWarehouse), app.toast());
		app.pick(R.id.spWarehouse, "North");
		app.click(R.id.cmdSave);
		assertEquals(app.string(R.string.lblSelectProduct), app.toast());
		app.pick(R.id.spGroup, "Tools");
		// Brush is in Paint, so after Tools is picked it must not be among the two product
		// entries.
		assertEquals(2, ((Spinner) app.activity.findViewById(R.id.spProduct)).getCount());
		app.pick(R.id.spProduct, "Hammer");
		assertTrue(app.shown(R.id.tblValueBalance));
		app.click(R.id.cmdSave);
		assertEquals(app.string(partyMessage), app.toast());
		app.pick(partySpinner, party);
		app.click(R.id.cmdSave);
		assertEquals(app.string(R.string.lblFillAmount), app.toast());
	}

	private void assertDetail(App app, int partyView, String party, String amount, String date) {
		assertEquals("North", app.text(R.id.txtWarehouse));
		assertEquals("Tools", app.text(R.id.txtGroup));
		assertEquals("Hammer", app.text(R.id.txtProduct));
		assertEquals(party, app.text(partyView));
		assertEquals(amount, app.text(R.id.txtAmount));
		assertEquals(date, app.text(R.id.txtInputDate));
		assertEquals("first lot", app.text(R.id.txtObservation));
	}

	/**
	 * The movement records both Acme and Bob, whatever its type.
	 */
	private Movement saved(MovementType type, double amount) throws InsufficientBalanceException {
		Movement movement = movement(north, hammer, type, acme.getId(), bob.getId());
		movement.setAmount(amount);
		service.save(movement);
		return movement;
	}

	/**
	 * When edited is given, its type is kept and the type argument is ignored.
	 */
	private void assertRefused(MovementType type, double amount, Movement edited) {
		Movement movement = edited != null ? edited : movement(north, hammer, type, acme.getId(), bob.getId());
		movement.setAmount(amount);
		assertThrows(InsufficientBalanceException.class, () -> service.save(movement));
	}

	@Test
	public void newStockOutCannotExceedTheBalance() throws Exception {
		// Stocking out exactly the 10 in stock is accepted, which shows that a balance of zero is
		// allowed.
		saved(MovementType.IN, 10);
		assertRefused(MovementType.OUT, 10.5, null);
		saved(MovementType.OUT, 10);
		assertEquals(0, service.getBalanceWarehouseProduct(north.getId(), hammer.getId()), 0);
	}

	@Test
	public void editedMovementIsCheckedWithoutItsStoredAmount() throws Exception {
		// The balance is 10 − 6 = 4. Each edit is checked against the balance without the
		// movement's stored amount. Lowering the stock-in to 5 gives −6 + 5 = −1. Raising the
		// stock-out to 10.5 gives 10 − 10.5 = −0.5. Turning the stock-in into a stock-out of 1
		// gives −6 − 1 = −7.
		Movement in = saved(MovementType.IN, 10);
		Movement out = saved(MovementType.OUT, 6);
		assertRefused(MovementType.IN, 5, service.getMovementById(in.getId()));
		assertRefused(MovementType.OUT, 10.5, service.getMovementById(out.getId()));
		Movement inTurnedOut = service.getMovementById(in.getId());
		inTurnedOut.setMovementType(MovementType.OUT.getCode());
		assertRefused(MovementType.OUT, 1, inTurnedOut);
		// Moving the stock-in to Brush takes its 10 away from Hammer, which leaves −6. Moving the
		// stock-out to Brush needs 6 where Brush holds 0.
		Movement inMoved = service.getMovementById(in.getId());
		inMoved.setProduct(brush.getId());
		assertRefused(MovementType.IN, 10, inMoved);
		Movement outMoved = service.getMovementById(out.getId());
		outMoved.setProduct(brush.getId());
		assertRefused(MovementType.OUT, 6, outMoved);

		// An edit of 8 in and 8 out leaves exactly 0, and the count of two shows that edits update
		// the stored rows rather than adding new ones.
		Movement lowerIn = service.getMovementById(in.getId());
		lowerIn.setAmount(8);
		service.save(lowerIn);
		Movement higherOut = service.getMovementById(out.getId());
		higherOut.setAmount(8);
		service.save(higherOut);
		assertEquals(0, service.getBalanceWarehouseProduct(north.getId(), hammer.getId()), 0);
		assertEquals(2, service.list().size());
	}

	@Test
	public void recycledStockOutRowShowsNoCustomerWhereTheMovementHasNone() throws Exception {
		saved(MovementType.IN, 100);
		// The movement on day 1 has no provider and no customer (id 0), while the movements on
		// days 2 to 6 name Bob.
		for (int day = 1; day <= 6; day++) {
			Movement out = movement(north, hammer, MovementType.OUT, 0, day > 1 ? bob.getId() : 0);
			out.setMovementDate(DateUtil.getDate(day, 3, 2024));
			service.save(out);
		}
		App app = new App();
		app.menu(R.id.menuRemove);
		ListView list = app.list();
		// The list scrolls by half a screen at a time, at most 20 times, until position 5 is laid
		// out. The row shown there is then a view reused from a row that showed Bob.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < 5; i++) {
			list.scrollListBy(list.getHeight() / 2);
			app.idle();
		}
		// The last row on screen is expected to be the movement of 1 March, and its customer text
		// must be empty rather than left over from the reused row.
		assertEquals("1/3/2024", app.row(list.getChildCount() - 1, R.id.txtMovementDate));
		assertEquals("", app.row(list.getChildCount() - 1, R.id.txtCustomer));
	}

	@Test
	public void removingStockInCannotLeaveLessThanZero() throws Exception {
		// The balance is 10 + 2 − 9 = 3. Removing first would leave 2 − 9 = −7, so it is refused.
		// After second is removed the balance is 1, after out is removed it is 10, and then
		// removing first leaves 0.
		Movement first = saved(MovementType.IN, 10);
		Movement second = saved(MovementType.IN, 2);
		Movement out = saved(MovementType.OUT, 9);
		assertThrows(InsufficientBalanceException.class, () -> service.remove(first));
		service.remove(second);
		service.remove(out);
		service.remove(first);
		assertEquals(0, service.list().size());
	}
}
