package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class PostStringRequest extends StringRequest {

	public PostStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
}
