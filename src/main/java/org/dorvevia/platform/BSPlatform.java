package org.dorvevia.platform;

import android.content.Intent;

/**
 * Platform services for the native game code: login state, account and store actions, and activity
 * lifecycle hooks. Implementations are obtained from BSPlatformFactory.
 */
public interface BSPlatform {
    /**
     * Login state codes returned by getLoginState; native code compares against these exact
     * numbers, so keep the values stable.
     */
    final static int BSPlatformLoginStateNotLogin = 0;
    final static int BSPlatformLoginStateGuest = 1;
    final static int BSPlatformLoginStateNormal = 2;
	
	/**
	 * 设置AppId和AppKey
	 * 
	 * @param pID appid
	 * @param pKey appkey
	 */
	void setAppIdAndKey(final String pID, final String pKey);
	
	/**
	 * 设置游戏是否处于调试模式
	 * @param pIsDebug 是否处于调试模式
	 */
	void setIsDebugMode(final boolean pIsDebug);
	
    /**
     * 获取登录状态
     * 
     * @return 当前登录状态
     */
    int getLoginState();
    
    /**
     * 登录
     */
    void login();

    /**
     * 注销
     */
    void logout();

    /**
     * 帐号管理
     */
    void accountManagement();

    /**
     * 升级
     */
    void updateVersion();

    /**
     * 反馈
     */
    void feedback(String pUserID);

    /**
     * 社交
     */
    void social();

    /**
     * 获得当前用户Id
     */
    String getUserID();
    
    /**
     * 购买
     */
    void buyGood(final String pServerID, final String pProductID, final String pOrderID, final int pPrice, final int pAmount, final String pMethod);
    
    /**
     * 进入app的论坛
     */
    void enterAppBBS();
    
    /**
     * called when enter foreground
     */
	void enterForeground();

	/**
	 * 退出游戏
	 */
	void quitGame();

	/** onResume */
	void onResume();

	/** onPause */
	void onPause();

	/**
	 * Marks the current user as logged in. The Android implementation does nothing here.
	 */
	void setLoginStateTrue();

	/**
	 * Forwarded from the host activity so an implementation can receive results of activities it
	 * started.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

    
}
