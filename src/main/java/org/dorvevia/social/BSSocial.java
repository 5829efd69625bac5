package org.dorvevia.social;

/**
 * Social account login and sharing. Results come back through BSSocialManager callbacks, not
 * return values.
 */
public interface BSSocial {
	/**
	 * init with app id.
	 * @param appId TencentOpenAPI appId.
	 */
	void initWithAppId(String appId);
	
	/**
	 * check whether login in already.
	 * @return is login in?
	 */
	boolean isLogin();
	
	/**
	 * login social account.
	 */
	void login();
	
	/**
	 * query user information, include nickname, gender, avatar.
	 */
	void queryUserInfo();
	
	/**
	 * invite friend.
	 */
	void invite();

}
