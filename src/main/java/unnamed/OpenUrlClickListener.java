/*
 * Dialog click handler that opens a link. It builds an intent from a decrypted action and sets its
 * data to a decrypted prefix joined with the stored url. If starting it throws, it prints the
 * trace and starts a second intent with another decrypted action and no data.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import isaac.dev.coderph.MainActivity;

public class OpenUrlClickListener implements DialogInterface.OnClickListener {


	public final MainActivity activity;


	public final String url;

	public OpenUrlClickListener(MainActivity activity, String url) {
		this.activity = activity;

		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {


		try {

			final Intent intent = new Intent(StringDecryptor.decrypt(-15992145328052L));

			// url is appended with no encoding after the prefix.
			intent.setData(Uri.parse(StringDecryptor.decrypt(-16189713823668L) + url));


			activity.startActivity(intent);

		} catch (Exception ex) {


			ex.printStackTrace();
			// Fallback launch; an exception here is not caught and reaches the dialog's caller.
			final Intent intent2 = new Intent(StringDecryptor.decrypt(-16228368529332L));
			activity.startActivity(intent2);


		}

	}

}
