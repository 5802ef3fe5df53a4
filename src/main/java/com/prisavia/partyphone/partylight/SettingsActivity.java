package com.prisavia.partyphone.partylight;

import android.app.Activity;
import android.os.Bundle;

import com.prisavia.partylight.partylight.R;

/**
 * Screen whose sliders and toggles set the static values in Settings.
 */
public class SettingsActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// Must follow setContentView, because the listeners are bound to the sliders and toggles
		// of this layout.
		Settings.setListeners(this);
	}
}
