/*
 * A Volley string request that adds two form parameters: "package", the app's package name, and
 * "code", the MD5 digest of a fixed string written as hex. getParams builds a new map and
 * recomputes the digest on each call.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belvavik.preweddingphoto.couplesuit.activity.MainActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class SignedStringRequest extends StringRequest {
	public final MainActivity activity;

	public SignedStringRequest(MainActivity activity2, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity2;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<>();
		map.put("package", this.activity.getPackageName());
		MessageDigest md5;
		StringBuilder hexString = new StringBuilder();
		String result;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update("YOUR_API_SECRET".getBytes());
			for (byte b : md5.digest()) {
				// b & 255 turns the signed byte into a value from 0 to 255, so byte -1 becomes
				// "ff" rather than a negative hex string.
				hexString.append(Integer.toHexString(b & 255));
			}
			result = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// If MD5 is unavailable, "code" is still sent, but empty.
			result = "";
		}
		map.put("code", result);
		return map;
	}
}
