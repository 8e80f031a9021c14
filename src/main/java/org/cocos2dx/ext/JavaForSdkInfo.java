/*
 * Static store that SDK callbacks fill with the login user, uid, session, state and two pay
 * strings, and that Lua reads back through the getters. InitSDKHandle must run before
 * registerCallBack, which needs the handler and activity it stores. A result reaches Lua in two
 * steps. First, registerCallInfo parks a code and message under a Lua function name. Then
 * registerCallBack builds a JSON object from that entry, adding the login fields if asked, and
 * posts a call of that Lua global to either the GL thread or the handler's thread.
 */
package org.cocos2dx.ext;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * State shared between the SDK bridge and the game's Lua code, which calls these static methods
 * through the engine's bridge, and the callbacks into Lua.
 */
public class JavaForSdkInfo
{
	/**
	 * This runs callbacks whose onGLThread is false and stays null until InitSDKHandle.
	 */
	static Handler _handler = null;
	/**
	 * This must be a Cocos2dxActivity whenever a callback asks for the GL thread, or the cast
	 * fails.
	 */
	static Activity _signalAct = null;
	static String m_androidInfo = "";
	static String m_userName = "";
	static String m_uid = "";
	static String m_sessionId = "";
	/**
	 * 0 logged out, 1 logged in, 3 cancelled, 4 failed; Lua polls it.
	 */
	static int m_loginState = 0;
	static String m_payExternStr1 = "";
	static String m_payExternStr2 = "";
	/**
	 * Code and message per callback name, sent once with the next callback of that name.
	 */
	static HashMap<String, Object[]> m_callInfo = new HashMap<String, Object[]>();

	/**
	 * ctx is accepted but not kept.
	 */
	public static void InitSDKHandle(Handler handler, Activity act, Context ctx)
	{
		_handler = handler;
		_signalAct = act;
	}

	/**
	 * Builds the device JSON, for example
	 * {"model":…,"version":…,"packageName":…,"width":1080,"height":1920}. On a JSON error
	 * m_androidInfo keeps its previous value, which is empty at start.
	 */
	public static void InitAndroidInfo(Activity act)
	{
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		try
		{
			JSONObject _jo = new JSONObject();
			_jo.put("model", Build.MODEL);
			_jo.put("version", Build.VERSION.RELEASE);
			_jo.put("packageName", act.getPackageName());
			_jo.put("width", dm.widthPixels);
			_jo.put("height", dm.heightPixels);
			m_androidInfo = _jo.toString();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public static String GetAndroidInfo() { return m_androidInfo; }
	public static void SetSDKLoginUserName(String userName) { m_userName = userName; }
	public static void SetSDKLoginUid(String uid) { m_uid = uid; }
	public static void SetSDKLoginSessionId(String sessionId) { m_sessionId = sessionId; }
	public static void SetSDKLoginState(int state) { m_loginState = state; }
	public static int GetSDKLoginState() { return m_loginState; }
	public static String GetPayExternStr1() { return m_payExternStr1; }
	public static void SetPayExternStr1(String str) { m_payExternStr1 = str; }
	public static String GetPayExternStr2() { return m_payExternStr2; }
	public static void SetPayExternStr2(String str) { m_payExternStr2 = str; }

	public static void registerCallInfo(String name, int code, String msg)
	{
		// Registering again under the same name before its callback replaces the earlier code and
		// message.
		m_callInfo.put(name, new Object[] { code, msg });
	}

	public static void registerCallBack(final String name, boolean withLoginInfo, boolean onGLThread)
	{
		// With nothing registered under this name, the JSON has no code or msg; a call with no
		// login info then sends {}, as YyExit({}) shows.
		Object[] info = m_callInfo.remove(name);
		JSONObject _jo = new JSONObject();
		try
		{
			if (info != null)
			{
				_jo.put("code", info[0]);
				_jo.put("msg", info[1]);
			}
			// These are the values last set, which are empty strings until the setters run.
			if (withLoginInfo)
			{
				_jo.put("userName", m_userName);
				_jo.put("uid", m_uid);
				_jo.put("sessionId", m_sessionId);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The JSON is built now, on the caller's thread, so setter calls made before the Runnable
		// runs do not change it.
		final String json = _jo.toString();
		Runnable call = new Runnable()
		{
			public void run()
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(name, json);
			}
		};
		// With onGLThread true the call goes to the activity's GL thread; otherwise it is posted
		// to _handler's looper, for example the main thread in the tests.
		if (onGLThread)
			((Cocos2dxActivity)_signalAct).runOnGLThread(call);
		else
			_handler.post(call);
	}
}
