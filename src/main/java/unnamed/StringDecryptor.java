/*
 * Turns a numeric id into the text used as a key, message or action; a writer and its reader pass
 * the same id.
 */
package unnamed;

/**
 * Stand-in: the app's own strings are hidden behind ids, and their decoder is not part of this
 * project. An id is returned as its own digits, so every string stays distinct and stable (a value
 * written under an id is read back under the same id) and nothing is revealed.
 */
public class StringDecryptor {

	public static String decrypt(long id) {
		return String.valueOf(id);
	}
}
