/*
 * Dismisses whatever dialog the activity holds and shows a fresh Retry dialog, for network
 * failures and unparsable answers alike.
 */
package unnamed;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import isaac.dev.coderph.MainActivity;

/**
 * Shows a failed load with a Retry button, which loads the terms again in the waiting dialog.
 */
public class ErrorDialogListener implements Response.ErrorListener {

	public final MainActivity activity;

	public ErrorDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The waiting dialog is kept aside, not replaced: Retry shows it again with its own
		// button.
		activity.dialog.dismiss();
		// Not kept in activity.dialog and not cancelable, so its Retry button is the only way out
		// of it.
		new AlertDialog.Builder(activity)
				.setMessage("Could not reach the server.")
				.setCancelable(false)
				.setPositiveButton("Retry", new ConfirmDialogClickListener(activity))
				.show();
	}
}
