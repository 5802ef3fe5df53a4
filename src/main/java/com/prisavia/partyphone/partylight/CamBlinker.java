package com.prisavia.partyphone.partylight;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * Toggles the camera torch by opening and releasing the camera every delay milliseconds until
 * stop() is called.
 */
class CamBlinker implements Runnable {

	public CamBlinker()
	{
		// NOP
	}

	Thread t;
    Camera cam;	
    Camera.Parameters camParams;
    boolean camStarted = false;
	int delay = 100;
	volatile boolean isGoing = false;
	
	public void start()
	{
		t = new Thread(this);
		isGoing = true;
		t.start();
	}

	public void stop()
	{
		// The loop exits on isGoing, not on the interrupt, which only cuts the current sleep
		// short; so isGoing is cleared first, for the woken loop to see it. The thread is waited
		// for, so that it has released the camera before a later start() sets isGoing again.
		isGoing = false;
		if ( t != null )
		{
			t.interrupt();
			try
			{
				t.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		t = null;
	}	
	
	private void camStart()
	{
        try
        {
			cam = Camera.open();
			camParams = cam.getParameters();
			camParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			// A dummy texture gives the preview somewhere to render so startPreview can run.
			cam.setPreviewTexture(new SurfaceTexture(0));
			cam.setParameters(camParams);
			cam.startPreview();
			// Any failure is printed and leaves camStarted false; the loop keeps trying on later
			// cycles.
			camStarted = true;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}		
	}
	
	public void camStop()
	{
		if (cam != null)
		{
			cam.release();	
			cam = null;
		}						
	}

	@Override
	public void run() 
	{
		boolean on = true;
		while (isGoing)
		{
			// alternate between opening the camera with the torch on and releasing it
			if (on )
				camStart();
			else
				camStop();			
			if (on) on = false;
			else    on = true;
			try 
			{
				Thread.sleep( delay );
			}
			catch (InterruptedException e) 
			{
				// The interrupt is swallowed; the loop ends once isGoing is false.
				e.printStackTrace();
			}
		}
		// The camera is released on exit even if the last step opened it.
		camStop();
	}
}
