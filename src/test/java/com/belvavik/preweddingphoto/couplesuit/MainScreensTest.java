/*
 * Runs the launcher and start screens against a local HTTP server that feeds the promo list, and
 * calls the feed parser and the signed request directly. setUp empties MainActivity's three static
 * lists, which would otherwise carry the previous test's feed over. It then starts
 * promo.PromoServer and puts its real port into the promo.server.url system property; tearDown
 * stops the server. Most tests go through main(), press one control, and check the intent the
 * screen started, which they pop with started().
 */
package com.belvavik.preweddingphoto.couplesuit;

import static com.belvavik.preweddingphoto.couplesuit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.preweddingphoto.couplesuit.activity.*;
import com.sun.net.httpserver.HttpServer;

import app.listeners.AdDataParser;
import app.listeners.AdResponseListener;
import app.listeners.SignedStringRequest;
import app.model.AppItem;
import app.model.SmallAdItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Main screen and start screen, the promo feed parser and the signed request. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    static final String PKG = "com.belvavik.preweddingphoto.couplesuit";
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        MainActivity.services.clear();
        MainActivity.ads.clear();
        MainActivity.promos.clear();
        server = promo.PromoServer.start(0);
        // The server is started on port 0, so the port it actually got is read back for the URL.
        System.setProperty("promo.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/services.php");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Built with a MAIN/LAUNCHER intent, as the home screen starts the app.
     */
    static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** The launcher screen, online, once the promo list has arrived. */
    static MainActivity main() throws Exception {
        MainActivity a = launch();
        waitFor(() -> a.topLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    static StartBtnActivity startScreen() throws Exception {
        MainActivity a = main();
        a.findViewById(R.id.btnStart).performClick();
        return next(a, StartBtnActivity.class);
    }

    static View row(RecyclerView list, int i) {
        // A RecyclerView creates its rows only once it is measured and laid out, so this gives it
        // a fixed 1080 × 1920 box. getChildAt counts visible rows, which match adapter positions
        // only while the list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    static String label(View row) {
        return ((TextView) row.findViewById(R.id.txtName)).getText().toString();
    }

    static String store(String pkg) {
        return "https://play.google.com/store/apps/details?id=" + pkg;
    }

    /**
     * Pops the intent, so a second call gives the following start or null.
     */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void onlineShowsPromoGridAndTapOpensStore() throws Exception {
        MainActivity a = main();
        // These counts come from the feed PromoServer sends: five apps and three small ads.
        assertEquals(5, MainActivity.services.size());
        assertEquals(3, MainActivity.ads.size());
        assertFalse(MainActivity.promos.isEmpty());
        // The raw feed is kept in default shared preferences under "service"; the test looks for
        // one package and one label from the server's feed in it.
        String json = PreferenceManager.getDefaultSharedPreferences(a).getString("service", "");
        assertTrue(json, json.contains("com.promo.photoframes") && json.contains("Collage Maker"));
        // With three columns, the five services fill one row of three and one row of two.
        assertEquals(3, ((GridLayoutManager) a.serviceList.getLayoutManager()).getSpanCount());
        assertEquals(5, a.serviceList.getAdapter().getItemCount());
        // Row 1 shows the label of services[1], so the rows follow list order.
        View second = row(a.serviceList, 1);
        assertEquals(MainActivity.services.get(1).label, label(second));
        second.performClick();
        Intent i = started(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(store(MainActivity.services.get(1).packageName), i.getDataString());
    }

    @Test
    public void offlineGoesToStartScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launcher must close and hand straight over to the start
        // screen, with no wait for the feed.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = launch();
        assertTrue(a.isFinishing());
        assertNotNull(next(a, StartBtnActivity.class));
    }

    @Test
    public void startButtonOpensStartScreen() throws Exception {
        MainActivity a = main();
        click(a, R.id.btnStart);
        assertTrue(a.isFinishing());
        assertNotNull(next(a, StartBtnActivity.class));
    }

    @Test
    public void shareSendsAppText() throws Exception {
        MainActivity a = main();
        click(a, R.id.img_share);
        Intent i = started(a);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("PreWedding Couple Photo Suit\nDownload at : " + store(PKG), i.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStoreOrToasts() throws Exception {
        MainActivity a = main();
        click(a, R.id.img_rate);
        assertEquals(store(PKG), started(a).getDataString());
        // The first press is recorded because unresolved starts pass by default; with checks
        // turned on, nothing handles the store link, so the screen shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(a, R.id.img_rate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyOpensPolicyPage() throws Exception {
        MainActivity a = main();
        click(a, R.id.img_privacy);
        Intent i = started(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Only the scheme and the word privacy are checked, not a full address.
        assertTrue(i.getDataString(), i.getDataString().startsWith("https://") && i.getDataString().contains("privacy"));
    }

    @Test
    public void backShowsExitDialogWithSmallAd() throws Exception {
        MainActivity a = main();
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.dAdLayout).getVisibility());
        String title = ((TextView) d.findViewById(R.id.dAppTitle)).getText().toString();
        // The test does not assume which ad the dialog shows; it finds the ad by the title on
        // screen.
        SmallAdItem ad = MainActivity.ads.stream().filter(x -> x.title.equals(title)).findFirst().get();
        d.findViewById(R.id.dAppButton).performClick();
        assertEquals(store(ad.packageName), started(a).getDataString());
        // No only closes the dialog and keeps the screen running.
        d.findViewById(R.id.btn_no).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        // With no ads left, the dialog hides its ad area.
        MainActivity.ads.clear();
        a.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.dAdLayout).getVisibility());
        d.findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void startOpensCoupleScreen() throws Exception {
        StartBtnActivity s = startScreen();
        click(s, R.id.btnStart);
        assertEquals(CoupleTraditionalLayout.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    public void myCreationOpensCreations() throws Exception {
        StartBtnActivity s = startScreen();
        click(s, R.id.btnMyCreation);
        assertEquals(MyCreationActivity.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    public void startScreenListsPromoAppsFromServicesOrCache() throws Exception {
        StartBtnActivity s = startScreen();
        RecyclerView list = s.findViewById(R.id.recService);
        assertEquals(5, list.getAdapter().getItemCount());
        View first = row(list, 0);
        AppItem app = MainActivity.services.stream().filter(x -> x.label.equals(label(first))).findFirst().get();
        first.performClick();
        assertEquals(store(app.packageName), started(s).getDataString());

        // With the live list emptied, a new start screen still lists five rows, which must then
        // come from the feed saved in preferences.
        MainActivity.services.clear();
        s = Robolectric.buildActivity(StartBtnActivity.class, s.getIntent()).setup().get();
        list = s.findViewById(R.id.recService);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(label(row(list, 4)).length() > 0);

        // Eight services yield six rows, so the list is capped at six.
        for (int i = 0; i < 8; i++) {
            AppItem x = new AppItem();
            x.label = "App " + i;
            x.packageName = "com.promo.app" + i;
            MainActivity.services.add(x);
        }
        s = Robolectric.buildActivity(StartBtnActivity.class, s.getIntent()).setup().get();
        assertEquals(6, ((RecyclerView) s.findViewById(R.id.recService)).getAdapter().getItemCount());
    }

    @Test
    public void nativeAdAreaHidesWithoutFill() throws Exception {
        StartBtnActivity s = startScreen();
        // Runs the ad callbacks posted during setup; with no ad filled, the area must end up
        // hidden.
        idle();
        assertEquals(View.GONE, s.findViewById(R.id.admobAD).getVisibility());
    }

    @Test
    public void parserFillsListsSkipsOwnAppAndReports() {
        // get() without setup only creates the object, so no lifecycle method runs and nothing is
        // fetched; the parser is fed the string built here.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
        AdResponseListener l = new AdResponseListener(a);
        String app = "{\"app_name\":\"N\",\"app_icon\":\"i\",\"app_description\":\"d\",\"app_package\":\"";
        String small = "{\"title\":\"T\",\"icon\":\"i\",\"description\":\"d\",\"button\":\"b\",\"app_package\":\"";
        String medium = "{\"title\":\"T\",\"icon\":\"i\",\"description\":\"d\",\"button\":\"b\",\"banner\":\"x\",\"app_package\":\"";
        // Worked through: applist has two apps, and only the one without this app's package
        // survives. small_ad has three; the one with this package plus ".pro" is dropped, leaving
        // p.b then p.c. medium_ad has two; one survives, with banner "x".
        String feed = "{\"data\":[{\"applist\":[" + app + "p.a\"}," + app + PKG + "\"}]},"
                + "{\"small_ad\":[" + small + PKG + ".pro\"}," + small + "p.b\"}," + small + "p.c\"}]},"
                + "{\"medium_ad\":[" + medium + "p.d\"}," + medium + PKG + "\"}]}]}";
        new AdDataParser(l, feed).run();
        assertEquals("p.a", MainActivity.services.get(0).packageName);
        assertEquals(1, MainActivity.services.size());
        assertEquals(2, MainActivity.ads.size());
        assertEquals("p.b", MainActivity.ads.get(0).packageName);
        assertEquals(1, MainActivity.promos.size());
        assertEquals("x", MainActivity.promos.get(0).bannerUrl);
        // A full feed posts message 1 to the handler, an empty data array posts 2, and null posts
        // 3; each run adds one, so earlier messages stay queued.
        assertTrue(a.messageHandler.hasMessages(1));
        assertFalse(a.messageHandler.hasMessages(2) || a.messageHandler.hasMessages(3));
        new AdDataParser(l, "{\"data\":[]}").run();
        assertTrue(a.messageHandler.hasMessages(2));
        assertFalse(a.messageHandler.hasMessages(3));
        new AdDataParser(l, null).run();
        assertTrue(a.messageHandler.hasMessages(3));
        // Drops the queued messages so none of them run after the test.
        a.messageHandler.removeCallbacksAndMessages(null);
    }

    @Test
    public void signedRequestSendsPackageAndUnpaddedMd5() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
        // Only getParams is called; the request is never queued or sent.
        Map<String, String> p = new SignedStringRequest(a, 1, "http://x", null, null).getParams();
        assertEquals(PKG, p.get("package"));
        // MD5("YOUR_API_SECRET") = 44f5e3942653370fd887b8b649c92877; the 0x0f byte is sent as "f".
        assertEquals("44f5e394265337fd887b8b649c92877", p.get("code"));
    }
}
