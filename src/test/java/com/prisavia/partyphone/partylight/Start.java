/*
 * Launches the app the way the launcher would, with Robolectric as the host, and prints the screen
 * colour and torch state every 400 ms for ten rounds. It then pauses the activity, waits for the
 * screen and torch threads to end, and prints whether vibration, both blinkers and the camera have
 * stopped.
 */
package com.prisavia.partyphone.partylight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher would, with Robolectric as its host, and prints what the phone
 * does for a few seconds. Run by the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is resolved from the launch intent rather than named here, so this follows
		// whatever activity the manifest marks as the launcher.
		Class<? extends Activity> started = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(started, launch).create().start().resume().visible();
		// The cast throws if the launcher activity is not a Trykstart1.
		Trykstart1 app = (Trykstart1) controller.get();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		System.out.println("Launcher started " + started.getSimpleName() + "; vibration pattern " + Arrays.toString(shadowOf(vibrator).getPattern()));
		for (int i = 0; i < 10; i++)
		{
			// The mask drops the alpha byte so the colour prints as six hex digits; for example,
			// opaque red 0xFFFF0000 prints as #FF0000.
			System.out.printf("screen #%06X, torch %s%n", app.blinker.bg.getPaint().getColor() & 0xFFFFFF, app.camBlinker.cam != null ? "on" : "off");
			Thread.sleep(400);
		}
		// Both thread references are read before the pause so they can still be joined after it.
		Thread blink = app.blinker.t;
		Thread torch = app.camBlinker.t;
		controller.pause();
		// These joins have no timeout, so the run blocks until each thread ends.
		blink.join();
		torch.join();
		System.out.println("Paused: vibration cancelled " + shadowOf(vibrator).isCancelled() + ", screen blinker stopped " + !blink.isAlive() + ", torch stopped " + !torch.isAlive() + ", camera released " + (app.camBlinker.cam == null));
	}
}
