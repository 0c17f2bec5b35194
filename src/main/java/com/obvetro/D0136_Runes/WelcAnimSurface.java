/*
 * Hosts the start animation on a SurfaceView, starting a new WelcAnimDrawThread each time the
 * surface is created and stopping it when the surface is destroyed.
 */
package com.obvetro.D0136_Runes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class WelcAnimSurface extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "myLogs";
	WelcAnimDrawThread drawThread;

	Context context;



	public WelcAnimSurface(Context context) {
		super(context);
		getHolder().addCallback(this);
		this.context = context;
		
		

	}

	public WelcAnimSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		this.context = context;
		

	}

	public WelcAnimSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
		this.context = context;
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		drawThread = new WelcAnimDrawThread(holder, context);
		drawThread.setRunning(true);
		drawThread.start();

	}



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Re-reads the canvas size on the calling thread. That call waits until a canvas can be
		// locked, and it rebuilds the ring bitmaps if the size changed.
		drawThread.canvasSize();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the draw loop, then keeps joining through interrupts, so this returns only after
		// the thread has finished and recycled its bitmaps.
		boolean retry = true;
		drawThread.setRunning(false);
		while (retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {

			}
		}
	}
}
