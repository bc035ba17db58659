/*
 * Displays the report string from its starting intent in one TextView that is the whole content
 * view, where the crash test finds it as content's first child.
 */
package isaac.dev.coderph;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.StringDecryptor;

/**
 * Shows the crash report that CrashReportHandler puts into its intent.
 */
public class ExceptionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView report = new TextView(this);
		// Read under the same key that the handler writes.
		report.setText(getIntent().getStringExtra(StringDecryptor.decrypt(-9210391967668L)));
		setContentView(report);
	}
}
