package com.fenrevik.enggkapp.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenrevik.enggkapp.R;

public class AlertDialogManager {

	/**
	 * Shows a dialog with an OK button that dismisses it. A false status marks the dialog as an
	 * error with the alert icon.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		if (!status) {
			alertDialog.setIcon(R.drawable.alert);
		}
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
