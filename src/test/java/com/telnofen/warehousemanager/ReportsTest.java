/*
 * Checks the report screens and MovementService's balance queries against stored movements. The
 * fields save two warehouses and two products at construction, and the constructor then saves a
 * provider and a customer. JUnit builds a new instance per test, so each test starts with these
 * six records. Two tests store four dated movements through stockFourMovements and read them on
 * screen, while the third stores rows through MovementRepository and reads the service's balance
 * lists.
 */
package com.telnofen.warehousemanager;

import static com.telnofen.warehousemanager.RecordsTest.movement;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telnofen.warehousemanager.enumeration.MovementType;
import com.telnofen.warehousemanager.model.Customer;
import com.telnofen.warehousemanager.model.Movement;
import com.telnofen.warehousemanager.model.Product;
import com.telnofen.warehousemanager.model.Provider;
import com.telnofen.warehousemanager.model.Warehouse;
import com.telnofen.warehousemanager.repository.MovementRepository;
import com.telnofen.warehousemanager.service.CustomerService;
import com.telnofen.warehousemanager.service.MovementService;
import com.telnofen.warehousemanager.service.ProductService;
import com.telnofen.warehousemanager.service.ProviderService;
import com.telnofen.warehousemanager.service.WarehouseService;
import com.telnofen.warehousemanager.to.ReportBalanceByProduct;
import com.telnofen.warehousemanager.to.ReportBalanceByWarehouse;
import com.telnofen.warehousemanager.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/**
 * The six reports, opened from the report menu, and MovementService's balance merging.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/**
	 * An application context, not an activity, so records can be saved before any App exists.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final Warehouse north = warehouse("North");
	private final Warehouse south = warehouse("South");
	private final Product hammer = product("Hammer");
	private final Product brush = product("Brush");
	private final Provider acme = new Provider();
	private final Customer bob = new Customer();

	/**
	 * Runs after the field initializers, so the warehouses and products are saved before acme and
	 * bob.
	 */
	public ReportsTest() {
		acme.setName("Acme");
		new ProviderService(context).save(acme);
		bob.setName("Bob");
		new CustomerService(context).save(bob);
	}

	@Test
	public void movementReportsListTheItemsMovementsNewestFirst() throws Exception {
		stockFourMovements();
		// The App is built after the movements are saved, so the report screens open on that data.
		App app = new App();
		app.menu(R.id.menuReport);

		// Report row 0 is by provider: Acme's IN movements on 5/3, 9/3 and 10/3 come back newest
		// first. The top row is the 10/3 entry, 4 Hammers at South.
		report(app, 0, R.id.spProvider, "Acme", "10/3/2024", "9/3/2024", "5/3/2024");
		assertEquals("Hammer", app.row(0, R.id.txtProduct));
		assertEquals("South", app.row(0, R.id.txtWarehouse));
		assertEquals("4.0", app.row(0, R.id.txtAmount));
		app.back();
		// Bob's only movement is the OUT on 7/3.
		report(app, 1, R.id.spCustomer, "Bob", "7/3/2024");
		app.back();
		// North holds the 9/3 Brush, the 7/3 Hammer out and the 5/3 Hammer in; South's 10/3 row is
		// left out.
		report(app, 2, R.id.spWarehouse, "North", "9/3/2024", "7/3/2024", "5/3/2024");
		app.back();
		// The Hammer rows span both warehouses.
		report(app, 3, R.id.spProduct, "Hammer", "10/3/2024", "7/3/2024", "5/3/2024");
		// Going back to the "Select" entry empties the list.
		app.pick(R.id.spProduct, "Select");
		assertEquals(0, app.list().getCount());
	}

	@Test
	public void balanceReportsShowInLessOut() throws Exception {
		stockFourMovements();
		App app = new App();
		app.menu(R.id.menuReport);

		// Row 5 is the balance by product. Hammer at North is 10 in less 3 out, 7.0, and at South
		// it is 4.0.
		app.tapRow(5);
		app.pick(R.id.spProduct, "Hammer");
		assertEquals("{North=7.0, South=4.0}", balances(app).toString());
		app.back();
		// Row 4 is the balance by warehouse. At North, Brush is 6.0 and Hammer is 7.0.
		app.tapRow(4);
		app.pick(R.id.spWarehouse, "North");
		assertEquals("{Brush=6.0, Hammer=7.0}", balances(app).toString());
	}

	@Test
	public void inAndOutRowsMergeIntoOneBalance() {
		MovementRepository repository = new MovementRepository(context);
		repository.save(amount(movement(north, hammer, MovementType.IN, acme.getId(), 0), 10));
		repository.save(amount(movement(north, hammer, MovementType.IN, acme.getId(), 0), 5));
		repository.save(amount(movement(north, hammer, MovementType.OUT, 0, bob.getId()), 3));
		repository.save(amount(movement(south, hammer, MovementType.OUT, 0, bob.getId()), 2));
		repository.save(amount(movement(north, brush, MovementType.OUT, 0, bob.getId()), 1));
		MovementService service = new MovementService(context);

		Map<String, Double> byProduct = new TreeMap<>();
		for (ReportBalanceByProduct row : service.getReportBalanceByProduct(hammer.getId())) {
			byProduct.put(row.getWarehouse(), row.getBalance());
		}
		assertEquals("{North=12.0, South=-2.0}", byProduct.toString());
		Map<String, Double> byWarehouse = new TreeMap<>();
		for (ReportBalanceByWarehouse row : service.getReportBalanceByWarehouse(north.getId())) {
			byWarehouse.put(row.getProduct(), row.getBalance());
		}
		assertEquals("{Brush=-1.0, Hammer=12.0}", byWarehouse.toString());
	}

	/** Opens the report at this row of the report menu, picks the item and checks the dates. */
	private void report(App app, int position, int spinner, String item, String... dates) {
		app.tapRow(position);
		app.pick(spinner, item);
		// The count must match first, so an extra row fails even when the listed dates match.
		assertEquals(dates.length, app.list().getCount());
		for (int i = 0; i < dates.length; i++) {
			assertEquals(dates[i], app.row(i, R.id.txtMovementDate));
		}
	}

	private Map<String, String> balances(App app) {
		// A TreeMap sorts by name, so the result does not depend on the order of the list rows.
		Map<String, String> balances = new TreeMap<>();
		for (int i = 0; i < app.list().getCount(); i++) {
			balances.put(app.row(i, R.id.txtName), app.row(i, R.id.txtBalance));
		}
		return balances;
	}

	/** Hammer: in 10 on 5/3 and out 3 on 7/3 at North, in 4 on 10/3 at South; Brush: in 6 on 9/3 at North. */
	private void stockFourMovements() throws Exception {
		stock(north, hammer, MovementType.IN, 10, 5);
		stock(south, hammer, MovementType.IN, 4, 10);
		stock(north, hammer, MovementType.OUT, 3, 7);
		stock(north, brush, MovementType.IN, 6, 9);
	}

	/**
	 * IN movements carry acme and customer 0, and OUT movements carry bob and provider 0; the date
	 * is the given day in month 3 of 2024, shown as "day/3/2024".
	 */
	private void stock(Warehouse warehouse, Product product, MovementType type, double amount, int day)
			throws Exception {
		boolean in = type == MovementType.IN;
		Movement movement = amount(movement(warehouse, product, type, in ? acme.getId() : 0, in ? 0 : bob.getId()), amount);
		movement.setMovementDate(DateUtil.getDate(day, 3, 2024));
		new MovementService(context).save(movement);
	}

	/**
	 * Replaces the amount of 1 that movement sets and returns the same object.
	 */
	private static Movement amount(Movement movement, double amount) {
		movement.setAmount(amount);
		return movement;
	}

	private Warehouse warehouse(String name) {
		Warehouse warehouse = new Warehouse();
		warehouse.setName(name);
		new WarehouseService(context).save(warehouse);
		return warehouse;
	}

	private Product product(String name) {
		Product product = new Product();
		product.setName(name);
		product.setGroup(1);
		new ProductService(context).save(product);
		return product;
	}
}
