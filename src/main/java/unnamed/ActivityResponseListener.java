/*
 * Parses each answer as a JSON object and, once the terms and url strings are both read, marks the
 * terms as showing, dismisses the current dialog and shows a non-cancelable terms dialog in its
 * place. Its buttons hand on the parsed object and raw text to accept, open the url, or finish the
 * activity.
 */
package unnamed;

import android.app.AlertDialog;

import com.android.volley.ParseError;
import com.android.volley.Response;

import isaac.dev.coderph.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's answer into the terms dialog, which takes the waiting dialog's place.
 */
public class ActivityResponseListener implements Response.Listener<String> {

	public final MainActivity activity;

	public ActivityResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			final JSONObject json = new JSONObject(response);
			// Built before anything changes, so an answer without terms or url leaves the
			// waiting dialog to the error dialog.
			final AlertDialog terms = new AlertDialog.Builder(activity)
					.setMessage(json.getString("terms"))
					.setCancelable(false)
					.setPositiveButton("Accept", new AcceptTermsClickListener(this, json, response))
					.setNeutralButton("Open link", new OpenUrlClickListener(activity, json.getString("url")))
					.setNegativeButton("Exit", new ExitDialogClickListener(activity))
					.create();

			MainActivity.showingTerms = true;
			activity.dialog.dismiss();
			activity.dialog = terms;
			activity.dialog.show();

		} catch (JSONException ex) {
			// A bad answer takes the same Retry path as a network failure.
			new ErrorDialogListener(activity).onErrorResponse(new ParseError(ex));
		}
	}
}
