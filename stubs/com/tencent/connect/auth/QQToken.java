// Stand-in for the QQ (Tencent open api) SDK: the session of a logged-in player.
package com.tencent.connect.auth;

public class QQToken {
	public String openId;
	public String accessToken;
	public long expireTime = -1;
}
