/*
 * Robolectric tests that drive IdleGame and the JavaForYueeyunSDK singleton against the stub SDK
 * and engine, judging results only from logs. Lua calls appear under the bridge's tag as
 * name(json) lines, and SDK calls appear under RhPlatform's tag. launch resets static state and
 * installs a recording default handler before building the activity, so the crash handler chains
 * to it. Helpers drain the main looper first, because SDK callbacks and Lua calls are posted
 * rather than run at once.
 */
package com.telrotro.idlegame;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalsabex.DalsaBex;

import org.cocos2dx.ext.JavaForCrashHandler;
import org.cocos2dx.ext.JavaForSdkInfo;
import org.cocos2dx.ext.JavaForYueeyunSDK;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IdleGameTest
{
	/**
	 * Log tag of the stub Lua bridge, under which every Lua call is logged as name(json).
	 */
	static final String LUA = "Cocos2dxLuaJavaBridge";
	/**
	 * Log tag of the stub platform, under which every SDK call logs its name first.
	 */
	static final String SDK = "RhPlatform";
	/**
	 * Role and order fields used by the role reports and pay; productId=g60 in the pay log comes
	 * from the porductId key.
	 */
	static final String JSON = "{\"diamond\":100,\"playerName\":\"Hero\",\"playerId\":\"p1\",\"serverName\":\"S1\",\"serverId\":1,"
		+ "\"vipLevel\":\"2\",\"roleLevel\":3,\"amount\":6,\"orderId\":\"o1\",\"productName\":\"Gems\",\"msg\":\"60 gems\",\"extra\":\"x\",\"porductId\":\"g60\"}";
	ActivityController<IdleGame> m_game;
	JavaForYueeyunSDK m_sdk = JavaForYueeyunSDK.getInstance();
	/**
	 * Set by the recording default handler when the crash handler passes an exception on.
	 */
	Throwable m_handedOn;

	@Before
	public void launch() throws Exception
	{
		// Robolectric keeps static fields between tests: each test starts as a new process does.
		for (String name : new String[] { "bHaveOpen", "myLayout" })
		{
			Field field = IdleGame.class.getDeclaredField(name);
			field.setAccessible(true);
			// Resets the private statics through reflection, giving false to the boolean and null
			// to the other.
			field.set(null, field.getType() == boolean.class ? false : null);
		}
		// Clears the stub session so that no test starts logged in, which would turn a first login
		// into an account switch.
		DalsaBex.getInstance().setToken(null);
		// Installed before setup so that the crash handler's init captures it as the handler to
		// pass on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> m_handedOn = ex);
		m_game = Robolectric.buildActivity(IdleGame.class).setup();
	}

	static String log(String tag)
	{
		// Drains posted work first, so that Lua calls sent through a handler are already in the
		// log.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder all = new StringBuilder();
		// Ends every message with a newline, so a test can match whole lines such as YyExit({})\n.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			all.append(item.msg).append('\n');
		return all.toString();
	}

	static void answer(int button)
	{
		// Clicks a button on the newest dialog, then drains the looper so that the callback's
		// posted work runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void login(String userName, int button)
	{
		m_sdk.yueeyouSdkLogin();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText)shadowOf(dialog).getView()).setText(userName);
		answer(button);
	}

	@Test
	public void launchShowsGameViewUnderLoginImageOncePerProcess()
	{
		IdleGame game = m_game.get();
		assertTrue(((ViewGroup)game.findViewById(android.R.id.content)).getChildAt(0) instanceof LuaGLSurfaceView);
		ViewGroup decor = (ViewGroup)game.getWindow().getDecorView();
		// The login image is the decor view's last child, drawn on top of the content.
		View image = decor.getChildAt(decor.getChildCount() - 1);
		assertEquals(com.ademx.yueeyou.R.drawable.backimage, shadowOf(image.getBackground()).getCreatedFromResId());
		// init is the first platform call logged after setup.
		assertTrue(log(SDK).startsWith("init\n"));
		assertSame(JavaForCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		ViewGroup again = (ViewGroup)Robolectric.buildActivity(IdleGame.class).setup().get().getWindow().getDecorView();
		// A second activity in the same process adds no image, so its decor keeps only one child.
		assertEquals(1, again.getChildCount());
	}

	@Test
	public void closeLoginImageHidesItOnce()
	{
		ViewGroup decor = (ViewGroup)m_game.get().getWindow().getDecorView();
		View image = decor.getChildAt(decor.getChildCount() - 1);
		IdleGame.CloseOpenLogin();
		// A second close must do no harm; the result only shows once the looper drains.
		IdleGame.CloseOpenLogin();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, image.getVisibility());
	}

	@Test
	public void wakeLockHeldOnlyWhileInFront()
	{
		// The resume step of setup took this first lock.
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		assertTrue(first.isHeld());
		m_game.pause();
		assertFalse(first.isHeld());
		m_game.resume();
		PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
		// resume makes a new lock rather than taking the old one again.
		assertTrue(second != first && second.isHeld());
		m_game.destroy();
		assertFalse(second.isHeld());
	}

	@Test
	public void lifecycleReachesPlatform()
	{
		m_game.newIntent(new Intent()).pause().stop().restart().start().resume();
		// The controller does not drive these two callbacks, so the test calls them directly.
		m_game.get().onActivityResult(1, 0, null);
		m_game.get().onConfigurationChanged(new Configuration());
		m_game.pause().stop().destroy();
		String calls = log(SDK);
		for (String name : new String[] { "onStart", "onStop", "onPause", "onResume", "onNewIntent", "onActivityResult", "onDestroy", "onRestart", "onConfigurationChanged" })
			assertTrue(name, calls.contains(name + "\n"));
	}

	@Test
	public void loginKeepsUserAndCallsLua() throws Exception
	{
		login("alice", BUTTON_POSITIVE);
		// The stub's success code 4 shows up as login state 1, and Lua gets code 1.
		assertEquals(1, JavaForSdkInfo.GetSDKLoginState());
		String call = log(LUA);
		assertTrue(call.startsWith("YueeYouLogin({"));
		// Index 13 is the length of "YueeYouLogin(", and length-2 drops the trailing ")\n",
		// leaving just the JSON.
		JSONObject sent = new JSONObject(call.substring(13, call.length() - 2));
		assertEquals("alice", sent.getString("userName"));
		// sessionId is the random UUID string of the stub's token.
		assertEquals(DalsaBex.getInstance().getToken().getToken(), sent.getString("sessionId"));
		assertEquals(1, sent.getInt("code"));
	}

	@Test
	public void loginCancelledOrEmptyCallsNoLua()
	{
		login("bob", BUTTON_NEGATIVE);
		// Cancel, stub code 5, gives state 3; a blank name trims to empty, code 6, and gives state
		// 4.
		assertEquals(3, JavaForSdkInfo.GetSDKLoginState());
		login(" ", BUTTON_POSITIVE);
		assertEquals(4, JavaForSdkInfo.GetSDKLoginState());
		assertEquals("", log(LUA));
	}

	@Test
	public void logoutAndSwitchAccountCallYyExit()
	{
		login("alice", BUTTON_POSITIVE);
		ShadowLog.clear();
		m_sdk.yueeyouSdkLoginOut();
		assertEquals(0, JavaForSdkInfo.GetSDKLoginState());
		assertEquals("YyExit({})\n", log(LUA));
		// After logout cleared the token, logging in as alice is a fresh login; bob then differs
		// from alice, so the stub reports a switch, which also ends in state 0 with YyExit.
		login("alice", BUTTON_POSITIVE);
		ShadowLog.clear();
		login("bob", BUTTON_POSITIVE);
		assertEquals(0, JavaForSdkInfo.GetSDKLoginState());
		assertEquals("YyExit({})\n", log(LUA));
	}

	@Test
	public void roleReportsCarryRoleFromJson()
	{
		JavaForSdkInfo.SetPayExternStr1(JSON);
		login("alice", BUTTON_POSITIVE);
		m_sdk.enterGame();
		m_sdk.createNewRole();
		m_sdk.roleLevelUp();
		String calls = log(SDK);
		for (String name : new String[] { "enterGame", "createNewRole", "roleLevelUp" })
			assertTrue(name, calls.contains(name + " RoleInfo{moneyNum=100, "));
		// serverID 1 comes from the JSON number and vip 2 from the string "2".
		assertTrue(calls.contains("roleID=p1, roleName=Hero, serverID=1, serverName=S1, roleLevel=3, vip=2,"));
	}

	@Test
	public void roleReportIsNullLoggedOutOrOnBadJson()
	{
		JavaForSdkInfo.SetPayExternStr1(JSON);
		// Before any login, the role report is null.
		m_sdk.enterGame();
		login("alice", BUTTON_POSITIVE);
		// A role JSON with only diamond and none of the other fields also gives a null report.
		JavaForSdkInfo.SetPayExternStr1("{\"diamond\":100}");
		m_sdk.enterGame();
		assertTrue(log(SDK).endsWith("enterGame null\nlogin\nenterGame null\n"));
	}

	@Test
	public void payPassesOrderAndBadJsonStartsNone()
	{
		JavaForSdkInfo.SetPayExternStr2(JSON);
		m_sdk.pay();
		assertTrue(log(SDK).endsWith("pay PayParams{amount=6, count=1, price=6, coinNum=100, productId=g60, productName=Gems, productDesc=60 gems,"
			+ " roleId=p1, roleLevel=3, roleName=Hero, serverId=1, serverName=S1, vip=2, cpOrderId=o1, extension=x}\n"));
		JavaForSdkInfo.SetPayExternStr2("not json");
		ShadowLog.clear();
		m_sdk.pay();
		// Text that is not JSON starts no pay, so the SDK log stays empty.
		assertEquals("", log(SDK));
	}

	@Test
	public void exitAndCancelCallLua()
	{
		m_sdk.exit();
		answer(BUTTON_POSITIVE);
		m_sdk.exit();
		answer(BUTTON_NEGATIVE);
		// Exit, stub code 40, reaches Lua as exit, and Cancel, code 42, as exittip, both with code
		// 1 and the same message.
		assertEquals("exit({\"code\":1,\"msg\":\"exit success\"})\nexittip({\"code\":1,\"msg\":\"exit success\"})\n", log(LUA));
	}

	@Test
	public void deviceInfoIsJson() throws Exception
	{
		JSONObject info = new JSONObject(JavaForSdkInfo.GetAndroidInfo());
		assertEquals("com.ademx.yueeyou", info.getString("packageName"));
		assertTrue(info.getInt("width") > 0 && info.getInt("height") > 0 && info.has("model") && info.has("version"));
	}

	@Test
	public void crashLeavesLogThenGoesOn() throws Exception
	{
		RuntimeException boom = new RuntimeException("boom");
		// The current default handler is the crash handler that launch set up, so this runs the
		// real crash path.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
		assertSame(boom, m_handedOn);
		File[] logs = m_game.get().getFilesDir().listFiles();
		// Reads the last listed file in the files folder as the crash log just written.
		String crash = new String(Files.readAllBytes(logs[logs.length - 1].toPath()));
		assertTrue(crash.contains(JavaForSdkInfo.GetAndroidInfo()) && crash.contains("RuntimeException: boom"));
	}
}
