package com.telnofen.warehousemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.telnofen.warehousemanager.activity.MainActivity;
import com.telnofen.warehousemanager.fragment.ListWarehouseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app as the launcher does: the README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentOpensTheWarehouseList() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telnofen.warehousemanager");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListWarehouseFragment);
		assertEquals(" 0", ((android.widget.TextView) activity.findViewById(R.id.txtTotal)).getText().toString());
	}
}
