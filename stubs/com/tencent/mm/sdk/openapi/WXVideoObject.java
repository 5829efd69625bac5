// Stand-in for the WeChat SDK: a video, by its URL.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
	public String videoUrl;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putString("_wxvideoobject_videoUrl", videoUrl);
	}
}
