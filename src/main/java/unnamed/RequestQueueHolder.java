/*
 * The queue is built from the application context, so no activity passed in is held by it, and
 * synchronized keeps two threads from making two queues.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one request queue, made on first use.
 */
public class RequestQueueHolder {

	private static RequestQueue queue;

	public static synchronized RequestQueue getQueue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}
}
