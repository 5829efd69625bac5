// Stand-in for the QQ (Tencent open api) SDK: a failed request.
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;
}
