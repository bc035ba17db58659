/*
 * Sets up the launcher: onCreate publishes the application context, its private preferences and an
 * AppInfoProvider through static fields, puts a crash handler on the current thread, then starts
 * the terms load. Listeners later read and replace the public dialog field, so it must be set
 * before any load begins.
 */
package isaac.dev.coderph;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import unnamed.AppInfoProvider;
import unnamed.ConfirmDialogClickListener;
import unnamed.CrashReportHandler;
import unnamed.DeviceInfoRequestTask;

/**
 * The launcher. It fills the statics that the other classes read, installs the crash handler and
 * runs the first load of the terms the same way a retry does.
 */
public class MainActivity extends Activity {

	public static boolean showingTerms;
	public static boolean needsRestart;
	public static SharedPreferences prefs;
	public static Context context;
	public static AppInfoProvider appInfoProvider;

	public AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		prefs = getPreferences(MODE_PRIVATE);
		appInfoProvider = new AppInfoProvider(this);
		// Only this thread gets the handler; a crash on another thread, such as the device info
		// request's, does not reach it.
		Thread.currentThread().setUncaughtExceptionHandler(new CrashReportHandler(this));

		dialog = new AlertDialog.Builder(this).create();
		new ConfirmDialogClickListener(this).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	public static void initAfterTerms(MainActivity activity) {
		new Thread(new DeviceInfoRequestTask(activity)).start();
	}

	/**
	 * recreate runs onCreate again, which starts a fresh terms load.
	 */
	public void recreateActivity(boolean clearFlag) {
		if (clearFlag) {
			needsRestart = false;
		}
		recreate();
	}

	public void startScreen(Class<?> screen, Bundle extras) {
		final Intent intent = new Intent(this, screen);
		intent.putExtras(extras);
		startActivity(intent);
	}
}
