package app.listeners;

import com.android.volley.Response;
import com.belvavik.preweddingphoto.couplesuit.activity.MainActivity;

/**
 * Parses each response on a new thread, one per response.
 */
public class AdResponseListener implements Response.Listener<String> {
	public final MainActivity activity;

	public AdResponseListener(MainActivity act) {
		this.activity = act;
	}

	@Override
	public void onResponse(String response) {
		new Thread(new AdDataParser(this, response)).start();
	}
}
