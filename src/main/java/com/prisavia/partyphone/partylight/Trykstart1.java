/*
 * Shows a full-screen colour blinker and runs whichever effects Settings enables: the flashing
 * screen, a torch blinked by CamBlinker, and a repeating vibration. onResume reads the current
 * settings and starts each enabled effect. onPause cancels the vibration and stops both threads,
 * so the effects run only while the activity is in the foreground. The options menu opens the
 * settings screen.
 */
package com.prisavia.partyphone.partylight;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.prisavia.partylight.partylight.R;

public class Trykstart1 extends Activity {

	Blinker blinker;
	CamBlinker camBlinker;
	Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        camBlinker = new CamBlinker();	
        blinker = new Blinker( this );
        
        setContentView( blinker );
        View decorView = getWindow().getDecorView(); // This will go full screen
		int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);		
		ActionBar actionBar = getActionBar();
		actionBar.hide();		
	}

    public void onResume()
    {
    	super.onResume();
    	
    	if (Settings.vibrationOn)
    	{
    		// Level 60 gives x = 150, so the pattern waits 0 ms, vibrates 150 ms and pauses 150
    		// ms. Repeat index 0 loops it until cancel().
    		int x = 3*(110-Settings.vibration);
    		long[] v = (new long[] {0, x, x} );   
    		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    		vibrator.vibrate(v, 0);
    	}
    	
    	if (Settings.frontscreenOn)
    	{
    		// Level 60 gives 7 × 44 = 308 ms per colour, and level 100 gives 28 ms.
    		blinker.delay = 7 * (104 - Settings.frontscreen);
			blinker.start();
    	}
    	
    	if (Settings.flashOn)
    	{
			// At level 100, the huge delay means the torch is switched on once and then stays on.
			if (Settings.flash == 100)
			{
				camBlinker.delay = 100000000;  
			}
			else
			{
				camBlinker.delay = 7 * (104 - Settings.flash);  
			}
			camBlinker.start();
    	}
    }

    public void onPause()
    {
		super.onPause();

		// vibrator is set only when vibration was enabled, which is why it is checked for null
		// here.
		if (vibrator != null)
		{
			vibrator.cancel();
			vibrator = null;
		}
		blinker.stop( );
		camBlinker.stop();
		// stop() has waited for the torch thread, which released the camera as it ended; this
		// releases it here as well.
		camBlinker.camStop( );    	
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.trykstart1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_settings)
		{
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


}
