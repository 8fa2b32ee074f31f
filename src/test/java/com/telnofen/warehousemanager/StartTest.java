/*
 * Checks that a new App opens on an empty warehouse list and that each menu entry opens its own
 * list screen. The menu test walks two matching arrays and ends on the report menu, whose six
 * entries it then checks.
 */
package com.telnofen.warehousemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnofen.warehousemanager.fragment.ListCustomerFragment;
import com.telnofen.warehousemanager.fragment.ListGroupFragment;
import com.telnofen.warehousemanager.fragment.ListInsertFragment;
import com.telnofen.warehousemanager.fragment.ListProductFragment;
import com.telnofen.warehousemanager.fragment.ListProviderFragment;
import com.telnofen.warehousemanager.fragment.ListRemoveFragment;
import com.telnofen.warehousemanager.fragment.ListReportFragment;
import com.telnofen.warehousemanager.fragment.ListWarehouseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does (the README's start command runs this class) and opens
 * each screen of the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentOpensTheWarehouseList() {
		App app = new App();

		assertTrue(app.screen() instanceof ListWarehouseFragment);
		// The total carries a leading space, so no records reads " 0".
		assertEquals(" 0", app.text(R.id.txtTotal));
	}

	@Test
	public void menuOpensEachTopLevelScreen() {
		App app = new App();
		// items[i] must open screens[i]. Warehouse comes late so that returning to the first
		// screen is checked too, and Report comes last so the lines after the loop read the report
		// menu.
		int[] items = { R.id.menuProvider, R.id.menuCustomer, R.id.menuGroup, R.id.menuProduct,
				R.id.menuInsert, R.id.menuRemove, R.id.menuWarehouse, R.id.menuReport };
		Class<?>[] screens = { ListProviderFragment.class, ListCustomerFragment.class,
				ListGroupFragment.class, ListProductFragment.class, ListInsertFragment.class,
				ListRemoveFragment.class, ListWarehouseFragment.class, ListReportFragment.class };

		for (int i = 0; i < items.length; i++) {
			app.menu(items[i]);
			assertEquals(screens[i], app.screen().getClass());
		}
		assertEquals(6, app.list().getCount());
		// The first report entry is movements by provider, the same entry ReportsTest opens at row
		// 0.
		assertEquals(app.string(R.string.lblListMovementsByProvider), app.row(0, R.id.txtName));
	}
}
