/*
 * Singleton crash hook: getInstance hands out one shared handler. init must run before any crash,
 * because it stores the context whose files folder takes the log and saves the earlier default
 * handler to chain to. Each log holds the crash time, the device JSON kept by JavaForSdkInfo and
 * the stack trace.
 */
package org.cocos2dx.ext;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * On an uncaught exception, writes a crash log into the files folder, then hands the exception on
 * to the handler that was the default before init.
 */
public class JavaForCrashHandler implements Thread.UncaughtExceptionHandler
{
	static JavaForCrashHandler m_single = null;
	Context _ctx = null;
	Thread.UncaughtExceptionHandler _defaultHandler = null;

	public static JavaForCrashHandler getInstance()
	{
		if (m_single == null)
			m_single = new JavaForCrashHandler();
		return m_single;
	}

	public void init(Context context)
	{
		_ctx = context;
		// Read before this handler replaces it, so that uncaughtException can pass the exception
		// on afterwards.
		_defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		long time = System.currentTimeMillis();
		try
		{
			// The name comes from the millisecond clock, so a crash at time 123 writes
			// crash-123.log.
			PrintWriter pw = new PrintWriter(new File(_ctx.getFilesDir(), "crash-" + time + ".log"));
			pw.println(new Date(time));
			// This is an empty string unless InitAndroidInfo ran first.
			pw.println(JavaForSdkInfo.GetAndroidInfo());
			ex.printStackTrace(pw);
			pw.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// This is null when no default handler existed before init, and then the exception goes no
		// further.
		if (_defaultHandler != null)
			_defaultHandler.uncaughtException(thread, ex);
	}
}
