// Stand-in for the JSMaster SDK, the game platform's sign-in and billing service: only what the app calls.
// It signs in a guest at once, answers every payment unpaid unless a test has set it paid, has no quit UI
// of its own and writes one log line (tag JSMasterSDK) for each report and lifecycle call it is handed.
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;

import java.util.Arrays;
import java.util.UUID;

public class JSMasterSDK {
    private static final String TAG = "JSMasterSDK";
    private static final JSMasterSDK INSTANCE = new JSMasterSDK();

    private JSMasterCallBack<JSMasterGotUserInfo> switchAccountListener;
    private boolean paid;

    public static JSMasterSDK getInstance() {
        return INSTANCE;
    }

    public void initGameActivity(Activity activity) {
        log("initGameActivity", activity);
    }

    public void setFloatViewSwitchAccountListener(Activity activity, JSMasterCallBack<JSMasterGotUserInfo> listener) {
        switchAccountListener = listener;
    }

    /** The listener the floating view's switch account answers. */
    public JSMasterCallBack<JSMasterGotUserInfo> getFloatViewSwitchAccountListener() {
        return switchAccountListener;
    }

    public void login(Activity activity, final JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        activity.runOnUiThread(() -> callBack.onSuccess(
                new JSMasterGotUserInfo("guest_" + token.substring(0, 8), token, timestamp, 0)));
    }

    public void logout(Activity activity, final JSMasterCallBack<String> callBack) {
        activity.runOnUiThread(() -> callBack.onSuccess("logout"));
    }

    /** Only a test's own call sets payments paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void doPayBySDK(Activity activity, JSMasterCpPayInfo payInfo, final JSMasterCallBack<Bundle> callBack) {
        log("doPayBySDK", payInfo);
        if (!paid) {
            activity.runOnUiThread(() -> callBack.onFailed(new JSMasterErrorInfo(-1, "unpaid")));
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("key_order_id", UUID.randomUUID().toString().replace("-", ""));
        activity.runOnUiThread(() -> callBack.onSuccess(bundle));
    }

    public void submitUserInfo(Activity activity, int action, JSMasterPlatformSubUserInfo info) {
        log("submitUserInfo", action, info);
    }

    public void submitUserOnlineTime(Activity activity, int onlineTime, int totalTime) {
        log("submitUserOnlineTime", onlineTime, totalTime);
    }

    public boolean hadPlatformQuitUI() {
        return false;
    }

    public void quit(Activity activity, final JSMasterQuitCallBack callBack) {
        activity.runOnUiThread(callBack::quit);
    }

    public void destroySDK(Activity activity) {
        log("destroySDK", activity);
    }

    public void onCreate(Activity activity) { log("onCreate", activity); }
    public void onStart(Activity activity) { log("onStart", activity); }
    public void onResume(Activity activity) { log("onResume", activity); }
    public void onPause(Activity activity) { log("onPause", activity); }
    public void onStop(Activity activity) { log("onStop", activity); }
    public void onRestart(Activity activity) { log("onRestart", activity); }
    public void onDestroy(Activity activity) { log("onDestroy", activity); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity, newConfig);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        log("onSaveInstanceState", activity, outState);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        log("onWindowFocusChanged", hasFocus);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    private static void log(String call, Object... handed) {
        Log.i(TAG, call + " " + Arrays.toString(handed));
    }
}
