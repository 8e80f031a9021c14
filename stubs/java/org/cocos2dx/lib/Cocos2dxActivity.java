// Stand-in for the cocos2d-x engine's activity (a game engine, not rebuilt): shows the GL view, no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(onCreateGLSurfaceView());
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView()
	{
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(Runnable runnable)
	{
		// This stub runs the task on the UI thread, whereas cocos2d-x queues it onto the GL view's
		// render thread.
		runOnUiThread(runnable);
	}
}
