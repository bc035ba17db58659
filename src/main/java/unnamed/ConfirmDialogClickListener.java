/*
 * Reacts to a dialog button in two stages. First it turns the activity's shared dialog into a
 * non-cancelable notice whose single button uses ExitDialogClickListener, and shows it. Then it
 * queues a GET request on the shared Volley queue. The URL comes from two StringReplacer passes:
 * one turns an embedded string into JSON, the other applies a value from that JSON to a template.
 * Responses go to ActivityResponseListener and errors to ErrorDialogListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import isaac.dev.coderph.MainActivity;

import org.json.JSONObject;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;


	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {

			final String message = StringDecryptor.decrypt(-22928517511092L);


			activity.dialog.setMessage(message);
			// Not cancelable, so the dialog can be left only through the button set below.
			activity.dialog.setCancelable(false);


			final String buttonLabel = StringDecryptor.decrypt(-23113201104820L);

			activity.dialog.setButton(buttonLabel, new ExitDialogClickListener(activity));


			activity.dialog.show();


			final String key = StringDecryptor.decrypt(-88156185835444L);
			final String input = StringDecryptor.decrypt(-91046698825652L);

			String url;


			try {
				final JSONObject json = new JSONObject(StringReplacer.transform(input, key));

				// Same constant as input above, so both passes start from one string and differ
				// only in the key applied.
				final String template = StringDecryptor.decrypt(-91046698825652L);

				url = StringReplacer.transform(template, json.getString(StringDecryptor.decrypt(-91416066013108L)));


			} catch (Exception ex) {
				ex.printStackTrace();
				// A parse or transform failure leaves url null instead of ending the method.
				url = null;
			}


			// The dialog is shown before this call, so it stays visible while the request is in
			// flight.
			RequestQueueHolder.getQueue(activity).add(new StringRequest(Request.Method.GET,
					url,
					new ActivityResponseListener(activity),
					new ErrorDialogListener(activity)));


		} catch (Exception ex) {

			System.out.println(ex);

		}


	}

	public ConfirmDialogClickListener(MainActivity activity) {
		this.activity = activity;


	}

}
