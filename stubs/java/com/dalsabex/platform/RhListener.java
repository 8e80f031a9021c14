// Stand-in for the channel SDK's listener (a sign-in and billing service, not rebuilt).
package com.dalsabex.platform;

import com.dalsabex.RhToken;

public interface RhListener
{
	void onInitResult(int code, String message);
	void onLoginResult(int code, RhToken data, String message);
	void onSwitchAccount(RhToken data);
	void onLogoutResult(int code, String message);
	void onPayResult(int code, String orderId);
	void onSdkExit(int code, String message);
}
