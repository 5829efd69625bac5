// Stand-in for the WeChat SDK: the message and the object it carries.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
	public interface IMediaObject {
		void toBundle(Bundle bundle);
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public void toBundle(Bundle bundle) {
		bundle.putString("_wxobject_title", title);
		bundle.putString("_wxobject_description", description);
		bundle.putByteArray("_wxobject_thumbdata", thumbData);
		mediaObject.toBundle(bundle);
	}
}
