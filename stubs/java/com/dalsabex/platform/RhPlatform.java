// Stand-in for the channel SDK's platform (a sign-in and billing service, not rebuilt): a login dialog
// with a local token, an exit dialog, a pay that always answers unpaid, and logged calls.
package com.dalsabex.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.EditText;

import com.dalsabex.DalsaBex;
import com.dalsabex.PayParams;
import com.dalsabex.RhToken;
import com.dalsabex.data.RoleInfo;

import java.util.UUID;

public class RhPlatform
{
	static final String TAG = "RhPlatform";
	static final int PAY_FAILED = 11;
	static RhPlatform m_single = new RhPlatform();
	RhListener m_listener = null;

	public static RhPlatform getInstance() { return m_single; }

	public void init(Activity act, RhListener listener)
	{
		Log.i(TAG, "init");
		m_listener = listener;
		m_listener.onInitResult(1, "init success");
	}

	public void login(Activity act)
	{
		Log.i(TAG, "login");
		final EditText name = new EditText(act);
		new AlertDialog.Builder(act).setTitle("Login").setView(name).setCancelable(false)
			.setPositiveButton("Login", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					String userName = name.getText().toString().trim();
					if (userName.isEmpty())
					{
						m_listener.onLoginResult(6, null, "login failed: empty user name");
						return;
					}
					RhToken before = DalsaBex.getInstance().getToken();
					RhToken token = new RhToken(userName, UUID.nameUUIDFromBytes(userName.getBytes()).toString(), UUID.randomUUID().toString());
					DalsaBex.getInstance().setToken(token);
					if (before != null && !before.getUsername().equals(userName))
						m_listener.onSwitchAccount(token);
					else
						m_listener.onLoginResult(4, token, "login success");
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					m_listener.onLoginResult(5, null, "login cancelled");
				}
			}).show();
	}

	public void logout(Activity act)
	{
		Log.i(TAG, "logout");
		DalsaBex.getInstance().setToken(null);
		m_listener.onLogoutResult(8, "logout success");
	}

	public void enterGame(Activity act, RoleInfo role) { Log.i(TAG, "enterGame " + role); }
	public void createNewRole(Activity act, RoleInfo role) { Log.i(TAG, "createNewRole " + role); }
	public void roleLevelUp(Activity act, RoleInfo role) { Log.i(TAG, "roleLevelUp " + role); }

	public void pay(Activity act, PayParams params)
	{
		Log.i(TAG, "pay " + params);
		m_listener.onPayResult(PAY_FAILED, (String)params.m_values.get("cpOrderId"));
	}

	public void exit(Activity act)
	{
		Log.i(TAG, "exit");
		new AlertDialog.Builder(act).setMessage("Leave the game?").setCancelable(false)
			.setPositiveButton("Exit", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					m_listener.onSdkExit(40, "exit");
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					m_listener.onSdkExit(42, "exit cancelled");
				}
			}).show();
	}

	public void onStart(Activity act) { Log.i(TAG, "onStart"); }
	public void onStop(Activity act) { Log.i(TAG, "onStop"); }
	public void onPause(Activity act) { Log.i(TAG, "onPause"); }
	public void onResume(Activity act) { Log.i(TAG, "onResume"); }
	public void onNewIntent(Activity act, Intent intent) { Log.i(TAG, "onNewIntent"); }
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult"); }
	public void onDestroy(Activity act) { Log.i(TAG, "onDestroy"); }
	public void onRestart(Activity act) { Log.i(TAG, "onRestart"); }
	public void onConfigurationChanged(Activity act, Configuration config) { Log.i(TAG, "onConfigurationChanged"); }
}
