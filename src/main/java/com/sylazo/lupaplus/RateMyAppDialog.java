/*
 * Shows a three-button prompt asking the user to review the app, and keeps two boolean flags in a
 * private preferences file. The "ok" and "no" buttons both store the rated flag as true, while
 * "later" stores nothing. Each button and the dismissal report to the listener, which must be set
 * through setRateMyAppDialog before showing because nothing guards against null. Static helpers
 * read and write the flags without an instance.
 */
package com.sylazo.lupaplus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

@SuppressLint("ValidFragment")
public class RateMyAppDialog extends DialogFragment {
	private static final String PREFERENCES_RATE = "preferences_rate";
	private static final String KEY_IS_RATE = "is_rate";
	private static final String KEY_LAUNCH = "launch_rate_dialog";

	private OnDismissRateDialogListener mListener;

	public void setRateMyAppDialog(OnDismissRateDialogListener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.write_your_review);
		builder.setPositiveButton(R.string.rate_dialog_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The flag is committed before the store page opens, so the choice is
						// already saved when this activity leaves the foreground.
						RateMyAppDialog.setRateStatus(getActivity(), true);
						Social.openPlayStoreAtApp(getActivity(), getActivity()
								.getPackageName());
						mListener.onClickNow();
					}
				});
		builder.setNeutralButton(R.string.rate_dialog_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The rated flag stays false here, so isRateReady keeps returning false.
						mListener.onClickLater();
					}
				});
		builder.setNegativeButton(R.string.rate_dialog_no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RateMyAppDialog.setRateStatus(getActivity(), true);
						mListener.onClickNever();
					}
				});

		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// AlertDialog buttons dismiss the dialog by default, so a button press reaches the
		// listener twice: first its click method, then this call.
		mListener.onDismiss();
		super.onDismiss(dialog);
	}

	public static boolean isRateReady(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFERENCES_RATE, Context.MODE_PRIVATE);
		// With no stored value the default false is returned, so a fresh install reads as not yet
		// rated.
		return prefs.getBoolean(KEY_IS_RATE, false);
	}

	public static boolean isLaunchDialog(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFERENCES_RATE, Context.MODE_PRIVATE);
		return prefs.getBoolean(KEY_LAUNCH, false);
	}

	public static void setStatusLaunch(Context context, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFERENCES_RATE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_LAUNCH, value);
		// commit writes synchronously; its success result is ignored.
		editor.commit();
	}

	public static void setRateStatus(Context context, boolean status) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFERENCES_RATE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_IS_RATE, status);
		editor.commit();
	}

	public interface OnDismissRateDialogListener {
		public void onClickNow();

		public void onClickLater();

		public void onClickNever();

		public void onDismiss();
	}

}
