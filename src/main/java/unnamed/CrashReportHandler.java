/*
 * Handles uncaught exceptions by opening a report screen. It renders the throwable's stack trace
 * to a string and appends device and OS build fields, each wrapped in fixed decrypted labels. The
 * text is passed as an intent extra to ExceptionActivity. After starting that activity it ends its
 * own process, so the crashing process does not carry on. If building or launching the intent
 * throws, the failure is rethrown as a NoClassDefFoundError with the original message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {


	/**
	 * Context used to start ExceptionActivity.
	 */
	public final Activity activity;

	public CrashReportHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {


		// Captures printStackTrace output, including any cause chain, in memory so it can be
		// embedded in the report.
		final StringWriter res = new StringWriter();
		final PrintWriter pw = new PrintWriter(res);
		ex.printStackTrace(pw);


		//build error report
		final StringBuilder errorReport = new StringBuilder();
		errorReport.append(StringDecryptor.decrypt(-8093700470708L));
		errorReport.append(res.toString());
		errorReport.append(StringDecryptor.decrypt(-8295563933620L));

		// Each build field gets a prefix and a suffix label; the order is brand, device, model,
		// ID, product, SDK, release, incremental.
		errorReport.append(StringDecryptor.decrypt(-8493132429236L));
		errorReport.append(android.os.Build.BRAND);
		errorReport.append(StringDecryptor.decrypt(-8527492167604L));

		errorReport.append(StringDecryptor.decrypt(-8536082102196L));
		errorReport.append(android.os.Build.DEVICE);
		errorReport.append(StringDecryptor.decrypt(-8574736807860L));

		errorReport.append(StringDecryptor.decrypt(-8583326742452L));
		errorReport.append(android.os.Build.MODEL);
		errorReport.append(StringDecryptor.decrypt(-8617686480820L));

		errorReport.append(StringDecryptor.decrypt(-8626276415412L));
		errorReport.append(android.os.Build.ID);
		errorReport.append(StringDecryptor.decrypt(-8647751251892L));

		errorReport.append(StringDecryptor.decrypt(-8656341186484L));
		errorReport.append(android.os.Build.PRODUCT);
		errorReport.append(StringDecryptor.decrypt(-8699290859444L));

		errorReport.append(StringDecryptor.decrypt(-8707880794036L));
		errorReport.append(StringDecryptor.decrypt(-8866794583988L));
		// VERSION.SDK is the deprecated string form of the API level.
		errorReport.append(android.os.Build.VERSION.SDK);
		errorReport.append(StringDecryptor.decrypt(-8892564387764L));

		errorReport.append(StringDecryptor.decrypt(-8901154322356L));
		errorReport.append(android.os.Build.VERSION.RELEASE);
		errorReport.append(StringDecryptor.decrypt(-8944103995316L));

		errorReport.append(StringDecryptor.decrypt(-8952693929908L));
		errorReport.append(android.os.Build.VERSION.INCREMENTAL);
		errorReport.append(StringDecryptor.decrypt(-9012823472052L));

		errorReport.append(StringDecryptor.decrypt(-9021413406644L));
		errorReport.append(StringDecryptor.decrypt(-9201802033076L));


		try {


			Intent exceptionIntent = new Intent(activity, isaac.dev.coderph.ExceptionActivity.class);
			exceptionIntent.putExtra(StringDecryptor.decrypt(-9210391967668L), errorReport.toString());

			// If an ExceptionActivity is already in the task, the activities above it are cleared.
			exceptionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(exceptionIntent);


			// Called right after the launch request; System.exit with status 10 follows in case
			// the process is still running.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);


		} catch (Throwable throwable) {

			// Only the message is carried over; the caught throwable's stack trace is not
			// attached.
			throw new NoClassDefFoundError(throwable.getMessage());

		}

	}

}
