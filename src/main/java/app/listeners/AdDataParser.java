/*
 * Turns a JSON string into three catalogues of promoted items and tells the activity how parsing
 * ended. The "data" array is read by position. Element 0 holds "applist", element 1 "small_ad" and
 * element 2 "medium_ad". Each entry is copied field by field into an AppItem, SmallAdItem or
 * MediumAdItem and appended to the static MainActivity lists services, ads or promos. The result
 * goes to the activity's messageHandler as what code 1 (success), 2 (JSONException) or 3
 * (NullPointerException).
 */
package app.listeners;

import app.model.AppItem;
import app.model.MediumAdItem;
import app.model.SmallAdItem;

import com.belvavik.preweddingphoto.couplesuit.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDataParser implements Runnable {
    /**
     * Supplies the activity whose package name filters the entries and whose handler receives the
     * result code.
     */
    public final AdResponseListener listener;
    public final String response;

    @Override
    public void run() {
        try {
            // If "data" has fewer than three objects or a key is absent, org.json throws
            // JSONException and code 2 is sent. Items appended by the earlier loops stay in the
            // lists.
            JSONArray data = new JSONObject(this.response).getJSONArray("data");
            JSONArray application = data.getJSONObject(0).getJSONArray("applist");
            for (int i = 0; i < application.length(); i++) {
                JSONObject appObj = application.getJSONObject(i);
                String name = appObj.getString("app_name");
                String url = appObj.getString("app_icon");
                String packageName = appObj.getString("app_package");
                appObj.getString("app_description");
                AppItem item = new AppItem();
                item.label = name;
                item.imageUrl = url;
                item.packageName = packageName;
                // This is a substring match against the app's own package. If the app is
                // com.example.app, entries for com.example.app and com.example.app.pro are both
                // skipped.
                if (!packageName.contains(this.listener.activity.getPackageName())) {
                    MainActivity.services.add(item);
                }
            }
            JSONArray small_ad = data.getJSONObject(1).getJSONArray("small_ad");
            for (int i2 = 0; i2 < small_ad.length(); i2++) {
                JSONObject adObj = small_ad.getJSONObject(i2);
                String title = adObj.getString("title");
                String icon = adObj.getString("icon");
                String description2 = adObj.getString("description");
                String packageName2 = adObj.getString("app_package");
                String button = adObj.getString("button");
                SmallAdItem item2 = new SmallAdItem();
                item2.title = title;
                item2.iconUrl = icon;
                item2.description = description2;
                item2.packageName = packageName2;
                item2.buttonText = button;
                if (!packageName2.contains(this.listener.activity.getPackageName())) {
                    MainActivity.ads.add(item2);
                }
            }
            JSONArray medium_ad = data.getJSONObject(2).getJSONArray("medium_ad");
            for (int i3 = 0; i3 < medium_ad.length(); i3++) {
                JSONObject adObj2 = medium_ad.getJSONObject(i3);
                String title2 = adObj2.getString("title");
                String icon2 = adObj2.getString("icon");
                String description3 = adObj2.getString("description");
                String packageName3 = adObj2.getString("app_package");
                String button2 = adObj2.getString("button");
                String banner = adObj2.getString("banner");
                MediumAdItem item3 = new MediumAdItem();
                item3.title = title2;
                item3.iconUrl = icon2;
                item3.description = description3;
                item3.packageName = packageName3;
                item3.buttonText = button2;
                item3.bannerUrl = banner;
                if (!packageName3.contains(this.listener.activity.getPackageName())) {
                    MainActivity.promos.add(item3);
                }
            }
            // Reached only when all three arrays parsed without an exception.
            this.listener.activity.messageHandler.sendEmptyMessage(1);
        } catch (JSONException e2) {
            this.listener.activity.messageHandler.sendEmptyMessage(2);
            e2.printStackTrace();
        } catch (NullPointerException e3) {
            // Code 3 separates null failures from malformed JSON (code 2). In both cases the
            // static lists may already hold part of the items.
            this.listener.activity.messageHandler.sendEmptyMessage(3);
            e3.printStackTrace();
        }
    }

    public AdDataParser(AdResponseListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }
}
