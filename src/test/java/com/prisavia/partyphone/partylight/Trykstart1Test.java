/*
 * Drives Trykstart1 and SettingsActivity under Robolectric and checks that the screen blinker,
 * torch and vibrator start from the static Settings values, stop on pause, and pick up new values
 * on the next resume. Because Settings is shared static state, each test changes it before or
 * between resumes, and tearDown puts back the values 60 and on so that no test sees another's
 * changes.
 */
package com.prisavia.partyphone.partylight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Vibrator;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.prisavia.partylight.partylight.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Trykstart1Test
{
	/**
	 * This is kept so tearDown can pause the activity; a test that pauses it itself sets this to
	 * null so it is not paused twice.
	 */
	ActivityController<Trykstart1> controller;

	@After
	public void tearDown()
	{
		if (controller != null) controller.pause();
		Settings.frontscreen = Settings.flash = Settings.vibration = 60;
		Settings.frontscreenOn = Settings.flashOn = Settings.vibrationOn = true;
	}

	private Trykstart1 resume()
	{
		controller = Robolectric.buildActivity(Trykstart1.class).create().start().resume().visible();
		return controller.get();
	}

	/**
	 * Polls every 10 ms for at most 300 tries, about 3 s, and then asserts once more so that a
	 * timeout fails the test.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void lightShowRunsScreenTorchAndVibration() throws Exception
	{
		Trykstart1 a = resume();
		assertFalse(a.getActionBar().isShowing());
		// Draws once so the bounds check below sees the drawable sized to the laid-out view.
		a.blinker.onDraw(new Canvas());
		assertTrue(a.blinker.getWidth() > 0);
		assertEquals(new Rect(0, 0, a.blinker.getWidth(), a.blinker.getHeight()), a.blinker.bg.getBounds());
		// With every setting at 60, the expected delay for both the screen and the torch is 308.
		assertEquals(308, a.blinker.delay);
		int colour = a.blinker.bg.getPaint().getColor();
		// A colour change shows the blink thread is running.
		waitFor(() -> a.blinker.bg.getPaint().getColor() != colour);

		assertEquals(308, a.camBlinker.delay);
		// The torch is expected to switch on in torch mode and then release the camera within one
		// cycle.
		waitFor(() -> a.camBlinker.camStarted);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, a.camBlinker.camParams.getFlashMode());
		waitFor(() -> a.camBlinker.cam == null);

		// With repeat index 0 the pattern loops from its start: wait 0, buzz 150, pause 150.
		assertArrayEquals(new long[] {0, 150, 150}, shadowOf(a.vibrator).getPattern());
		assertEquals(0, shadowOf(a.vibrator).getRepeat());
	}

	@Test
	public void partsSwitchedOffDoNotStart()
	{
		Settings.frontscreenOn = Settings.flashOn = Settings.vibrationOn = false;
		Trykstart1 a = resume();
		assertNull(a.blinker.t);
		assertNull(a.camBlinker.t);
		assertNull(a.vibrator);
		assertFalse(shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void pauseStopsEverything() throws Exception
	{
		// With flash at 100 the torch delay becomes 100000000 (see nextResumeUsesNewSettings), so
		// the camera stays held long enough to be seen open.
		Settings.flash = 100;
		Trykstart1 a = resume();
		Vibrator vibrator = a.vibrator;
		Thread blink = a.blinker.t;
		Thread torch = a.camBlinker.t;
		waitFor(() -> a.camBlinker.cam != null);
		Camera cam = a.camBlinker.cam;
		controller.pause();
		controller = null;
		// The joins are capped at 2 s each, so a thread that never stops fails the asserts below
		// instead of hanging the test.
		blink.join(2000);
		torch.join(2000);
		assertTrue(shadowOf(vibrator).isCancelled());
		assertFalse(blink.isAlive());
		assertFalse(torch.isAlive());
		assertNull(a.camBlinker.cam);
		assertTrue(shadowOf(cam).isReleased());
	}

	@Test
	public void quickResumeLeavesOneTorchThread() throws Exception
	{
		Settings.flash = 100;
		Trykstart1 a = resume();
		// Fifty quick pause and resume cycles; each time, the torch thread from before must have
		// ended, so no second thread is left running.
		for (int i = 0; i < 50; i++)
		{
			Thread torch = a.camBlinker.t;
			waitFor(() -> a.camBlinker.cam != null);
			controller.pause();
			controller.resume();
			assertFalse(torch.isAlive());
		}
	}

	@Test
	public void menuOpensSettings()
	{
		Trykstart1 a = resume();
		assertTrue(shadowOf(a).clickMenuItem(R.id.action_settings));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void settingsScreenStoresValues()
	{
		// Moving each slider and toggle fires the listeners that Settings.setListeners installed,
		// which write the static fields directly.
		SettingsActivity s = Robolectric.setupActivity(SettingsActivity.class);
		((SeekBar) s.findViewById(R.id.seekBar1)).setProgress(10);
		((SeekBar) s.findViewById(R.id.seekBar2)).setProgress(20);
		((SeekBar) s.findViewById(R.id.seekBar3)).setProgress(30);
		((ToggleButton) s.findViewById(R.id.toggleButton1)).setChecked(false);
		((ToggleButton) s.findViewById(R.id.toggleButton2)).setChecked(false);
		((ToggleButton) s.findViewById(R.id.toggleButton3)).setChecked(false);
		assertEquals(10, Settings.frontscreen);
		assertEquals(20, Settings.flash);
		assertEquals(30, Settings.vibration);
		assertFalse(Settings.frontscreenOn);
		assertFalse(Settings.flashOn);
		assertFalse(Settings.vibrationOn);
	}

	@Test
	public void nextResumeUsesNewSettings()
	{
		Trykstart1 a = resume();
		shadowOf(a).clickMenuItem(R.id.action_settings);
		controller.pause();
		// The settings screen is built from the intent that the menu click started, while the
		// light show is paused.
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((SeekBar) s.findViewById(R.id.seekBar1)).setProgress(100);
		((SeekBar) s.findViewById(R.id.seekBar2)).setProgress(100);
		((ToggleButton) s.findViewById(R.id.toggleButton3)).setChecked(false);
		// Resume reads Settings again: frontscreen 100 gives delay 28, flash 100 gives 100000000,
		// and vibration switched off leaves the vibrator null.
		controller.resume();
		assertEquals(28, a.blinker.delay);
		assertEquals(100000000, a.camBlinker.delay);
		assertNull(a.vibrator);
	}
}
