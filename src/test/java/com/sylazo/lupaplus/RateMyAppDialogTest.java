/*
 * Robolectric tests for RateMyAppDialog. Before each test, setup shows the dialog in a
 * FragmentActivity and attaches a listener that records each callback by name. Each button test
 * clicks one button, then checks three things: whether the stored answer reports rate-ready,
 * whether a store intent was started, and the order of the callbacks. A last test checks that the
 * launch flag follows setStatusLaunch.
 */
package com.sylazo.lupaplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateMyAppDialogTest {
	/**
	 * Holds callback names in the order they fire, so the tests can check that each button's own
	 * callback comes before onDismiss.
	 */
	private final List<String> calls = new ArrayList<String>();
	private FragmentActivity activity;
	private AlertDialog dialog;

	@Before
	public void showDialog() {
		activity = Robolectric.setupActivity(FragmentActivity.class);
		RateMyAppDialog fragment = new RateMyAppDialog();
		fragment.setRateMyAppDialog(new RateMyAppDialog.OnDismissRateDialogListener() {
			public void onClickNow() { calls.add("now"); }
			public void onClickLater() { calls.add("later"); }
			public void onClickNever() { calls.add("never"); }
			public void onDismiss() { calls.add("dismiss"); }
		});
		fragment.show(activity.getSupportFragmentManager(), "rate");
		// Runs the queued show transaction now, so the dialog exists before getDialog is read.
		activity.getSupportFragmentManager().executePendingTransactions();
		dialog = (AlertDialog) fragment.getDialog();
	}

	private void click(int button) {
		dialog.getButton(button).performClick();
		// Runs queued main-thread work, so callbacks posted by the click, such as the dismiss
		// callback, have finished before the asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void showsMessageAndThreeButtons() {
		assertEquals("Please write a review of this app.", shadowOf(dialog).getMessage());
		assertEquals("Rate now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void rateNowStoresAnswerAndOpensStorePage() {
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(RateMyAppDialog.isRateReady(activity));
		// getNextStartedActivity takes the oldest recorded start request from the queue; null
		// means no activity was started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.sylazo.lupaplus", intent.getDataString());
		assertEquals(Arrays.asList("now", "dismiss"), calls);
	}

	@Test
	public void laterStoresNothing() {
		click(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(RateMyAppDialog.isRateReady(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(Arrays.asList("later", "dismiss"), calls);
	}

	@Test
	public void noStoresAnswerWithoutOpeningStore() {
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(RateMyAppDialog.isRateReady(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(Arrays.asList("never", "dismiss"), calls);
	}

	@Test
	public void launchFlagFollowsSetStatusLaunch() {
		// The flag must read false before anything sets it, and then follow each true or false
		// write.
		assertFalse(RateMyAppDialog.isLaunchDialog(activity));
		RateMyAppDialog.setStatusLaunch(activity, true);
		assertTrue(RateMyAppDialog.isLaunchDialog(activity));
		RateMyAppDialog.setStatusLaunch(activity, false);
		assertFalse(RateMyAppDialog.isLaunchDialog(activity));
	}
}
