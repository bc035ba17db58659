/*
 * Robolectric tests drive MainActivity through its terms flow: the first load, which they expect
 * to fail and leave the Retry dialog up, then answers fed by hand to ActivityResponseListener to
 * check the accept, open-link and error paths, plus the crash handler and the device info request.
 * Volley works on its own threads and posts results to the paused main looper, so helpers poll and
 * idle that looper. MainActivity's static fields carry over between tests, so a test that depends
 * on needsRestart sets it itself.
 */
package isaac.dev.coderph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.StringDecryptor.decrypt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityResponseListener;
import unnamed.OpenUrlClickListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String UNREACHABLE = "Could not reach the server.";

	// Each putString line of AcceptTermsClickListener: its preference key, then its answer field.
	private static final long[][] FIELDS = {
			{-9438025234356L, -9493859809204L}, {-9549694384052L, -9614118893492L},
			{-9678543402932L, -9742967912372L}, {-9807392421812L, -9871816931252L},
			{-9936241440692L, -9983486080948L}, {-10030730721204L, -10086565296052L},
			{-10142399870900L, -10206824380340L}, {-10271248889780L, -10318493530036L},
			{-10365738170292L, -10430162679732L}, {-10494587189172L, -10584781502388L}};

	/**
	 * Up to 200 rounds 25 ms apart, about 5 s in all, each idling the main looper so posted
	 * callbacks run; the final assert fails the test if the condition never held.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * String.valueOf turns a null message into the text "null", so comparing it with an expected
	 * message just fails instead of throwing.
	 */
	private static String latestMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Runs everything then queued on the main looper, so the listener's effects, such as
	 * dismissals and started activities, are visible on return.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// MainActivity once its first load has failed, as it always does while the address is hidden.
	private static MainActivity started() throws InterruptedException {
		// setup() runs create through resume, so onCreate starts the first load and the waiting
		// dialog is shown.
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> UNREACHABLE.equals(latestMessage()));
		return activity;
	}

	/**
	 * Each accept field gets "value" plus its id, e.g. id -9493859809204 gets
	 * "value-9493859809204", so every stored copy can be traced to its field; the two arrays check
	 * that arrays are stored as JSON text.
	 */
	private static JSONObject answer() throws Exception {
		final JSONObject json = new JSONObject().put("terms", "The terms").put("url", "example.org/terms");
		for (long[] field : FIELDS) {
			json.put(decrypt(field[1]), "value" + field[1]);
		}
		json.put(decrypt(-10726515423156L), new JSONArray().put(1));
		return json.put(decrypt(-10795234899892L), new JSONArray().put("b"));
	}

	/**
	 * Skips Volley and returns the last dialog built: the terms dialog, or the error dialog when
	 * parsing failed.
	 */
	private static AlertDialog terms(MainActivity activity, String answer) {
		new ActivityResponseListener(activity).onResponse(answer);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Reads the layout PreferenceWriter uses: a file named by the id, holding one string under
	 * that same name.
	 */
	private static String stored(MainActivity activity, long name) {
		return activity.getSharedPreferences(decrypt(name), 0).getString(decrypt(name), null);
	}

	@Test
	public void startShowsWaitingDialogThenErrorWithRetry() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Volley's error may land while setup idles: the waiting dialog is checked as shown
		final AlertDialog waiting = activity.dialog;
		assertTrue(ShadowDialog.getShownDialogs().contains(waiting));
		assertEquals(decrypt(-22928517511092L), String.valueOf(shadowOf(waiting).getMessage()));

		idleUntil(() -> UNREACHABLE.equals(latestMessage()));
		final AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// The error path dismisses the waiting dialog without replacing it, which is why it can
		// reappear on Retry.
		assertFalse(waiting.isShowing());

		// the click alone: the retried request may fail as soon as it is queued
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One task runs the posted click handling without draining later posts, such as the
		// retried request's failure, which would hide the waiting dialog again.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(waiting.isShowing());
		assertEquals(decrypt(-22928517511092L), String.valueOf(shadowOf(waiting).getMessage()));

		click(waiting, DialogInterface.BUTTON_POSITIVE);
		// The waiting dialog's own button closes the activity instead of loading again.
		assertTrue(activity.isFinishing());
		// the retried request still fails; let it land here
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != error);
	}

	@Test
	public void crashReportOpensExceptionActivity() throws Exception {
		final MainActivity activity = started();
		// onCreate ran on this test thread, so the handler it installed is read back here.
		final Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
		final IllegalStateException crash = new IllegalStateException("crash");
		// Turns the handler's process exit into an exception so the test JVM keeps running; every
		// other permission check passes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), crash);
			fail();
		} catch (NoClassDefFoundError expected) {
			assertTrue(expected.getMessage().contains("exit 10"));
		} finally {
			// Cleared in finally so the blocking manager never outlives this test.
			System.setSecurityManager(null);
		}

		// The handler starts ExceptionActivity before exiting; its report must hold the full stack
		// trace followed by brand, model and release.
		final Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExceptionActivity.class.getName(), next.getComponent().getClassName());
		final String report = next.getStringExtra(decrypt(-9210391967668L));
		final StringWriter trace = new StringWriter();
		crash.printStackTrace(new PrintWriter(trace));
		int at = report.indexOf(trace.toString());
		assertTrue(at >= 0);
		at += trace.toString().length();
		// Each search starts where the last match ended, so the loop also checks their order.
		for (String field : new String[] {Build.BRAND, Build.MODEL, Build.VERSION.RELEASE}) {
			at = report.indexOf(field, at);
			assertTrue(field, at >= 0);
		}

		// Starting ExceptionActivity with the same intent shows it reads the key the handler
		// wrote.
		final ExceptionActivity shown = Robolectric.buildActivity(ExceptionActivity.class, next).setup().get();
		final ViewGroup content = shown.findViewById(android.R.id.content);
		assertEquals(report, ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void acceptStoresTheAnswerAndOpensSplash() throws Exception {
		// Reset because the static may still be true from another test; with it false, accept goes
		// straight to SplashActivity.
		MainActivity.needsRestart = false;
		final MainActivity activity = started();
		final String answer = answer().toString();
		final AlertDialog terms = terms(activity, answer);
		assertSame(activity.dialog, terms);
		assertTrue(terms.isShowing());
		assertTrue(MainActivity.showingTerms);
		assertEquals("The terms", latestMessage());

		// Makes startActivity fail for an intent no activity resolves, so opening SplashActivity
		// is checked against the manifest.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(terms, DialogInterface.BUTTON_POSITIVE);
		assertFalse(MainActivity.showingTerms);
		// Accept sets both flags and copies each answer field into the activity's preferences
		// under its own key.
		assertTrue(MainActivity.prefs.getBoolean(decrypt(-9347830921140L), false));
		assertTrue(MainActivity.prefs.getBoolean(decrypt(-9390780594100L), false));
		for (long[] field : FIELDS) {
			assertEquals("value" + field[1], MainActivity.prefs.getString(decrypt(field[0]), null));
		}
		// Separate files hold the whole raw answer and each array as its JSON text.
		assertEquals(answer, stored(activity, -10644911044532L));
		assertEquals("[1]", stored(activity, -10696450652084L));
		assertEquals("[\"b\"]", stored(activity, -10760875161524L));
		final Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(SplashActivity.class, next).setup();
	}

	@Test
	public void acceptRecreatesFirstWhenRestartIsNeeded() throws Exception {
		final MainActivity activity = started();
		// Set after started() so the first onCreate is unaffected; accept must clear it, recreate
		// the activity and still open SplashActivity.
		MainActivity.needsRestart = true;
		click(terms(activity, answer().toString()), DialogInterface.BUTTON_POSITIVE);
		assertFalse(MainActivity.needsRestart);
		assertTrue(activity.isDestroyed());
		assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The recreated activity runs onCreate again, so a new load starts and fails like the
		// first.
		idleUntil(() -> UNREACHABLE.equals(latestMessage()));
	}

	@Test
	public void acceptWithAMissingFieldResetsTheFlags() throws Exception {
		final MainActivity activity = started();
		final JSONObject answer = answer();
		// Without the last field, accept must reset the flags, show a toast and start nothing.
		answer.remove(decrypt(FIELDS[FIELDS.length - 1][1]));
		click(terms(activity, answer.toString()), DialogInterface.BUTTON_POSITIVE);
		// The default is true, so a false read proves the flag was written as false rather than
		// left unset.
		assertFalse(MainActivity.prefs.getBoolean(decrypt(-9347830921140L), true));
		assertFalse(MainActivity.prefs.getBoolean(decrypt(-9390780594100L), true));
		assertEquals(decrypt(-10924083918772L), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void answerThatIsNotJsonShowsTheErrorDialog() throws Exception {
		final MainActivity activity = started();
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// An HTML body is not JSON, so the ParseError reaches ErrorDialogListener and a new error
		// dialog appears.
		final AlertDialog after = terms(activity, "<html>");
		assertNotSame(before, after);
		assertEquals(UNREACHABLE, latestMessage());
	}

	@Test
	public void deviceInfoRequestEndsInErrorResponseListener() throws Exception {
		final MainActivity activity = started();
		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each println visible in the buffer at once for the polling check.
		System.setOut(new PrintStream(printed, true));
		try {
			MainActivity.initAfterTerms(activity);
			// Volley rejects the request's URL as Bad URL, and seeing that text printed shows
			// ErrorResponseListener received it.
			idleUntil(() -> printed.toString().contains("VolleyError: java.lang.RuntimeException: Bad URL"));
		} finally {
			// Restored in finally so later tests print to the real output.
			System.setOut(out);
		}
	}

	@Test
	public void openLinkViewsTheAnswersUrl() throws Exception {
		final MainActivity activity = started();
		click(terms(activity, answer().toString()), DialogInterface.BUTTON_NEUTRAL);
		final Intent next = shadowOf(activity).getNextStartedActivity();
		// The started intent carries a fixed prefix joined to the answer's url as its data.
		assertEquals(decrypt(-15992145328052L), next.getAction());
		assertEquals(decrypt(-16189713823668L) + "example.org/terms", next.getDataString());
	}

	@Test
	public void openLinkFallsBackWhenNothingViewsIt() throws Exception {
		final MainActivity activity = started();
		final ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "viewer";
		viewer.activityInfo.name = "viewer.Main";
		// A viewer registered only for the bare action leaves the url intent unresolved, and with
		// checkActivities on, starting it fails.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(decrypt(-16228368529332L)), viewer);
		shadowOf(activity.getApplication()).checkActivities(true);

		// Called with a null dialog; the test expects the listener to fall back to the bare action
		// without data.
		new OpenUrlClickListener(activity, "example.org/terms").onClick(null, DialogInterface.BUTTON_NEUTRAL);
		final Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(decrypt(-16228368529332L), next.getAction());
		assertNull(next.getData());
	}
}
