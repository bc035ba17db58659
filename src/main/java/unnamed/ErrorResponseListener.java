/*
 * The failure ends at standard output: no dialog, retry or state change follows, and the device
 * info test detects it by capturing that output.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import isaac.dev.coderph.MainActivity;

/**
 * Prints the error of the device info request.
 */
public class ErrorResponseListener implements Response.ErrorListener {

	public final MainActivity activity;

	public ErrorResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println(error);
	}
}
