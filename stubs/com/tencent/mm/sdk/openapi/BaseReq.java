// Stand-in for the WeChat SDK: a request, to WeChat or from it.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class BaseReq {
	public String transaction;

	public void toBundle(Bundle bundle) {
		bundle.putString(WXAPIFactory.EXTRA_TRANSACTION, transaction);
	}
}
