package com.telnofen.warehousemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnofen.warehousemanager.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Drives the app as a user does: started from the launcher intent, then menu, buttons, fields,
 * rows, spinners and dialogs.
 */
class App {

	final MainActivity activity;

	App() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telnofen.warehousemanager");
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idle();
	}

	/** Runs what the main thread has due, layout and spinner callbacks included. */
	void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	void menu(int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		idle();
	}

	void click(int viewId) {
		activity.findViewById(viewId).performClick();
		idle();
	}

	void back() {
		activity.backScreen();
		idle();
	}

	void type(int viewId, String text) {
		((TextView) activity.findViewById(viewId)).setText(text);
	}

	String text(int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	boolean shown(int viewId) {
		return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
	}

	ListView list() {
		return (ListView) activity.findViewById(R.id.list);
	}

	/** The text of one view of a list row, as the list has laid it out on screen. */
	String row(int position, int viewId) {
		View row = list().getChildAt(position);
		if (row == null) {
			throw new AssertionError("row " + position + " is not on screen");
		}
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	void tapRow(int position) {
		list().performItemClick(null, position, 0);
		idle();
	}

	/** Selects the spinner item that shows this text. */
	void pick(int spinnerId, String shown) {
		Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (shown.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
		throw new AssertionError(shown + " is not in the spinner");
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the open dialog. */
	void answer(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	String string(int resId) {
		return activity.getString(resId);
	}
}
