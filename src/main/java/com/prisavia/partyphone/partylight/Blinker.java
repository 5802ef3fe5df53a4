/*
 * Fills the whole view with a random opaque colour, which a background thread started by start()
 * repicks every delay milliseconds until stop() interrupts it.
 */
package com.prisavia.partyphone.partylight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

class Blinker extends View implements Runnable 
{
	public Blinker(Context context) 
	{
		super(context);
		bg.getPaint().setColor(Color.BLACK);
	}

	Thread t;
	int delay = 100;
	ShapeDrawable bg = new ShapeDrawable(new RectShape());
	
	public void start()
	{
		t = new Thread(this);
		t.start();
	}

	public void stop()
	{
		if ( t != null ) t.interrupt();
		t = null;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		bg.setBounds(0, 0, getWidth(), getHeight());
		bg.draw(canvas);
	}

	@Override
	public void run()
	{
		while (true)
		{
			// A random value in [0, 16^6) is a 24-bit RGB value, and adding 0xFF000000 sets full
			// alpha, so for example 0x00FF00 becomes opaque 0xFF00FF00.
			bg.getPaint().setColor(0xFF000000 + (int) (Math.random() * Math.pow(16, 6)));
			// The loop runs off the UI thread, so it requests the redraw with postInvalidate.
			postInvalidate();
			try
			{
				Thread.sleep( delay );
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				// stop() interrupts the thread; end the loop
				return;
			}
		}
	}
}
