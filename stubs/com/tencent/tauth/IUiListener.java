// Stand-in for the QQ (Tencent open api) SDK: the answer to a request.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
