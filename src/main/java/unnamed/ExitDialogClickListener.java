/*
 * Finishes the held MainActivity on any click, whatever the button or dialog, so the terms
 * dialog's Exit closes the launcher screen.
 */
package unnamed;

import android.content.DialogInterface;

import isaac.dev.coderph.MainActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;

	public ExitDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
