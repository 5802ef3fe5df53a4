/*
 * Holds the speed levels and on/off switches for the screen, flash and vibration effects as static
 * fields that other classes read directly. setListeners attaches handlers to the settings screen's
 * three seek bars and three toggle buttons. Each handler writes every change into the matching
 * field, which is chosen by the view id.
 */
package com.prisavia.partyphone.partylight;

import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.prisavia.partylight.partylight.R;

public class Settings 
{
	/**
	 * Seek bar progress levels, which Trykstart1 turns into periods where a higher level means
	 * faster.
	 */
	public static int frontscreen = 60;
	public static int flash = 60;
	public static int vibration = 60;
	public static boolean frontscreenOn = true;
	public static boolean flashOn = true;
	public static boolean vibrationOn = true;

	private static void saveProgress(final int id, final int progress)
	{
		// An id that matches none of the three seek bars changes nothing.
		switch (id)
		{
		case R.id.seekBar1 :
			frontscreen = progress;
			System.out.println("frontscreen = " + frontscreen);
			break;
		case R.id.seekBar2 :
			flash = progress;
			break;
		case R.id.seekBar3 :
			vibration = progress;
			System.out.println("Vibration = " + vibration);
			break;
		}
	}

	private static void saveOnOff(final int id, final boolean onOff)
	{
		switch (id)
		{
		case R.id.toggleButton1 :
			frontscreenOn = onOff;
			break;
		case R.id.toggleButton2 :
			flashOn = onOff;
			break;
		case R.id.toggleButton3 :
			vibrationOn = onOff;
			break;
		}
	}


	/**
	 * The activity's content view must already hold all six ids, because findViewById returns null
	 * for a missing one and attaching the listener would then throw.
	 */
	public static void setListeners(final SettingsActivity s)
	{
		setSeekBarListener(s, R.id.seekBar1 );
		setSeekBarListener(s, R.id.seekBar2 );
		setSeekBarListener(s, R.id.seekBar3 );
		setToggleListener( s, R.id.toggleButton1 );
		setToggleListener( s, R.id.toggleButton2 );
		setToggleListener( s, R.id.toggleButton3 );
	}

	private static void setSeekBarListener(final SettingsActivity s, final int id)
	{
		SeekBar skBar = s.findViewById(id);
		skBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// fromUser is ignored, so changes made in code are saved as well as user drags.
				saveProgress(id, progress);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
	}

	private static void setToggleListener(final SettingsActivity s, final int id)
	{
		ToggleButton tglBtn = s.findViewById(id);
		tglBtn.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				saveOnOff(id, isChecked);
			}
		});
	}
	
}
