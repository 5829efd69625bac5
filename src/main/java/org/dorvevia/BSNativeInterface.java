/*
 * Bridges the game's native code and Android: native code calls NativeInvoke with a method name, a
 * "###"-joined parameter string and a platform name, and gets a string back. NativeInvoke routes
 * each name to device queries, alarms, dialogs, Umeng analytics, WeChat sharing or a per-platform
 * implementation from BSPlatformFactory. Results that arrive later are sent back through CallC,
 * usually posted to the GL thread by CallCInMainThread. Shared static state (the activity, alarm
 * counter, cached typeface, WeChat API handle, last platform name) requires that activity is set
 * and onCreate has run before NativeInvoke is called; the lifecycle hooks reuse the platform name
 * stored by the latest NativeInvoke.
 */
package org.dorvevia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.dorvevia.platform.BSPlatformFactory;
import org.dorvevia.utils.DeviceIdHelper;
import org.dorvevia.utils.StringTool;
import org.cocos2dx.lib.Cocos2dxActivity;

public class BSNativeInterface {
    public static final String DEBUG_TAG = "cocos2d-x debug info";
    /**
     * Passed to String.split, which treats it as a regex, but it holds no special characters;
     * split drops trailing empty strings, so "a###" yields ["a"], not ["a", ""].
     */
    public static final String PARAM_SPLIT = "###";
    /**
     * Every method dereferences this without a null check, so it must be assigned before onCreate
     * or NativeInvoke is used.
     */
    public static Cocos2dxActivity activity;
    public static SharedPreferences prefs;
    public static boolean isReallyNeedPause=true;
    /**
     * Milliseconds between checks in the online-config polling thread.
     */
    private static final long TIME_OUT = 1000;
    /**
     * Both the request code for the next alarm and the number of alarms scheduled so far; it is
     * saved to the "AlarmNums" preferences so the cancel loop can rebuild the same PendingIntents
     * after a restart.
     */
    private static int alarm_num;
    /**
     * Volatile so the polling thread sees the flag set by the calling thread; checked again under
     * the class lock so success is reported once per poll loop.
     */
    private static volatile Boolean is_already_config = false;
    /**
     * Holds the platform name from the latest NativeInvoke call; onResume, onPause and
     * onActivityResult use it to pick the platform implementation, and they do nothing while it is
     * still empty.
     */
    private static String platform_need = "";
    /**
     * Reused across MeasureStringWidth calls; typeface records which asset font is currently set
     * on it, so the font file is loaded only when the path changes.
     */
    private static Paint paint = new Paint();
    private static String typeface = "";
    private static AlarmManager alarm_manager = null;
    private static SharedPreferences settings = null;
	public static IWXAPI wxapi = null;
    public static IWXAPIEventHandler wxEntry = null;

    public static native String CallC(String type, String msg);

    /**
     * Any exception in a branch is caught and logged, and the method then returns "", which is
     * also the result of every branch that has no return of its own. Example:
     * NativeInvoke("MeasureStringWidth", "Hello###fonts/a.ttf###24", p) splits into three params.
     */
    public static String NativeInvoke(String method, String param,String pPlatform) {
        try {
            // Copied into a final local so the UI-thread runnables below can capture it.
            final String platform = pPlatform;
            platform_need = pPlatform;
            final String[] params = param.split(PARAM_SPLIT);
            Log.v(DEBUG_TAG, "native invoked, method:" + method + ", param:" + param+", platform:"+platform);
            // params[0] picks the value; an unrecognised key falls through to the final "".
            if(method.equals("GetSystemInfo")){
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                String s = params[0];
                if(s.equals("device_id"))
                    return DeviceIdHelper.GetDeviceId();
                else if(s.equals("system_version"))
                    return android.os.Build.VERSION.RELEASE;
                else if(s.equals("version_name"))
                    return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                else if(s.equals("package_name"))
                    return activity.getApplication().getPackageName();
                else if(s.equals("channel"))
                    return GetMetaData(activity,"UMENG_CHANNEL");
                else if(s.equals("phone_channel")){
                    // Matches fixed prefixes of the subscriber ID to fixed labels; a null ID or
                    // any other prefix gives "NoNumber".
                    String imsi = tm.getSubscriberId();
                    if (imsi != null) {
                        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                            return "YiDong";
                        } else if (imsi.startsWith("46001")) {
                            return "LianTong";
                        } else if (imsi.startsWith("46003")) {
                            return "DianXin";
                        }
                    }
                    return "NoNumber";
                }
            }
            else if (method.equals("GetSDCardPath")) {
                return GetSDCard();
            } else if (method.equals("MKDir")) {
                // Uses the whole param as the path, not the split params; returns "true" if the
                // directory already exists, otherwise the mkdirs result.
                File file = new File(param);
                Log.d(BSNativeInterface.DEBUG_TAG, "mkdir for path:" + param);
                return !file.exists() ? String.valueOf(file.mkdirs()) : "true";

            } else if (method.equals("GetSystemBootTime")) {
                // Whole seconds since boot, including deep sleep; e.g. 123456 ms gives "123".
                return "" + (SystemClock.elapsedRealtime() / 1000);
            } else if (method.equals("MeasureStringWidth")) {
                // params are text, font asset path and size; the Typeface is rebuilt only when the
                // asset path differs from the cached one.
                if (!params[1].equals(typeface)) {
                    Typeface tf = Typeface.createFromAsset(activity.getAssets(), params[1]);
                    paint.setTypeface(tf);
                    typeface = params[1];
                }
                paint.setTextSize(Integer.parseInt(params[2]));
                // The float width is truncated, not rounded: 57.9 becomes "57".
                return "" + (int) paint.measureText(params[0]);
            } else if (method.equals("StartAlarm")) {
                Log.d(DEBUG_TAG, "param=" + param + "end,  params[1]=" + params[1] + "end");
                // params are message and delay in seconds.
                String msg_str = params[0];
                int value = Integer.parseInt(params[1]);
                // The long literal forces 64-bit multiplication, so large delays do not overflow
                // int; e.g. 3600 becomes 3,600,000 ms after now.
                long triggerTime = System.currentTimeMillis() + value * 1000L;
                Intent intent = new Intent(activity.getPackageName() + ".alarm");
                intent.putExtra("message", msg_str);
                intent.putExtra("ID", alarm_num);
                // Using alarm_num as the request code gives each alarm its own PendingIntent; with
                // the same code, FLAG_UPDATE_CURRENT would replace the earlier alarm's extras
                // instead.
                PendingIntent pendingIntent = PendingIntent.getService(activity, alarm_num, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                alarm_manager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                alarm_num++;
                // Persisted at once so a restarted process still knows how many request codes to
                // cancel.
                setAlarmNums();
            } else if (method.equals("CancelAllNotification")) {
                // PendingIntents match on action and request code, not extras, so rebuilding the
                // intent with codes 0 to alarm_num-1 finds each scheduled alarm.
                for (int i = 0; i < alarm_num; i++) {
                    Intent intent = new Intent(activity.getPackageName() + ".alarm");
                    alarm_manager.cancel(PendingIntent.getService(activity, i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
                // Request codes restart at 0 after a full cancel, and the reset count is
                // persisted.
                alarm_num = 0;
                setAlarmNums();

                NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                // Also clears notifications already on screen, not only pending alarms.
                mNotificationManager.cancelAll();

            } else if (method.equals("OpenUrl")) {
                // The whole unsplit param is the URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
                activity.startActivity(intent);
            }else if (method.equals("OpenApp")) {
                //根据包名 打开另一个程序
                String appUrl_ = params[0];
                // params are the package name to launch and a URL to open if launching fails.
                String downloadUrl_ = params[1];
                String ret =  "1";
                try {
                    // getLaunchIntentForPackage returns null for a package that is not installed;
                    // startActivity then throws, which sends control to the catch and the download
                    // URL.
                    Intent i = activity.getPackageManager().getLaunchIntentForPackage(appUrl_);
                    activity.getApplicationContext().startActivity(i);
                } catch (Exception e) {
                    // app could not be launched, open the download URL instead
                    Log.d("load app", "err:" + e.getMessage());
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(downloadUrl_);
                    intent.setData(content_url);
                    activity.startActivity(intent);
                    // "0" tells the caller the download page was opened, "1" that the app was
                    // launched.
                    ret = "0";
                }
                return ret;
            }else if (method.equals("IsUsingWifi")) {
                // Unlike IsNetworkAvailable, this reports "1" only when a connected network is
                // Wi-Fi.
                return checkNet() ? "1" : "0";
            }else if ("IsNetworkAvailable".equals(method)) {
                return isNetworkAvailable() ? "1": "0";
			}
			else if (method.equals("BSAlert"))
            {
                // The dialog is built and shown on the UI thread; params are title, message,
                // positive label and an optional negative label.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle(params[0]);
                        dialog.setMessage(params[1]);

                        // The negative button is added only when exactly four params arrive.
                        if (params.length == 4) {
                            dialog.setNegativeButton(params[3], new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // The button result goes back to native code on the GL thread
                                    // as "Cancel" or "Ok".
                                    BSNativeInterface.CallCInMainThread("BSAlert", "Cancel");
                                }
                            });
                        }
                        
                        dialog.setPositiveButton(params[2], new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                BSNativeInterface.CallCInMainThread("BSAlert", "Ok");
                            }
                        });

                        dialog.create().show();
                    }
                });
            }else if (method.equals("BSUmengStartWithAppKey")) {

            }
            else if (method.equals("BSUmengGetChannel"))
            {
                return GetMetaData(activity, "UMENG_CHANNEL");
            }
            else if (method.equals("BSUmengLogEvent"))
            {
                // An optional second param is passed as the event label or value; with one param
                // only the event id is sent.
                if(params.length>1){
                    UMGameAgent.onEvent(activity, params[0],params[1]);
                }else{
                    UMGameAgent.onEvent(activity, params[0]);
                }
            }
            else if (method.equals("BSUmengBeginEvent"))
            {
                if(params.length>1){
                    UMGameAgent.onEventBegin(activity, params[0],params[1]);
                }else{
                    UMGameAgent.onEventBegin(activity, params[0]);
                }
            }
            else if (method.equals("BSUmengEndEvent"))
            {
                if(params.length>1){
                    UMGameAgent.onEventEnd(activity, params[0],params[1]);
                }else{
                    UMGameAgent.onEventEnd(activity, params[0]);
                }
            }
            else if (method.equals("BSUmengGetOnlineParam"))
            {
                // The whole unsplit param is used as the config key.
                String ret = UMGameAgent.getConfigParams(activity, param);
                Log.d(DEBUG_TAG, "get online param, " + param + "=" + ret);
                return ret;
            }
            else if (method.equals("BSUmengFeedback"))
            {
                new FeedbackAgent(activity).startFeedbackActivity();
            }
            else if (method.equals("BSUmengLogPurchase"))
            {
                // Five params: three numeric fields, then a string, then two more numeric fields,
                // in the order the Umeng pay call takes them; any non-numeric value throws and
                // ends in the outer catch.
                UMGameAgent.pay(Integer.parseInt(params[0]), params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3]), Integer.parseInt(params[4]));
            }
            else if (method.equals("BSUmengLogRecharge"))
            {
                UMGameAgent.pay(Integer.parseInt(params[0]), Integer.parseInt(params[1]), Integer.parseInt(params[2]));
            }
            else if (method.equals("BSUmengStartLevel"))
            {
                UMGameAgent.startLevel(params[0]);
            }
            else if (method.equals("BSUmengFinishLevel"))
            {
                UMGameAgent.finishLevel(params[0]);
            }
            else if (method.equals("BSUmengFailLevel"))
            {
                UMGameAgent.failLevel(params[0]);
            }
            else if (method.equals("BSUmengCheckUpdate")) {
                // The update check is started on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        UmengUpdateAgent.update(activity);
                    }
                });
            }
            else if (method.equals("BSUmengFeedback"))
            {
                new FeedbackAgent(activity).startFeedbackActivity();
            }
            else if (method.equals("BSUmengUpdateConfig"))
            {
                // Requests fresh online config; the "DO-NOT-DELETE" key reading "1" is taken as
                // the sign that the config has arrived.
                UMGameAgent.updateOnlineConfig(activity);
                String res = UMGameAgent.getConfigParams(activity, "DO-NOT-DELETE");
                if (res.equals("1"))
                {
                    // Called directly on the calling thread when the marker is already there; the
                    // polling path instead posts through CallCInMainThread.
                    CallC("BSUmengUpdateConfigSuccess", "Success");
                    is_already_config = true;
                }
                else
                {
                    // Otherwise a background thread checks once per TIME_OUT until the marker
                    // appears, then reports success once.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                while (!is_already_config) {
                                    Thread.sleep(TIME_OUT);

                                    // The flag is checked again under the class lock so the
                                    // success callback is not sent twice.
                                    synchronized (BSNativeInterface.class) {
                                        // 检查更新结果
                                        String ret = UMGameAgent.getConfigParams(activity, "DO-NOT-DELETE");
                                        if (!is_already_config && ret.equals("1")) {
                                            is_already_config = true;
                                            CallCInMainThread("BSUmengUpdateConfigSuccess", "Success");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
            else if (method.equals("BSUmengGetConfigParam"))
            {
                return UMGameAgent.getConfigParams(activity, params[0]);
			}
            else if (method.equals("md5")) {
                return StringTool.md5(param);
            }
            else if (method.equals("GetDeviceModelName"))
            {
                // Example: manufacturer "samsung" and model "SM-G900" give "Samsung SM-G900";
                // manufacturer "HTC" and model "HTC One" give "HTC One", since the case-sensitive
                // prefix check avoids repeating the brand.
                String manufacturer = android.os.Build.MANUFACTURER;
                String model = android.os.Build.MODEL;
                String ret;
                if (model.startsWith(manufacturer))
                {
                    ret = capitalize(model);
                }
                else
                {
                    ret = capitalize(manufacturer) + " " + model;
                }

                return ret;
            }
            /// platform funcs
            else if (method.equals("PlatformSetAppIdAndKey"))
            {
                // With fewer than two params it returns "" at once and never calls the platform.
                if(params.length < 2){
                    return "";
                }
                Log.d("params[0], params[1]", params[0]);
                // Platform calls that may show UI run on the UI thread through the implementation
                // chosen by the captured platform name; state queries such as login state and user
                // ID run on the calling thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        BSPlatformFactory.getPlatformImpl(platform).setAppIdAndKey(params[0], params[1]);
                    }
                });
            }
            else if (method.equals("PlatformSetIsDebugMode"))
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).setIsDebugMode(Boolean.parseBoolean(params[0]));
                    }
                });
            }
            else if (method.equals("PlatformUpdateVersion"))
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).updateVersion();
                    }
                });
            }
            else if (method.equals("PlatformLogin"))
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).login();
                    }
                });
            }

            else if (method.equals("PlatformGetLoginState"))
            {
                return ""+BSPlatformFactory.getPlatformImpl(platform).getLoginState();
            }
            else if (method.equals("PlatformBuyGood"))
            {
                Log.d(DEBUG_TAG,  "param count:" + params.length);
                // params are three strings, two integers and a final string, passed to buyGood in
                // that order.
                Log.d(DEBUG_TAG,  "params[0], params[1], params[2],params[3], params[4] " + params[0] +" " + params[1] + " " + params[2] + " " + params[3] + " " +params[4] + " " +params[5]);
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).buyGood(params[0], params[1], params[2],Integer.parseInt(params[3]), Integer.parseInt(params[4]), params[5]);
                    }
                });
            }
            else if (method.equals("PlatformGetUserID"))
            {
                return BSPlatformFactory.getPlatformImpl(platform).getUserID();
            }
            else if (method.equals("PlatformFeedback"))
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).feedback(params[0]);
                    }
                });
            }
            else if (method.equals("PlatformAccountManagement"))
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).accountManagement();
                    }
                });
            }
            else if (method.equals("PlatformEnterAppBBS"))
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).enterAppBBS();
                    }
                });
            }
            else if (method.equals("PlatformEnterForeground"))
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).enterForeground();
                    }
                });
            }
            else if (method.equals("PlatformQuitGame"))
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).quitGame();
                    }
                });
            }
            else if (method.equals("PlatformSetLoginStateToTrue"))
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        BSPlatformFactory.getPlatformImpl(platform).setLoginStateTrue();
                    }
                });
            }
			else if (method.equals("BSShareRegisterApp"))
            {
		        // params[1] is the WeChat app id; params[0] is not used by this branch.
		        Log.d("cocos2d-x debug info", "params 1:" + params[1]);
				// The share branches below call methods on wxapi, so this registration must run
				// first.
				wxapi = WXAPIFactory.createWXAPI(activity, params[1], true);
				if (wxapi != null)
				{
					wxapi.registerApp(params[1]);
				}
				else
				{
					Log.e("cocos2d-x debug info", "[BSNativeInterface] create wxapi failed");
				}
				// Returns a fixed marker string whether or not creation succeeded.
				return "test";
            }
            else if (method.equals("isWXAppInstalled"))
            {
                Log.e("cocos2d-x debug info", "[isWXAppInstalled]");
                return wxapi.isWXAppInstalled()?"1":"0";
            }
			else if (method.equals("BSShareShareImage"))
            {
				// The share branches show a toast and return "" when WeChat is missing.
				if(!wxapi.isWXAppInstalled()){
	                activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "出错了，您还没有安装微信哦!", Toast.LENGTH_LONG).show();
                        }
                    });
					return "";
				}
				// params are scene ("0" or "1"), thumbnail path and image source.
				WXImageObject imgObj = new WXImageObject();
			        
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				Bitmap bmpThumb ;
                // A path starting with "assets" is read from the APK assets after removing
                // "assets/" and scaled to 120x120; any other path is a file scaled to 167x95.
                if(params[1].startsWith("assets")){//small img
                    try (InputStream in = activity.getResources().getAssets().open(params[1].replace("assets/",""))) {
                        bmpThumb = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), 120, 120, true);
                    }
                }else{
                    bmpThumb = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(params[1]), 167, 95, true);
                }

				msg.thumbData = bmpToByteArray(bmpThumb, false);
				Log.d("cocos2d-x debug info", "[BSShare] thumb data size1:" + msg.thumbData.length);
                // An http or https image is passed by URL with no local bytes; otherwise the image
                // is read from assets (150x150) or from a file (445x260), then JPEG-encoded.
                if(params[2].startsWith("http://") || params[2].startsWith("https://")){//big url
                    imgObj.imageUrl = params[2];
				}else{
                    if(params[2].startsWith("assets")){//big img
                        try (InputStream in = activity.getResources().getAssets().open(params[2].replace("assets/",""))) {
                            bmpThumb = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), 150, 150, true);
                        }
                    }else{
                        bmpThumb = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(params[2]), 445, 260, true);
                    }

                    imgObj.imageData = bmpToByteArray(bmpThumb, false);
                    Log.d("cocos2d-x debug info", "[BSShare] imageData:" + imgObj.imageData.length);
				}
	                
				SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is "img" plus the current milliseconds, which gives each request
                // its own id.
                req.transaction = buildTransaction("img");
                req.message = msg;
				// "0" sends to a chat session and "1" to the timeline; any other value leaves the
				// request's default scene.
				if(params[0].equals("0")){
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}else if(params[0].equals("1")){
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
                // Set to false before the share is sent; nothing in this method sets it back.
                isReallyNeedPause=false;
				wxapi.sendReq(req);
            }
			else if (method.equals("BSShareShareVideo"))
            {
				if(!wxapi.isWXAppInstalled()){
	                activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "出错了，您还没有安装微信哦!", Toast.LENGTH_LONG).show();
                        }
                    });
					return "";
				}
				// params are scene, video URL, thumbnail file, title and description; the
				// thumbnail is scaled to 64x140.
				WXVideoObject obj = new WXVideoObject();
				obj.videoUrl = params[1];
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = obj;
				msg.title = params[3];
				msg.description = params[4];
				msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(params[2]), 64, 140, true), false);
				Log.d("cocos2d-x debug info", "[BSShare] thumb data size:" + msg.thumbData.length);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("video");
                req.message = msg;
				if(params[0].equals("0")){
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}else if(params[0].equals("1")){
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
                isReallyNeedPause=false;
				wxapi.sendReq(req);
            }
			else if (method.equals("BSShareShareURL"))
            {
				if(!wxapi.isWXAppInstalled()){
	                activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "出错了，您还没有安装微信哦!", Toast.LENGTH_LONG).show();
                        }
                    });
					return "";
				}
				// params are scene, page URL, thumbnail file, title and description; the thumbnail
				// is scaled to 150x150.
				WXWebpageObject obj = new WXWebpageObject();
				obj.webpageUrl = params[1];
			        
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = obj;
				msg.title = params[3];
				msg.description = params[4];
				msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(params[2]), 150, 150, true), false);
				Log.d("cocos2d-x debug info", "[BSShare] thumb data size:" + msg.thumbData.length);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("url");
                req.message = msg;
				if(params[0].equals("0")){
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}else if(params[0].equals("1")){
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
                isReallyNeedPause=false;
				wxapi.sendReq(req);
            }
			else if (method.equals("BSAdSetID"))
            {
            }
            else if (method.equals("BSAdShowAD"))
            {
            }
            else
            {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Upper-cases only the first character and leaves the rest as is: "xiaomi" becomes "Xiaomi",
     * "HTC" is returned unchanged; null or empty gives "".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Looks only at the active network and counts CONNECTING as available; no active network
     * returns false.
     */
    public static boolean isNetworkAvailable() {
            ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    
            NetworkInfo info = cm.getActiveNetworkInfo();
    
            if(info == null) {
                return false;
            }
            NetworkInfo.State state = info.getState();
    
            return (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING);
    }
    
    /**
     * Scans every network entry for one that is both connected and Wi-Fi; any exception while
     * querying returns false.
     */
    public static boolean checkNet(){
            try
            {
                ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
                if (connectivity != null)  
                {  
                     NetworkInfo[] info = connectivity.getAllNetworkInfo();  
                     if (info != null)   
                     {  
                         for (int i = 0; i < info.length; i++)  
                         {  
                             if (info[i].getState() == NetworkInfo.State.CONNECTED)  
                             {  
                                 if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                                	 return true;
                                 }  
                             }  
                         }  
                      }   
                 }   
             }   
             catch (Exception e)   
             {   
                 e.printStackTrace();   
             }   
             return false;  
    }
    
    public static void DestroyData() {
    }

    public static String GetSDCard() {
        // Callers must compare against this literal text, since the path form is returned only
        // when external storage is mounted.
        String state_str = "no sd card";
        boolean state = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (state) {
            File file = Environment.getExternalStorageDirectory();
            // A trailing slash is added so callers can append file names directly.
            state_str = file.toString() + "/";
        }
        return state_str;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////

    public static void CallCInMainThread(final String method, final String param) {
        // Posts to the renderer thread through Cocos2dxActivity so that native code always gets
        // results on the GL thread, whatever thread produced them.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(DEBUG_TAG, "run in main thread, method:" + method);
                CallC(method, param);
            }
        });
    }

    public static String GetMetaData(Activity activity, String name) {
        ApplicationInfo appInfo = null;
        try {
            // Reads the application's manifest meta-data; a failed lookup leaves appInfo null and
            // the method returns null.
            appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A missing key also gives null, from Bundle.getString.
        return appInfo != null ? appInfo.metaData.getString(name) : null;
    }

    public static void onResume() {
        // Umeng session tracking follows the activity lifecycle here.
        UMGameAgent.onResume(activity);

        // Before any NativeInvoke call platform_need is "", so no platform is notified.
        if (platform_need != null && !platform_need.equals("")) {
            Log.d("plate is ", platform_need);
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    BSPlatformFactory.getPlatformImpl(BSNativeInterface.platform_need).onResume();
                }
            });
        }
    }

    public static void onPause() {
        UMGameAgent.onPause(activity);

        if (platform_need != null && !platform_need.equals("")) {
            Log.d("plate is ", platform_need);
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    BSPlatformFactory.getPlatformImpl(BSNativeInterface.platform_need).onPause();
                }
            });
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (platform_need != null && !platform_need.equals("")) {
            Log.d("plate is ", platform_need);
            // Unlike onResume and onPause, this forwards on the calling thread rather than posting
            // to the UI thread.
            BSPlatformFactory.getPlatformImpl(platform_need).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Creates the "AlarmNums" preferences on first use; the static lock stops two threads from
     * creating it at the same time.
     */
    private static synchronized void GetStoreage() {
        if (settings == null) {
            settings = activity.getSharedPreferences("AlarmNums", Context.MODE_PRIVATE);
        }
    }

    private static synchronized int getAlarmNums() {
        GetStoreage();
        synchronized (settings) {
            // Returns 0 when nothing has been saved yet, so a new install starts request codes at
            // 0.
            return settings.getInt("alarm_nums", 0);
        }
    }

    private static synchronized void setAlarmNums() {
        GetStoreage();

        synchronized (settings) {// 同步对sharedpreference的访问
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("alarm_nums", alarm_num);
            // commit writes synchronously, so the count is on disk before StartAlarm or the cancel
            // branch returns.
            editor.commit();
        }

    }

    /**
     * Must run before StartAlarm or CancelAllNotification, which use alarm_manager and the
     * restored alarm_num; the push service starts with the "api_key" manifest meta-data value.
     */
    public static void onCreate() {
        alarm_manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarm_num = getAlarmNums();

        prefs = activity.getSharedPreferences("bscommon", Context.MODE_PRIVATE);

        // Umeng
        UMGameAgent.init(activity);

        //// Baidu push notification
        PushManager.startWork(activity, 0, GetMetaData(activity, "api_key"));
    }

    public static void onDestory() {

    }

	/**
	 * Encodes as JPEG at quality 100; recycling is optional because the bitmap may still be in use
	 * after encoding.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
        	bmp.recycle();
        }
        
        // The bytes are taken before closing; closing a ByteArrayOutputStream has no effect on
        // them.
        byte[] result = output.toByteArray();
        try {
            output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }
	/**
	 * Decodes bytes of any format that BitmapFactory supports and re-encodes them as PNG; quality
	 * 100 is ignored for lossless PNG.
	 */
	public static byte[] convertImageDataToPng(final byte[] data)
	{
		ByteArrayInputStream bins = new ByteArrayInputStream(data);
		Bitmap bitmap = BitmapFactory.decodeStream(bins);
		
		ByteArrayOutputStream bous = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bous);
		return bous.toByteArray();
	}

    private static String buildTransaction(final String type) {
        // For example "url" gives "url" followed by the current millisecond count; a null type
        // gives only the count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

}
