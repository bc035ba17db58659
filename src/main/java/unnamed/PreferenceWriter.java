/*
 * Each name gets its own private file holding one string; commit writes synchronously, so a read
 * right after sees the text, and a later write replaces it.
 */
package unnamed;

import android.content.Context;

/**
 * Stores a text in the preferences file of the given name, under that same name.
 */
public class PreferenceWriter {

	public final Context context;
	public final String name;

	public PreferenceWriter(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public void write(String text) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, text).commit();
	}
}
