/*
 * Returns the input string unchanged and ignores the key, so the caller receives exactly what it
 * passed.
 */
package unnamed;

/**
 * Stand-in: the server addresses are hidden behind this transform, which is not part of this
 * project. The input is returned as it is, so no address is known and every request fails with
 * Volley's "Bad URL".
 */
public class StringReplacer {

	public static String transform(String input, String key) {
		return input;
	}
}
