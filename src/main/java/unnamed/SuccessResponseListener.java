/*
 * A successful device info answer ends at standard output: the body is printed whole, with nothing
 * parsed, stored or shown.
 */
package unnamed;

import com.android.volley.Response;

import isaac.dev.coderph.MainActivity;

/**
 * Prints the server's answer to the device info request.
 */
public class SuccessResponseListener implements Response.Listener<String> {

	public final MainActivity activity;

	public SuccessResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		System.out.println(response);
	}
}
