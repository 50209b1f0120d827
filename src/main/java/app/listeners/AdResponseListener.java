package app.listeners;

import com.android.volley.Response;
import com.belvavik.preweddingphoto.couplesuit.activity.MainActivity;

/**
 * Casts each response to String and parses it on a new thread, one per response.
 */
public class AdResponseListener implements Response.Listener {
	public final MainActivity activity;

	public AdResponseListener(MainActivity act) {
		this.activity = act;
	}

	@Override
	public void onResponse(Object responseObject) {
		String response = (String) responseObject;
		new Thread(new AdDataParser(this, response)).start();
	}
}
