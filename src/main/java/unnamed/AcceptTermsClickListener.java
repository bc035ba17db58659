/*
 * Handles acceptance of a terms dialog. It marks the terms as no longer showing, runs the
 * post-terms initialisation, copies fields from the server's JSON reply into shared preferences,
 * and stores the raw reply plus two arrays taken from it through PreferenceWriter. Every step sits
 * in one try block, so any missing field or failed write skips the remaining steps. The catch then
 * writes the two opening boolean flags back to false and shows a short toast. On success the
 * activity is recreated if MainActivity.needsRestart is set, and the splash screen is started.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import isaac.dev.coderph.MainActivity;
import isaac.dev.coderph.SplashActivity;

import org.json.JSONObject;

public class AcceptTermsClickListener implements DialogInterface.OnClickListener {


	/**
	 * Source of the activity used as the context for initialisation, preference writers, the toast
	 * and navigation.
	 */
	public final ActivityResponseListener activityWrapper;
	public final JSONObject responseJson;
	public final String responseText;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {

			// These two calls come before any preference write, so they stay in effect even when a
			// later step throws; the catch rolls back only the two booleans.
			MainActivity.showingTerms = false;
			MainActivity.initAfterTerms(activityWrapper.activity);
			// Each commit is immediate, so these two flags are true while the steps below run and
			// end up true only if none of them throws.
			MainActivity.prefs.edit().putBoolean(StringDecryptor.decrypt(-9347830921140L), true).commit();
			MainActivity.prefs.edit().putBoolean(StringDecryptor.decrypt(-9390780594100L), true).commit();

			// getString throws JSONException when a key is absent, which jumps to the catch;
			// fields committed before that point are not removed.
			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-9438025234356L), responseJson.getString(StringDecryptor.decrypt(-9493859809204L))).commit();

			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-9549694384052L), responseJson.getString(StringDecryptor.decrypt(-9614118893492L))).commit();

			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-9678543402932L), responseJson.getString(StringDecryptor.decrypt(-9742967912372L))).commit();

			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-9807392421812L), responseJson.getString(StringDecryptor.decrypt(-9871816931252L))).commit();


			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-9936241440692L), responseJson.getString(StringDecryptor.decrypt(-9983486080948L))).commit();


			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-10030730721204L), responseJson.getString(StringDecryptor.decrypt(-10086565296052L))).commit();

			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-10142399870900L), responseJson.getString(StringDecryptor.decrypt(-10206824380340L))).commit();

			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-10271248889780L), responseJson.getString(StringDecryptor.decrypt(-10318493530036L))).commit();


			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-10365738170292L), responseJson.getString(StringDecryptor.decrypt(-10430162679732L))).commit();


			MainActivity.prefs.edit().putString(StringDecryptor.decrypt(-10494587189172L), responseJson.getString(StringDecryptor.decrypt(-10584781502388L))).commit();


			// The whole responseText is stored as-is, while the two writers below parse it again
			// into new JSONObjects; getJSONArray throws if a key is missing or its value is not an
			// array.
			new PreferenceWriter(activityWrapper.activity, StringDecryptor.decrypt(-10644911044532L)).write(responseText);


			new PreferenceWriter(activityWrapper.activity, StringDecryptor.decrypt(-10696450652084L))
					.write(new JSONObject(responseText).getJSONArray(StringDecryptor.decrypt(-10726515423156L)).toString());


			new PreferenceWriter(activityWrapper.activity, StringDecryptor.decrypt(-10760875161524L))
					.write(new JSONObject(responseText).getJSONArray(StringDecryptor.decrypt(-10795234899892L)).toString());


			// The recreate request and the splash-screen start both run in this same click.
			if (MainActivity.needsRestart) {

				activityWrapper.activity.recreateActivity(true);

			}
			// Empty bundle, so the splash screen receives no extras.
			final Bundle bundle = new Bundle();


			activityWrapper.activity.startScreen(SplashActivity.class, bundle);


		} catch (Exception ex) {

			// Rolls back the flags committed as true at the start of the try, whichever later step
			// failed.
			MainActivity.prefs.edit().putBoolean(StringDecryptor.decrypt(-9347830921140L), false).commit();


			MainActivity.prefs.edit().putBoolean(StringDecryptor.decrypt(-9390780594100L), false).commit();


			Toast.makeText(activityWrapper.activity, StringDecryptor.decrypt(-10924083918772L), Toast.LENGTH_SHORT).show();

		}
	}

	public AcceptTermsClickListener(ActivityResponseListener activityWrapper, JSONObject responseJson, String responseText) {
		this.activityWrapper = activityWrapper;
		this.responseJson = responseJson;
		this.responseText = responseText;
	}
}
