/*
 * Reads four DK platform credentials from the activity's metadata and initialises the DKPlatform
 * SDK in pay mode. It also routes the app's lifecycle hooks. Quit calls the SDK's exit flow and
 * kills the process when that flow answers, destroy stops the SDK's suspension service, and the
 * other hooks only log. The ad methods are empty. Every method that touches the SDK reads
 * BSNativeInterface.activity, so that field must be set before any of them run.
 */
package org.dorvevia.ad;

import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.dorvevia.BSNativeInterface;

public class BSAd {
	public static final String DEBUG_TAG = "cocos2d-x debug info";
	
    public static void onCreate() {
        String pID=BSNativeInterface.GetMetaData(BSNativeInterface.activity,"BAIDU_DK_ID");
        String pKey=BSNativeInterface.GetMetaData(BSNativeInterface.activity,"BAIDU_DK_KEY");
        String pSecret=BSNativeInterface.GetMetaData(BSNativeInterface.activity,"BAIDU_DK_SECRET");
        String channelId=BSNativeInterface.GetMetaData(BSNativeInterface.activity,"BAIDU_DK_CHANNELID");

        // Only the ID is logged; the key, secret and channel are not.
        Log.d(DEBUG_TAG,"PID ," + pID);
        
        DKPlatformSettings dkPlatformSettings = new DKPlatformSettings(pID,pKey, pSecret,  channelId,1, null, DKPlatformSettings.SdkMode.SDK_PAY);
        DKPlatform.getInstance().init(BSNativeInterface.activity, dkPlatformSettings,
                new IDKSDKCallBack(){

                    @Override
                    public void onResponse(String msg) {
                        Log.d(DEBUG_TAG,"[BSAd] onResponse" + msg);
                    }
                });
    }
    public static void initWithId(String id){
        //do nothing
    }
    public static void showAd(){
        //do nothing
    }
    /**
     * Returns true at once, before the exit flow has run. The SDK call is posted to the UI thread,
     * and the process ends only inside its callback, whatever message that callback receives.
     */
    public static boolean onQuit(){
        BSNativeInterface.activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                DKPlatform.getInstance().bdgameExit(BSNativeInterface.activity, new IDKSDKCallBack(){

                    @Override
                    public void onResponse(String msg) {
                        BSNativeInterface.activity.finish(); 
                        // After finish(), killing this process's own pid ends the process instead
                        // of leaving it running in the background.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        
                    }
                });
            }
        });
        return true;
    }
    /**
     * Always returns true; it only logs.
     */
    public static boolean onStart(){
    	Log.d(DEBUG_TAG,"onStart");
        return true;
    }
    public static void onResume(){
    	Log.d(DEBUG_TAG,"onResume");
    }
    public static void onPause(){
    	Log.d(DEBUG_TAG,"onPause");
    }
    public static void onStop(){
    	Log.d(DEBUG_TAG,"onStop");
    }
    public static void onDestroy(){
        
        // Posted to the UI thread, so the service may stop after onDestroy has returned.
        BSNativeInterface.activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                DKPlatform.getInstance().stopSuspenstionService(BSNativeInterface.activity);
            }
        });
    }
}
