package com.obvetro.D0136_Runes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.view.SurfaceHolder;

/**
 * Draws the welcome ring animation on a SurfaceView until setRunning(false) is called. Bitmaps are
 * recycled when the loop ends.
 */
public class WelcAnimDrawThread extends Thread {

	// стартовая анимация

	private static final String TAG = "myLogs";

	Context context;

	private SurfaceHolder surfaceHolder;
	private volatile boolean running = false;
	private int ringSize;
	private boolean isHorizontal;
	private int canvasHeight;
	private int canvasWidth;
	Bitmap ringBitmap;
	Bitmap decorBitmap;
	private Paint mPaint;

	private Picture pictRing;

	// во сколько раз кольцо меньше короткой стороны канваса
	private double kratno = 1.2;

	// переменные для вращения кольца
	private float rotoVolume;
	private float rotoVolumeBefore;
	private float rotoVolumeBeforeB;
	private int rotoStep;

	// счётчик паузы, во время которой кольцо только покачивается
	private int rotoPause;
	private int rotoPauseTic;

	/**
	 * Blocks in canvasSize until the surface can be locked, so it must be constructed after the
	 * surface exists.
	 */
	public WelcAnimDrawThread(SurfaceHolder surfaceHolder, Context ctx) {
		this.surfaceHolder = surfaceHolder;
		context = ctx;
		canvasSize();

		Warehouse.setPreWelcomeThread(false);

	}

	@Override
	public void run() {
		// Each frame is recorded into a new Picture and then posted. There is no sleep, so frame
		// rate follows the draw speed.
		while (running) {

			ringRotator();

			showPict();
		}

		bitmapRemover();
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	private void showPict() {

		Canvas canvas = null;

		try {

			canvas = surfaceHolder.lockCanvas(null);

			if (canvas != null) {
				canvas.drawPicture(pictRing);
			}
		} finally {

			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}

		}

	}

	/**
	 * Spins until lockCanvas returns a canvas. The ring is made when this thread has none yet, and
	 * resized when Warehouse reports a size change.
	 */
	public void canvasSize() {

		boolean waitForCanvas = true;
		Canvas canvas = null;

		while (waitForCanvas) {
			try {
				canvas = surfaceHolder.lockCanvas(null);
				if (canvas == null) {
					continue;
				}
				canvasWidth = canvas.getWidth();
				canvasHeight = canvas.getHeight();
				waitForCanvas = false;
			} finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}

			}
		}

		if (canvasHeight > canvasWidth) {
			isHorizontal = false;
		} else {
			isHorizontal = true;
		}

// если есть изменения в размерах канваса, то обновить размеры ресурсных картинок
		// в соответствии с этим размером
		if (Warehouse.isCanvasChanged(canvasWidth, canvasHeight) || ringBitmap == null) {
			bitmapRingCreate();
		}

	}

	/**
	 * The ring side is the short canvas side divided by 1.2. For example, a height of 1200 gives
	 * 1000 px.
	 */
	public void bitmapRingCreate() {



		if (isHorizontal) {
			ringSize = (int) (canvasHeight / kratno);
		} else {
			ringSize = (int) (canvasWidth / kratno);
		}

		// сначала читаем только размеры картинки, чтобы подобрать inSampleSize
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory
		.decodeResource(context.getResources(), R.drawable.ring, options);
		options.inSampleSize = calculateInSampleSize(options,
				ringSize);
		options.inJustDecodeBounds = false;



		// Decodes at a reduced sample size first, then scales to the exact size, to limit memory
		// during decoding.
		ringBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ring, options);

		ringBitmap = Bitmap.createScaledBitmap(ringBitmap, ringSize,
				ringSize, true);

		decorBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.decor_and_shadow_, options);

		decorBitmap = Bitmap.createScaledBitmap(decorBitmap, ringSize,
				ringSize, true);

	}

	/**
	 * Recycles both bitmaps, which the constructor's canvasSize has created.
	 */
	private void bitmapRemover() {


		ringBitmap.recycle();
		decorBitmap.recycle();

	}

	private void ringRotator() {


		// While the pause counter is in 11..49, the ring only sways by ±0.1° per frame. Since the
		// counter is set to 30, this lasts 20 frames.
		if ((rotoPause > 10) & (rotoPause < 50)) {
			rotoPause--;

			if (rotoPauseTic < 10) {
				rotoVolume = rotoVolume + 0.1f;
			} else {
				if (rotoPauseTic > 20) {
					rotoPauseTic = 0;
				}
				rotoVolume = rotoVolume - 0.1f;
			}
			rotoPauseTic++;

		} else {

			rotoVolumeBeforeB = rotoVolumeBefore;
			rotoVolumeBefore = rotoVolume;

			rotoVolume = rotoVolume + trihoida();

			// остановка
			if ((rotoVolumeBeforeB > rotoVolumeBefore)
					& (rotoVolumeBefore < rotoVolume)) {
				rotoPause = 30;
			}
		}



		// 2 - создаем Picture, который будет содержать нарисованное на Canvas
		pictRing = new Picture();

		// Этот инструмент будет "применяться" к Picture
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);



		// 3 - получаем Canvas от picture.
		// Все, что мы нарисуем на этом Canvas добавится в Picture:
		Canvas pictCanvas = pictRing.beginRecording(canvasWidth, canvasHeight);
		// цвет поля
		pictCanvas.drawColor(Color.BLACK);

		// 4 - рисуем кольцо - в центре канваса от центра кольца
		// поворот

		pictCanvas.rotate(rotoVolume, canvasWidth / 2, canvasHeight / 2);
		pictCanvas.drawBitmap(ringBitmap, (canvasWidth - ringSize) / 2,
				(canvasHeight - ringSize) / 2, mPaint);
		pictCanvas.rotate( -rotoVolume, canvasWidth / 2, canvasHeight / 2);

		// 5 - рисуем декор с тенью

		pictCanvas.drawBitmap(decorBitmap, (canvasWidth - ringSize) / 2,
				(canvasHeight - ringSize) / 2, mPaint);

		// 6 - указываем Picture, что запись закончена
		pictRing.endRecording();

	}

	/**
	 * Advances 10° per call and returns 1 - 2.2·cos. The step ranges from -1.2 to 3.2 degrees,
	 * giving a net forward spin with brief reversals.
	 */
	private float trihoida() {

		rotoStep = rotoStep + 10;

		// шаг поворота кольца по трохоиде
		float step = (float) (1.0f - (2.2f * Math.cos(Math.toRadians(rotoStep))));

		if (rotoStep >= 360) {
			rotoStep = rotoStep % 360;
		}

		return step;

	}

	/**
	 * Returns the largest power of two that keeps the sampled width, width / inSampleSize, above
	 * reqWidth. For example, width 4000 and reqWidth 1000 give 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth) {
		// Raw width of image

		final int width = options.outWidth;
		int inSampleSize = 1;

		if (width > reqWidth) {

			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps
			// half of the width larger than the requested width.
			while ((halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}

		}
		return inSampleSize;
	}

}
