// Stand-in for the WeChat SDK: an image, by its bytes or its URL.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;
	public String imageUrl;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putByteArray("_wximageobject_imageData", imageData);
		bundle.putString("_wximageobject_imageUrl", imageUrl);
	}
}
