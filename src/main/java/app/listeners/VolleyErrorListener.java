/*
 * Handles Volley request errors by printing the stack trace; the activity passed to the
 * constructor is ignored.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvavik.preweddingphoto.couplesuit.activity.MainActivity;

public class VolleyErrorListener implements Response.ErrorListener {
	public VolleyErrorListener(MainActivity act) {}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
