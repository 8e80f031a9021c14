/*
 * Runs the Cocos2d-x Lua game activity: it covers the window with a full-screen splash layout
 * until a handler message removes it, sets up the SDK helpers, and forwards each lifecycle
 * callback to RhPlatform. A screen-dim wake lock is taken in onCreate, released in onPause and
 * onDestroy, and taken again in onResume only if it was released. The splash layout, the handler
 * and the once-only flag are static, so they outlive a single activity instance, and a recreated
 * activity skips the splash and SDK setup.
 */
package com.telrotro.idlegame;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ademx.yueeyou.R;
import com.dalsabex.platform.RhPlatform;

import org.cocos2dx.ext.JavaForCrashHandler;
import org.cocos2dx.ext.JavaForSdkInfo;
import org.cocos2dx.ext.JavaForYueeyunSDK;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.go3k.utilities.ZYWebView;

public class IdleGame extends Cocos2dxActivity
{
	/**
	 * Null means no lock is held; onResume relies on this to decide whether to take a new lock.
	 */
	PowerManager.WakeLock mWakeLock;
	private void showMsg(String s)
	{
	}
	static
	{
		// Runs once when the class loads, so the native library is loaded before any activity
		// instance starts the engine.
		System.loadLibrary( "cocos2dlua" );
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ZYWebView.setActivity(this);
		// bHaveOpen is static, so only the first onCreate in a process shows the splash and
		// initializes the SDKs.
		if (!bHaveOpen)
		{
			OpenLoginImage();
			InitGameSDK();
			JavaForSdkInfo.InitAndroidInfo(this);
			bHaveOpen = true;
		}
		// On a first start onResume runs right after this, finds mWakeLock non-null and so does
		// not acquire a second lock.
		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "idleScreenState");
		mWakeLock.acquire();
	}
	private static LinearLayout myLayout = null;
	protected void OpenLoginImage()
	{
		// A layout already showing is not added again; once message 8 clears the field, a later
		// call would add a fresh one.
		if (myLayout == null)
		{
			myLayout = new LinearLayout(this);
			myLayout.setOrientation(LinearLayout.VERTICAL);
			myLayout.setBackgroundResource(R.drawable.backimage);

			// Adding to the decor view puts the layout above the whole window, including the game
			// surface.
			ViewGroup view = (ViewGroup)getWindow().getDecorView();

			view.addView(myLayout);
		}
	}
	/**
	 * Static, so it can be called without an activity instance; it removes the splash by posting
	 * message 8 rather than touching the view directly.
	 */
	public static void CloseOpenLogin()
	{
		if (mHandler != null)
		{
			mHandler.sendEmptyMessage(8);
		}
	}
	/**
	 * Handed to JavaForSdkInfo in InitGameSDK, so other code can post to it; only message 8 does
	 * anything here.
	 */
	public static Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 8:// close the login image
				if (myLayout != null)
				{
					myLayout.setVisibility(View.VISIBLE);
					myLayout.setVisibility(View.GONE);
					// Clearing the field makes a repeated message 8 do nothing.
					myLayout = null;

				}

				break;
			default:
				break;
			}
		}
	};
	private static boolean bHaveOpen = false;
	public void InitGameSDK()
	{
		// Passes the shared static handler and this activity, used as both activity and context;
		// the crash handler below gets the application context instead.
		JavaForSdkInfo.InitSDKHandle(mHandler,this,this);
		

		JavaForYueeyunSDK.getInstance().InitYueeYSDK(this,this);
		
		// 初始化异常捕获
		JavaForCrashHandler.getInstance().init(getApplicationContext());
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// Each lifecycle override calls super first, then forwards the same arguments to
		// RhPlatform.
		RhPlatform.getInstance().onStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		RhPlatform.getInstance().onStop(this);
	}


	@Override
	public void onPause()
	{
		super.onPause();
		RhPlatform.getInstance().onPause(this);
		// The null check together with clearing the field means a lock released here is not
		// released again in onDestroy.
		if(mWakeLock != null)
		{
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		RhPlatform.getInstance().onResume(this);
		if(mWakeLock == null)
		{
			PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "idleScreenState");
			mWakeLock.acquire();
		}
	}

	@Override
	public void onNewIntent(Intent newIntent)
	{
		super.onNewIntent(newIntent);
		RhPlatform.getInstance().onNewIntent(this, newIntent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		RhPlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		RhPlatform.getInstance().onDestroy(this);
		if(mWakeLock != null)
		{
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		RhPlatform.getInstance().onRestart(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		RhPlatform.getInstance().onConfigurationChanged(this, newConfig);
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView()
	{
		// Supplies a LuaGLSurfaceView as the surface the engine draws on.
		return new LuaGLSurfaceView(this);
	}
}
