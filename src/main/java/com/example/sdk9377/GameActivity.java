/*
 * Hosts a web game inside a WebView and connects it to the JSMasterSDK for login, payment, role
 * reporting, logout and quit. onCreate sets up the SDK, builds the view and the script bridges,
 * then waits for the login button. A successful login or account switch stores the token and
 * timestamp in fields, and loadGame opens the game page with them as query parameters. Page
 * scripts call the "android" bridge object to pay, report play time, report role events and log
 * out, and those calls read the shared username and deviceID fields. Lifecycle and result
 * callbacks are all forwarded to the SDK, and back press ends in the SDK's quit flow or a local
 * confirm dialog.
 */
package com.example.sdk9377;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.melmevik.cs.R;
import com.example.sdk9377.ui.VersionWebClient;
import com.example.sdk9377.version.Global;
import com.example.sdk9377.version.ResManager;
import com.example.sdk9377.version.VersionCompare;
import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterCpUserInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.jsgame.master.utils.MD5;
import com.lib.jsmaster.sdk.JSMasterSDK;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity {

    /**
     * 初始化SDK框架
     */
    private JSMasterSDK masterSDK;
    /**
     * Login timestamp from the SDK, kept as a string and sent unchanged as the timestamp query
     * parameter by loadGame.
     */
    private String time;

    private WebView webView;
    private ImageView gameBgImageView;
    private Button login_bt;
    /**
     * Base context taken in onCreate, used only to reach the ContentResolver for the device id.
     */
    private Context context;
    /**
     * ANDROID_ID read once in onCreate; pay sends it as the terminal id, so it is set before any
     * page can call pay.
     */
    private String deviceID;

    /**
     * Session token from login or account switch; loadGame refuses to open the game while it is
     * null or empty.
     */
    private String token;
    /**
     * Account name from the last successful login or switch, copied into payment and role reports;
     * null before the first one.
     */
    private String username;
    private Boolean isLogin = false;
    private int age;
    public boolean isIntercept = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getBaseContext();
        // Bars are hidden once here and again after every layout pass by the listener that
        // initView adds.
        hideBottomUIMenu();
        // On Android 9 and later the window may draw into the display cutout along the short
        // edges, so the game fills the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.my_activity_main);
        // The SDK is bound to this activity and given onCreate before any other SDK call.
        // switchCallback is already non-null here because field initialisers run when the activity
        // is constructed.
        masterSDK=JSMasterSDK.getInstance();
        masterSDK.initGameActivity(this);
        masterSDK.onCreate(this);
        masterSDK.setFloatViewSwitchAccountListener(this, switchCallback);

        deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // initView must run first: configFullPackage sets a client on webView and hides
        // gameBgImageView, and both are looked up by initView.
        initView();
        configFullPackage();

        // Nothing loads until the user taps login, because the game URL needs the token that only
        // login provides.
        login_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void initView() {
        gameBgImageView = findViewById(R.id.gameBg);
        login_bt = findViewById(R.id.gameLoginBtn);

        webView = findViewById(R.id.root_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultTextEncodingName("UTF-8");        // 默认设置 utf-8
        webSettings.setEnableSmoothTransition(true);            // 页面切换是否平滑转场
        webSettings.setGeolocationEnabled(true);                // 启用地理定位
        webSettings.setLoadsImagesAutomatically(true);          // 自动加载图片
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSupportMultipleWindows(true);            // 多窗口
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        // This setter exists from API 17; with it off, game audio and video can start without a
        // tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Safe browsing can only be set from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        // 启用硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //SDK交互接口
        webView.addJavascriptInterface(new Object() {
            /**
             * 获取玩家在线时间
             * 参数为Json格式:
             * total_time  总在线时间
             * online_time 本次在线时间
             */
            @JavascriptInterface
            public void online_time(String timeMsg) {
                // Called by page script on a WebView background thread, not the UI thread. Expects
                // JSON with integer fields total_time and online_time. A missing or non-integer
                // key throws JSONException, which is printed, and nothing is submitted. The SDK
                // takes the session time before the total.
                Log.e("cson--1", "" + timeMsg);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(timeMsg);
                    //总在线时间
                    int total_time = obj.getInt("total_time");
                    //本次在线时间
                    int online_time = obj.getInt("online_time");
                    Log.e("cson--2", "" + total_time);
                    Log.e("cson--3", "" + online_time);
                    masterSDK.submitUserOnlineTime(GameActivity.this, online_time, total_time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 游戏支付接口
             *
             * @param rechargeMsg  商品名称
             * @param amount       金额
             * @param rechargeData 游戏扩展数据
             */
            @JavascriptInterface
            public void pay(String rechargeMsg, String amount, String rechargeData, String roleid, String rolename, String zoneid, String gamelevel) {
                // Bridge calls arrive off the UI thread. The amount string is used three ways: as
                // the role balance, as the product id and, once parsed, as the price.
                Log.e("Pay----", "角色名id=" + roleid);


                Log.e("Pay----","Extra=" + rechargeData);
                JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
                //配置CP端用户角色信息
                JSMasterCpUserInfo.Builder cpUserInfoBuilder = new JSMasterCpUserInfo.Builder();
                cpUserInfoBuilder.setRoleName(rolename)
                        .setRoleId(roleid)
                        .setUserName(username)
                        .setGameLevel(gamelevel)
                        .setVipLevel("0")
                        .setZoneName(zoneid)
                        .setBalance(amount);

                // amount must be float text, or parseFloat throws NumberFormatException. For
                // example "6" becomes 6.0f and is sent as "6.0", while the product id keeps the
                // raw "6".
                float price = Float.parseFloat(amount);

                payInfo.setCpUserInfo(cpUserInfoBuilder.build());
                payInfo.setAmount(String.valueOf(price));
                payInfo.setRatio(10);
                payInfo.setProductName(rechargeMsg);
                payInfo.setProductId(amount);
                payInfo.setAppName("苍空物语");
                payInfo.setZoneId(zoneid);
                // Zone name and zone id both take the zone id passed in by the page.
                payInfo.setZoneName(zoneid);
                payInfo.setTerminalId(deviceID);
                // Concatenating with an empty string turns a null rechargeData into the text
                // "null" instead of passing null.
                payInfo.setExtraData(""+rechargeData);			//游戏扩展字段
                payInfo.setProductNameNoCount(rechargeMsg);
                payInfo.setCount(1);
                payInfo.setDeveloperUrl("https://notify.example/api/notify/4567");

                Log.e("Pay--", "角色名=" + payInfo.getCpUserInfo());
                Log.e("Pay--", "------1------");

                // The result comes back through the callback. On success the order id is read from
                // the bundle entry key_order_id and shown in a toast.
                masterSDK.doPayBySDK(GameActivity.this,payInfo,new JSMasterCallBack<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Toast.makeText(GameActivity.this, "支付成功:" + bundle.get("key_order_id"), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(JSMasterErrorInfo errorInfo) {
                        Toast.makeText(GameActivity.this, "支付失败:" + errorInfo.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            /**
             * SDK登录账号注销回调
             */
            @JavascriptInterface
            public void logout() {

                //启动主线程执行注销
                runOnUiThread(new Runnable() {
                    // Runs on the UI thread because the bridge call arrives on a background thread
                    // and views may only be changed there.
                    @Override
                    public void run() {
                        // The splash background is shown at once, covering the game page while the
                        // logout runs.
                        gameBgImageView.setVisibility(View.VISIBLE);
                        //注销登录
                        masterSDK.logout(GameActivity.this, new JSMasterCallBack<String>() {
                            // After a successful logout the SDK login opens again right away; its
                            // success reloads the game with the new token.
                            @Override
                            public void onSuccess(String s) {
                                //注销成功回调
                                login();
                                Toast.makeText(GameActivity.this, "注销成功", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailed(JSMasterErrorInfo errorInfo) {
                                //注销失败回调
                                Toast.makeText(GameActivity.this, "注销失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }

            /**
             * 角色数据上报
             *
             * @param type     上报类型：0 创建角色，1 进入游戏，2 升级
             * @param level    玩家等级
             * @param roleId   角色id
             * @param roleName 角色名
             * @param group_id 区服id
             */

            @JavascriptInterface
            public void upload(String type, String level, String roleId, String roleName, String group_id) {
                // Reports of all three types share this one timestamp and signature.
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                String cTime = simpleDateFormat.format(date);
                // Seconds since the epoch, for example 1234567 ms gives 1234. The same value is
                // sent as the role creation time and as the CP timestamp.
                long timeStamp = date.getTime()/1000;
                //正常生成签名
                String secret = "YOUR_CP_SECRET";
                // The signature input joins the zone id, role id, level, the literal 0000, the
                // timestamp twice, "#" and the secret, with no separators. Zone "3", role "101"
                // and level "5" start it as "310150000". The whole string is then MD5-hashed.
                String accessToken = group_id+roleId+level+"0000"+timeStamp+timeStamp+"#"+secret;
                String signMD5 = MD5.getMD5(accessToken);


                // The page does not send these role attributes, so they are reported as fixed
                // defaults: zero for ids and amounts, and "无" for names.
                int role_power = 0;//角色战力
                int role_profession_id = 0;//角色职业id
                String role_profession = "无";//角色职业
                String role_guild_name = "无";//公会名称
                int role_guild_id = 0;//公会id
                int role_guild_title_id = 0;//公会职位id
                String role_guild_title_name = "无";//角色在游戏公会里的职位名
                String role_gender = "无";//角色性别
                String balance = "0";// 角色游戏内虚拟币余额
                String vip_level = "0";// 游戏内VIP 等级
                String first_recharge_amount = "0";// 当前已累计首次充值游戏内货币数量
                String total_recharge_amount = "0";// 当前总已累计充值游戏内货币数量

                // Only the types "0", "1" and "2" send anything; any other value is ignored.
                if (type.equals("0")){

                    JSMasterPlatformSubUserInfo.Builder playerBuilder = new JSMasterPlatformSubUserInfo.Builder();

                    playerBuilder.setPower(role_power)
                            .setProfessionId(role_profession_id)
                            .setProfession(role_profession)
                            .setGuildName(role_guild_name)
                            .setGuildId(role_guild_id)
                            .setGuildTitleId(role_guild_title_id)
                            .setGuildTitleName(role_guild_title_name)
                            .setGender(role_gender)

                            .setUserName(username)
                            .setRoleName(roleName)
                            .setRoleId(roleId)
                            .setGameLevel(level)
                            .setZoneId(group_id)
                            .setZoneName(group_id)
                            .setBalance(balance)
                            .setRoleCTime(timeStamp)
                            .setVipLevel(vip_level)
                            .setFirstRechargeAmount(first_recharge_amount)
                            .setTotalRechargeAmount(total_recharge_amount)
                            .setCpSign(signMD5)
                            .setCpTimestamp(timeStamp);

                    // An explicit null friends list is sent with every report.
                    playerBuilder.setFriendsList(null);//游戏的好友列表
                    //角色创建上报
                    masterSDK.submitUserInfo(GameActivity.this, JSMasterGameAction.CREATE_ROLE,playerBuilder.build());
                }else if(type.equals("1")){

                    // Type "1" is entering the game.
                    JSMasterPlatformSubUserInfo.Builder playerBuilder = new JSMasterPlatformSubUserInfo.Builder();
                    playerBuilder.setPower(role_power)
                            .setProfessionId(role_profession_id)
                            .setProfession(role_profession)
                            .setGuildName(role_guild_name)
                            .setGuildId(role_guild_id)
                            .setGuildTitleId(role_guild_title_id)
                            .setGuildTitleName(role_guild_title_name)
                            .setGender(role_gender)

                            .setUserName(username)
                            .setRoleName(roleName)
                            .setRoleId(roleId)
                            .setGameLevel(level)
                            .setZoneId(group_id)
                            .setZoneName(group_id)
                            .setBalance(balance)
                            .setRoleCTime(timeStamp)
                            .setVipLevel(vip_level)
                            .setFirstRechargeAmount(first_recharge_amount)
                            .setTotalRechargeAmount(total_recharge_amount)
                            .setCpSign(signMD5)
                            .setCpTimestamp(timeStamp);
                    playerBuilder.setFriendsList(null);//游戏的好友列表
                    //角色登录上报
                    masterSDK.submitUserInfo(GameActivity.this, JSMasterGameAction.ENTER_SERVER,playerBuilder.build());
                    // Type "1" sends two reports from the same builder: ENTER_SERVER first, then
                    // LOGIN, each with a newly built object.
                    masterSDK.submitUserInfo(GameActivity.this, JSMasterGameAction.LOGIN,playerBuilder.build());

                }else  if (type.equals("2")){

                    // Type "2" is a level-up.
                    JSMasterPlatformSubUserInfo.Builder playerBuilder = new JSMasterPlatformSubUserInfo.Builder();
                    playerBuilder.setPower(role_power)
                            .setProfessionId(role_profession_id)
                            .setProfession(role_profession)
                            .setGuildName(role_guild_name)
                            .setGuildId(role_guild_id)
                            .setGuildTitleId(role_guild_title_id)
                            .setGuildTitleName(role_guild_title_name)
                            .setGender(role_gender)

                            .setUserName(username)
                            .setRoleName(roleName)
                            .setRoleId(roleId)
                            .setGameLevel(level)
                            .setZoneId(group_id)
                            .setZoneName(group_id)
                            .setBalance(balance)
                            .setRoleCTime(timeStamp)
                            .setVipLevel(vip_level)
                            .setFirstRechargeAmount(first_recharge_amount)
                            .setTotalRechargeAmount(total_recharge_amount)
                            .setCpSign(signMD5)
                            .setCpTimestamp(timeStamp);
                    playerBuilder.setFriendsList(null);//游戏的好友列表
                    //角色升级上报
                    masterSDK.submitUserInfo(GameActivity.this, JSMasterGameAction.LEVEL_UP,playerBuilder.build());
                }
            }
        }, "android");
        // Keeps the screen on while this window is showing.
        View rootView = getWindow().getDecorView();
        rootView.setKeepScreenOn(true);
        // Runs after every layout pass and applies the hide flags again, so the bars are hidden
        // whenever the layout changes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        hideBottomUIMenu();
                    }
                });
    }


    private void setSystemUiVisibility() {
        final View decorView = GameActivity.this.getWindow().getDecorView();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // hide status bar and navigation bar
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }


    private void configFullPackage() {
        // Global.main and ResManager.resPath are static, so they always refer to the most recently
        // created activity.
        Global.main = this;
        // 资源存放路径
        ResManager.resPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();

        // versionCompare must be assigned before it is registered as the Version bridge below.
        versionCompare = new VersionCompare();
        // Replaces the WebView's client. Each time a page finishes loading, the splash background
        // is hidden and the game shows through.
        webView.setWebViewClient(new VersionWebClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                gameBgImageView.setVisibility(View.GONE);
            }
        });
        // The cache is cleared and LOAD_NO_CACHE is set, so every load fetches the page from the
        // network.
        webView.clearCache(true);
        WebSettings s = webView.getSettings();
        s.setDomStorageEnabled(true);
        // 不使用缓存
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持JS
        s.setJavaScriptEnabled(true);
        // 加入版本管理
        webView.addJavascriptInterface(new GJavascriptInterface(this), "injectedObject");
        // The same WebView now exposes four bridge names: android, injectedObject, AndroidCall
        // (this activity) and Version.
        webView.addJavascriptInterface(this, "AndroidCall");
        webView.addJavascriptInterface(versionCompare, "Version");
        try {
            // Reflection lets this call compile and run where the setter is absent. getMethod
            // throws instead of returning null, so a missing method ends up in the catch and is
            // only printed.
            Class<?> clazz = webView.getSettings().getClass();
            Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (method != null) {
                method.invoke(webView.getSettings(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in configFullPackage and exposed to scripts as Version.
     */
    private VersionCompare versionCompare;

    /**
     * On success all four session fields are replaced before loadGame reads them. On failure the
     * background and button come back so the user can try again.
     */
    public void login() {
        masterSDK.login(this, new JSMasterCallBack<JSMasterGotUserInfo>() {
            @Override
            public void onSuccess(JSMasterGotUserInfo jsMasterGotUserInfo) {

                username = jsMasterGotUserInfo.getUserName();
                token = jsMasterGotUserInfo.getToken();
                time = jsMasterGotUserInfo.getTimestamp();
                age = jsMasterGotUserInfo.getAge();
                loadGame();

            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                gameBgImageView.setVisibility(View.VISIBLE);
                login_bt.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadGame() {
        // TextUtils.isEmpty covers both null and "", so a login without a token leaves the screen
        // unchanged.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        gameBgImageView.setVisibility(View.GONE);
        login_bt.setVisibility(View.GONE);
        // For example, token abc and time 123 give the resource URL followed by
        // ?access_token=abc&timestamp=123&game_id=2812. The values are appended without URL
        // encoding.
        String webUrl = getString(R.string.zy_app_url) + "?access_token="
                + token + "&timestamp=" + time
                + "&game_id=" + 2812;
        // Only the base URL is logged, not the token.
        Log.w("TAG", "url-->" + getString(R.string.zy_app_url));
        webView.loadUrl(webUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the SDK receives the results of screens it started.
        masterSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        masterSDK.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        masterSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        masterSDK.onSaveInstanceState(this, outState);
    }

    /**
     * onStart, onResume, onPause, onStop, onRestart and onDestroy call the SDK before super; the
     * other forwarders call super first.
     */
    @Override
    protected void onStart() {
        masterSDK.onStart(this);
        super.onStart();

    }

    @Override
    protected void onResume() {
        masterSDK.onResume(this);
        super.onResume();

    }

    @Override
    protected void onPause() {
        masterSDK.onPause(this);
        super.onPause();

    }

    @Override
    protected void onStop() {
        masterSDK.onStop(this);
        super.onStop();

    }

    @Override
    protected void onRestart() {
        masterSDK.onRestart(this);
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        masterSDK.onDestroy(this);
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // When the SDK provides its own quit screen, it decides; quit destroys the SDK and
        // finishes the activity.
        if (masterSDK.hadPlatformQuitUI()) {

            masterSDK.quit(GameActivity.this, new JSMasterQuitCallBack() {
                @Override
                public void quit() {

                    masterSDK.destroySDK(GameActivity.this);
                    GameActivity.this.finish();
                }

                // Cancelling leaves the game running.
                @Override
                public void cancel() {
                }
            });

        } else {
            // Without an SDK quit screen, a local dialog asks for confirmation; only the positive
            // button destroys the SDK and finishes.
            Toast.makeText(GameActivity.this, "使用游戏的退出UI", Toast.LENGTH_LONG).show();
            //启用游戏退出
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("确认退出游戏？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    masterSDK.destroySDK(GameActivity.this);
                    GameActivity.this.finish();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes reach the SDK through getInstance rather than through the field.
        JSMasterSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
    /**
     * 将权限请求结果转给SDK。
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 允许
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // calling SDK
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the SDK see the answers to permission requests it made.
        masterSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    /**
     * 隐藏手机底部导航栏和状态栏
     */
    public void hideBottomUIMenu() {
        // API 12 to 18 get plain fullscreen and hidden navigation, which a touch brings back. API
        // 19 and later add IMMERSIVE_STICKY, so bars swiped into view hide again by themselves.
        // API 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Registered in onCreate for account switches made from the SDK's floating view. Success does
     * the same as a login and reloads the game with the new account.
     */
    private JSMasterCallBack<JSMasterGotUserInfo> switchCallback = new JSMasterCallBack<JSMasterGotUserInfo>() {
        @Override
        public void onSuccess(JSMasterGotUserInfo jsMasterGotUserInfo) {
            username = jsMasterGotUserInfo.getUserName();
            token = jsMasterGotUserInfo.getToken();
            time = jsMasterGotUserInfo.getTimestamp();
            age = jsMasterGotUserInfo.getAge();
            loadGame();
        }

        @Override
        public void onFailed(JSMasterErrorInfo errorInfo) {

            // Every error code except -100102 shows the background and login button again; -100102
            // leaves the screen as it is.
            switch (errorInfo.getErrorCode()) {
                case -1000103:
                    gameBgImageView.setVisibility(View.VISIBLE);
                    login_bt.setVisibility(View.VISIBLE);
                    break;
                case -100102:
                    // 该错误码不做处理
                    break;
                case -100101:
                    gameBgImageView.setVisibility(View.VISIBLE);
                    login_bt.setVisibility(View.VISIBLE);
                    break;
                default:
                    gameBgImageView.setVisibility(View.VISIBLE);
                    login_bt.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

}
