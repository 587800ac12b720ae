/*
 * Robolectric tests that build GameActivity before each test and check it through its views, the
 * WebView's bridges and client, toasts, dialogs and the JSMasterSDK log lines of the stub SDK.
 * Bridge methods are invoked by reflection as page script would call them. Resource tests feed
 * VersionWebClient hand-made requests and a local HTTP server. The stub SDK is a singleton, so
 * state a test sets on it, such as paid, must be reset by that test.
 */
package com.example.sdk9377;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sdk9377.ui.VersionWebClient;
import com.example.sdk9377.version.ResManager;
import com.example.sdk9377.version.VersionCompare;
import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.melmevik.cs.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private WebView webView;
    private View background;
    private View loginButton;

    @Before
    public void setUp() {
        // setup() runs create, start, postCreate, resume and visible, so bridges, the client and
        // the SDK's start-up calls are all in place before a test begins.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.root_web_view);
        background = activity.findViewById(R.id.gameBg);
        loginButton = activity.findViewById(R.id.gameLoginBtn);
    }

    /** Calls a bridge method as the page does. */
    private Object call(String bridge, String method, Object... args) throws Exception {
        Object target = shadowOf(webView).getJavascriptInterface(bridge);
        // The first public method with a matching name is invoked, so overloads are not told
        // apart. invoke unboxes the arguments, so pass true for a boolean parameter and strings
        // where the bridge takes strings.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JSMasterSDK")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void startsFullScreenWithLoginAndBridges() {
        assertEquals(GameActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.VISIBLE, loginButton.getVisibility());
        // Each assertion carries the bridge name as its message, so a failure says which one is
        // missing.
        for (String bridge : new String[] {"android", "injectedObject", "AndroidCall", "Version"}) {
            assertNotNull(bridge, shadowOf(webView).getJavascriptInterface(bridge));
        }
        assertTrue(client() instanceof VersionWebClient);
    }

    @Test
    public void loginLoadsTheGameAndHidesTheLogin() {
        // The stub's login answers at once through runOnUiThread, which runs immediately because
        // Robolectric tests run on the main thread.
        loginButton.performClick();
        // The URL must be the zy_app_url string, quoted so its dots and slashes match literally,
        // followed by the token, the timestamp in seconds and the fixed game_id 2812. The stub's
        // 32 hex digit token fits \w+.
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl()
                .matches(Pattern.quote(activity.getString(R.string.zy_app_url)) + "\\?access_token=\\w+&timestamp=\\d+&game_id=2812"));
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(View.GONE, loginButton.getVisibility());
    }

    @Test
    public void switchAccountReloadsOrShowsTheLogin() {
        // The stub keeps the listener the activity registered, so the test can play the floating
        // view's account switch.
        JSMasterCallBack<JSMasterGotUserInfo> listener = JSMasterSDK.getInstance().getFloatViewSwitchAccountListener();
        // A successful switch reloads the game with the new user's token and timestamp: tok2 and
        // 123 give ?access_token=tok2&timestamp=123&game_id=2812.
        listener.onSuccess(new JSMasterGotUserInfo("other", "tok2", "123", 0));
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("?access_token=tok2&timestamp=123&game_id=2812"));
        assertEquals(View.GONE, loginButton.getVisibility());
        // Code -100102 must leave the login hidden, while -100101 must bring back both the
        // background and the login button.
        listener.onFailed(new JSMasterErrorInfo(-100102, "ignored"));
        assertEquals(View.GONE, loginButton.getVisibility());
        listener.onFailed(new JSMasterErrorInfo(-100101, "failed"));
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.VISIBLE, loginButton.getVisibility());

        // Finishing the page load must hide the background again, so the client is expected to act
        // on onPageFinished.
        client().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, background.getVisibility());
    }

    @Test
    public void payAnswersUnpaidUnlessPaid() throws Exception {
        // While paid is false the stub fails every payment with code -1 and the message unpaid,
        // and the toast must carry that message.
        call("android", "pay", "60元宝", "6", "extra", "r1", "role", "z1", "10");
        assertEquals("支付失败:unpaid", ShadowToast.getTextOfLatestToast());
        // paid lives on the singleton and outlives the test, so finally resets it even when the
        // call throws.
        JSMasterSDK.getInstance().setPaid(true);
        try {
            call("android", "pay", "60元宝", "6", "extra", "r1", "role", "z1", "10");
        } finally {
            JSMasterSDK.getInstance().setPaid(false);
        }
        // The success toast must carry the stub's order id, 32 hex digits that \w+ matches.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("支付成功:\\w+"));
    }

    @Test
    public void logoutSignsInAgain() throws Exception {
        loginButton.performClick();
        String first = shadowOf(webView).getLastLoadedUrl();
        // the page calls its bridges on the WebView's own thread, not the UI thread
        Throwable[] error = new Throwable[1];
        // A separate thread checks that the activity copes with a bridge call made off the UI
        // thread. A throwable is passed back through the array, because a lambda cannot assign a
        // local variable.
        Thread bridge = new Thread(() -> {
            try {
                call("android", "logout");
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        assertNull(error[0]);
        // From a non-UI thread the stub's runOnUiThread only posts the callback, so nothing shows
        // until idle() runs the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // The stub makes a new random token for each login, so signing in again must load a
        // different URL.
        assertFalse(first.equals(shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void roleReportsSendTheirActionsWithTheSign() throws Exception {
        // Each case pairs the type the page sends with the actions expected in the log. 1 must
        // send ENTER_SERVER and then LOGIN, and 3 must send nothing, so its expected string is
        // empty and no report line may appear.
        String[][] cases = {{"0", "" + JSMasterGameAction.CREATE_ROLE},
                {"1", JSMasterGameAction.ENTER_SERVER + " " + JSMasterGameAction.LOGIN},
                {"2", "" + JSMasterGameAction.LEVEL_UP}, {"3", ""}};
        // The groups capture the action, cpSign and cpTimestamp from the stub's log line, which
        // prints the action and then the report's map.
        Pattern report = Pattern.compile("submitUserInfo \\[(\\d+), \\{.*cpSign=(\\w+), cpTimestamp=(\\d+).*");
        for (String[] c : cases) {
            ShadowLog.clear();
            call("android", "upload", c[0], "5", "r1", "role", "g1");
            List<String> actions = new ArrayList<>();
            for (String line : sdkLog()) {
                Matcher m = report.matcher(line);
                assertTrue(line, m.matches());
                String ts = m.group(3);
                // The expected sign is recomputed from g1, r1, 50000, the logged cpTimestamp twice
                // and the fixed suffix, joined with no separators and hashed with MD5.
                byte[] md5 = MessageDigest.getInstance("MD5").digest(
                        ("g1r150000" + ts + ts + "#YOUR_CP_SECRET").getBytes(StandardCharsets.UTF_8));
                // %032x keeps leading zeros, so a digest whose first byte is zero still gives 32
                // digits, as the sign must.
                assertEquals(String.format("%032x", new BigInteger(1, md5)), m.group(2));
                actions.add(m.group(1));
            }
            // Actions are joined in log order, so case 1 must read "2 3" with the stub's
            // constants, and a swapped order fails.
            assertEquals(c[1], String.join(" ", actions));
        }
    }

    @Test
    public void onlineTimeIsHandedOnAndBadJsonCaught() throws Exception {
        ShadowLog.clear();
        // The valid JSON must reach the SDK as online time 5 and then total 100. The bad string
        // must be caught inside the bridge: invoke does not throw and the SDK logs nothing for it.
        call("android", "online_time", "{\"total_time\":100,\"online_time\":5}");
        call("android", "online_time", "not json");
        assertEquals(Arrays.asList("submitUserOnlineTime [5, 100]"), sdkLog());
    }

    @Test
    public void backAsksThenQuits() {
        // Back must ask for confirmation rather than finish straight away.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出游戏？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs whatever the click left posted on the main looper before the test checks
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Quitting must also destroy the SDK, which shows as a log line starting with destroySDK.
        assertTrue(sdkLog().stream().anyMatch(line -> line.startsWith("destroySDK")));
    }

    @Test
    public void lifecycleIsHandedToTheSdk() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Each controller step drives the matching activity callback, and each must be forwarded
        // to the SDK.
        controller.newIntent(new Intent()).configurationChange(landscape).saveInstanceState(new Bundle())
                .windowFocusChanged(true);
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.pause().stop().restart().destroy();
        List<String> calls = new ArrayList<>();
        for (String line : sdkLog()) {
            // The first word of each stub log line is the SDK method name: "onPause [...]" gives
            // onPause. containsAll ignores order and repeats.
            calls.add(line.split(" ")[0]);
        }
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent",
                "onConfigurationChanged", "onSaveInstanceState", "onWindowFocusChanged", "onActivityResult",
                "onRequestPermissionsResult", "onPause", "onStop", "onRestart", "onDestroy")));
    }

    @Test
    public void versionCheckEmptiesAnOutdatedStore() throws Exception {
        VersionCompare version = (VersionCompare) shadowOf(webView).getJavascriptInterface("Version");
        // The first compare of 1 must answer false and record 1, so the repeat answers true.
        assertFalse(version.compare("1"));
        assertTrue(version.compare("1"));
        File stored = new File(ResManager.resPath, "cdn.test/game/a.js");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), new byte[] {1});
        // A new version must empty the store, so the file written above is gone. The repeat of 2
        // then matches the rewritten marker.
        assertFalse(version.compare("2"));
        assertFalse(stored.exists());
        assertTrue(version.compare("2"));
    }

    /**
     * A dynamic proxy stands in for the request: getUrl gives the parsed URL, getMethod gives GET
     * and every other method gives null. A method with a primitive result, such as isForMainFrame,
     * would throw NullPointerException, so the client must not call one.
     */
    private WebResourceResponse request(String url) {
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url)
                        : method.getName().equals("getMethod") ? "GET" : null);
        return client().shouldInterceptRequest(webView, request);
    }

    @Test
    public void resourcesAreServedFromTheStore() throws Exception {
        File stored = new File(ResManager.resPath, "cdn.test/game/a.js");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), "local".getBytes(StandardCharsets.UTF_8));
        // Interception starts off, so even a stored file is not served and super's null comes
        // back.
        assertNull(request("http://cdn.test/game/a.js"));

        // Interception is switched on through the same bridge the page uses.
        call("injectedObject", "setIntercept", true);
        assertArrayEquals("local".getBytes(StandardCharsets.UTF_8), request("http://cdn.test/game/a.js").getData().readAllBytes());

        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/game/b.js", exchange -> {
            hits.incrementAndGet();
            // The length 6 matches the six UTF-8 bytes of remote.
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("remote".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            // Two requests must make only one hit: the first downloads into the store and the
            // second is read from the stored file.
            for (int i = 0; i < 2; i++) {
                assertArrayEquals("remote".getBytes(StandardCharsets.UTF_8), request(base + "/game/b.js").getData().readAllBytes());
            }
            assertEquals(1, hits.get());
            // No context matches /game/missing.js, so the server answers 404. The download throws,
            // and the client falls back to super, which gives null.
            assertNull(request(base + "/game/missing.js"));
        } finally {
            server.stop(0);
        }
    }
}
