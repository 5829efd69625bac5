// Stand-in for the Baidu game platform (DK) SDK's settings: keeps what init is given.
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY
	}

	public final String appId;
	public final String appKey;
	public final String appSecret;
	public final String channelId;

	public DKPlatformSettings(String appId, String appKey, String appSecret, String channelId,
			int orientation, String extra, SdkMode mode) {
		this.appId = appId;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.channelId = channelId;
	}
}
