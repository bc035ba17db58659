/*
 * Runnable that fills a format string with the app version, a value read from Settings.Secure and
 * Build.MODEL. It then queues the result as a GET request with SuccessResponseListener and
 * ErrorResponseListener. The format string comes from a StringReplacer pass followed by one
 * substring replacement. Every exception inside run is swallowed, so a failure sends nothing.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import isaac.dev.coderph.MainActivity;

/**
 * sends the app version, a secure setting and the device model to the server
 */

public class DeviceInfoRequestTask implements Runnable {

	public final isaac.dev.coderph.MainActivity activity;


	@Override
	public void run() {
		try {


			String version_name = MainActivity.appInfoProvider.getAppVersion();

			// Reads through the static MainActivity.context rather than the activity field.
			String app_id = Settings.Secure.getString(MainActivity.context.getContentResolver(), StringDecryptor.decrypt(-23065956464564L));


			final String model = Build.MODEL;

			String url;


			try {

				final String replacement = StringDecryptor.decrypt(-91506260326324L);
				final String key = StringDecryptor.decrypt(-91574979803060L);
				final String input = StringDecryptor.decrypt(-91046698825652L);

				// Starts from the same constant used in ConfirmDialogClickListener, but with a
				// different key and an extra replace.
				url = StringReplacer.transform(input, key).replace(StringDecryptor.decrypt(-92957959272372L), replacement);

			} catch (Exception ex) {

				ex.printStackTrace();
				url = null;

			}


			// Placeholders are filled in order: version, setting value, model. A null url makes
			// String.format throw, which the outer catch absorbs, so no request is queued.
			final String requestUrl = String.format(url, version_name, app_id, model);


			RequestQueueHolder.getQueue(activity).add(new StringRequest(Request.Method.GET,
					requestUrl,
					new SuccessResponseListener(activity),
					new ErrorResponseListener(activity)));


		} catch (Exception ex) {

			// failures are ignored

		}

	}

	public DeviceInfoRequestTask(isaac.dev.coderph.MainActivity activity) {

		this.activity = activity;
	}

}
