/*
 * Starts IdleGame under Robolectric with log output sent to standard output. It then prints the
 * content view's first child and every decor child, naming the drawable resource behind any child
 * that has a background, so the start-up screen can be read as text.
 */
package com.telrotro.idlegame;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The program's start, not a test: Robolectric starts IdleGame as the launcher would.
@RunWith(RobolectricTestRunner.class)
public class StartIdleGame
{
	@Test
	public void start()
	{
		// Sends every Log line to the console, including the stub SDK and Lua bridge lines.
		ShadowLog.stream = System.out;
		IdleGame game = Robolectric.buildActivity(IdleGame.class).setup().get();
		ViewGroup decor = (ViewGroup)game.getWindow().getDecorView();
		System.out.println("content: " + ((ViewGroup)game.findViewById(android.R.id.content)).getChildAt(0));
		// The tests show the decor holds the content and, on the first launch in a process, the
		// login image on top.
		for (int i = 0; i < decor.getChildCount(); i++)
		{
			View child = decor.getChildAt(i);
			System.out.println("decor view child: " + child);
			if (child.getBackground() != null)
				System.out.println("  background: " + game.getResources().getResourceName(shadowOf(child.getBackground()).getCreatedFromResId()));
		}
	}
}
