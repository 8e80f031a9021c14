// Stand-in for the cocos2d-x engine's Java-to-Lua bridge (a game engine, not rebuilt): no Lua VM, so the call is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge
{
	public static int callLuaGlobalFunctionWithString(String name, String value)
	{
		Log.i("Cocos2dxLuaJavaBridge", name + "(" + value + ")");
		return 0;
	}
}
