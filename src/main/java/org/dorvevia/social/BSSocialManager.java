/*
 * Routes social calls from native code to an implementation picked by an integer type, and sends
 * their results back to native code. Each entry point gets the shared instance and calls it. If
 * that throws, the entry points that start an operation report an error status through the
 * matching finish method, so native code still gets its callback, while isLogin returns false. The
 * finish methods hand each result to the activity's runOnGLThread, which then calls the native
 * on-finish method, so results raised on the UI thread or in SDK listeners reach native code the
 * same way.
 */
package org.dorvevia.social;

import android.util.Log;

import org.dorvevia.BSNativeInterface;

public class BSSocialManager {
	 /**
	  * Created on the first QQ request and then reused, so the SDK instance set up by
	  * initWithAppId is the one later calls use.
	  */
	 private static BSSocialQQ _socialQQ = null;
	 
	 /**
	  * Status codes passed to native code with every finish callback.
	  */
	 public static final int APIStatusSuccess = 0;
	 
	 public static final int APIStatusError = 1;
	 
	 public static final int APIStatusCancel = 2;
	 
	 /**
	  * Social type identifiers received from native code; only BSSocialTypeQQ has an
	  * implementation here.
	  */
	 public final static int BSSocialTypeNone = 0;
	 
	 public final static int BSSocialTypeQQ = 1;
	 
	 public final static int BSSocialTypeWechat = 2;
	 
	 public final static int BSSocialTypeLaiwang = 3;
	 
	 public final static int BSSocialTypeWeibo = 4;
	 
	 
	 /**
	  * Type 1 returns the single QQ instance and creates it once. Any other value throws, so type
	  * 2 gives "social type 2 not implemented.", which the callers turn into an error callback.
	  */
	 public static BSSocial getSocialInstance(int type) {
		BSSocial social = null;
		switch (type) {
		case BSSocialTypeQQ:
			if(_socialQQ==null) {
				_socialQQ = new BSSocialQQ();
			}
			social = _socialQQ;
			break;
		default:
			throw new UnsupportedOperationException("social type " + type+" not implemented." );
		}
		return social;
	}
	 
	public static void initWithAppId(int socialType,String appId) {
		try {
			Log.d("BSSocial", "setAppId: " + appId);
			getSocialInstance(socialType).initWithAppId(appId);
		} catch (Exception e) {
			e.printStackTrace();
			// Sends an empty message, so native code still receives an init callback when the
			// lookup or the call fails.
			BSSocialManager.initFinish(socialType, BSSocialManager.APIStatusError, "");
		}
	}

	public static boolean isLogin(int socialType) {
		// If the lookup or the check throws, the catch turns this into false.
		boolean b = true;
		try {
			Log.d("BSSocial", "isLogin");
			b = getSocialInstance(socialType).isLogin();
		} catch (Exception e) {
			e.printStackTrace();
			b = false;
		}
		return b;
	}

	public static void login(int socialType) {
		try {
			Log.d("BSSocial", "login");
			getSocialInstance(socialType).login();
		} catch (Exception e) {
			e.printStackTrace();
			BSSocialManager.loginFinish(socialType, BSSocialManager.APIStatusError, "");
		}
	}

	public static void queryUserInfo(int socialType) {
		try {
			Log.d("BSSocial", "queryUserInfo");
			getSocialInstance(socialType).queryUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
			// Three null entries keep the nickname, avatar and gender slots that native code
			// reads.
			BSSocialManager.queryUserInfoFinish(socialType,
					BSSocialManager.APIStatusError, "", new String[3]);
		}
	}

	public static void invite(int socialType) {
		try {
			Log.d("BSSocial", "invite");
			getSocialInstance(socialType).invite();
		} catch (Exception e) {
			e.printStackTrace();
			BSSocialManager.inviteFinish(socialType, BSSocialManager.APIStatusError, "");
		}
	}
	
	public static void initFinish(final int type,final int status,final String msg){
		// The parameters are final so that the Runnable can pass them on when the GL thread runs
		// it, after this method has returned.
		BSNativeInterface.activity.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				onInitFinish(type, status, msg);
			}
		});
	}
	
	public static void loginFinish(final int type,final int status,final String msg){
		BSNativeInterface.activity.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				onLoginFinish(type, status, msg);
			}
		});
	}
	
	public static void queryUserInfoFinish(final int type,final int status,final String msg,final String[] userInfo){
		BSNativeInterface.activity.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				onQueryUserInfoFinish(type, status, msg, userInfo);
			}
		});
	}
	
	public static void inviteFinish(final int type,final int status,final String msg){
		BSNativeInterface.activity.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				onInviteFinish(type, status, msg);
			}
		});
	}
	
	/**
	 *  Init finished.
	 *  @param type Social type
	 *  @param status @see APIStatus
	 *  @param msg Social message
	 */
	private static native void onInitFinish(int type ,int status,String msg);
	
	/**
	*  Login finished.
	*  @param type Social type
	*  @param status @see APIStatus
	*  @param msg Social return message
	*/
	private static native void onLoginFinish(int type ,int status,String msg);
	
	/**
	*  Query finished.
	*  @param type Social type
	*  @param status @see APIStatus
	*  @param msg Social return message
	* @param userInfo Social user information, 0:nickname 1:avatar 2:gender
	*/
	private static native void onQueryUserInfoFinish(int type ,int status,String msg,String[] userInfo);
	
	/**
	*  Invite finished.
	*  @param type Social type
	*  @param status @see APIStatus
	*  @param msg Social return message
	*/
	private static native void onInviteFinish(int type ,int status,String msg);
}
