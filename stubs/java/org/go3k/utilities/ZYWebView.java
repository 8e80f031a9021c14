// Stand-in for the outside helper ZYWebView: keeps the activity and nothing more.
package org.go3k.utilities;

import android.app.Activity;

public class ZYWebView
{
	static Activity m_activity = null;

	public static void setActivity(Activity activity)
	{
		m_activity = activity;
	}
}
