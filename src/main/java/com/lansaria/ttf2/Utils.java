/*
 * Returns an image asset's bytes, either as stored or shrunk and re-encoded as PNG. A scale of
 * zero copies the file unchanged. A scale near 0.5 halves the image. Any other nonzero scale draws
 * the image at a fixed 0.66 onto a power-of-two canvas, sized from a text file with the same name
 * ending in .txt instead of .png.
 */
package com.lansaria.ttf2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Utils {

	static class RectInfo {
		public float W;
		public float H;
		public float X;
		public float Y;
	}

	/**
	 * Reads the whole file, splits it at newlines and then at commas on each line. Field 0 is
	 * skipped, and fields 1 to 4 are parsed as integers into X, Y, W and H.
	 */
	static private List<RectInfo> loadRects(String atlasConfigName) {
		List<RectInfo> result = new ArrayList<RectInfo>(); 
		byte[] buf = null;
		try {
			InputStream is = TapTheFrog2Activity.getActivity().getAssets().open(atlasConfigName);
			int size = is.available();
			buf = new byte[size];
			is.read(buf);
			is.close();
		} catch (Exception e) {
			if (TapTheFrog2Activity.TRACE) Log.e("TTF", "loadRect fail", e);
		}
		String stringBuf = new String(buf);
		String[] lines = stringBuf.split("\n");
		for (String line : lines) {
			String[] values = line.split(",");

			RectInfo rect = new RectInfo();
			rect.X = Integer.valueOf(values[1].trim());
			rect.Y = Integer.valueOf(values[2].trim());
			rect.W = Integer.valueOf(values[3].trim());
			rect.H = Integer.valueOf(values[4].trim());
			result.add(rect);
		}
		return result;
	}

	/**
	 * W and H hold the furthest right and bottom edges, and X and Y stay 0. For example, rects
	 * (0,0,100,50) and (100,0,30,80) give 130x80.
	 */
	private static RectInfo getMinMax(String atlasConfigName) {
		List<RectInfo> rects = loadRects(atlasConfigName);
		float maxX = 0;
		float maxY = 0;
		
		for (RectInfo rect : rects) {
			float rMaxX = rect.X + rect.W;
			float rMaxY = rect.Y + rect.H;
			
			if (maxX < rMaxX) maxX = rMaxX;
			if (maxY < rMaxY) maxY = rMaxY;
		}
		
		RectInfo rect = new RectInfo();
		rect.W = maxX;
		rect.H = maxY;
		
		return rect;
		
	}
	
	// Rounds up to a power-of-two texture size between 64 and 4096.
	private static int getNext(double value) {
		// The tests are strict, so 1024 stays 1024, 1000 gives 1024 and 50 gives 64.
		return value > 2048 ? 4096
				: value > 1024 ? 2048
				: value > 512 ? 1024
				: value > 256 ? 512 
				: value > 128 ? 256 
				: value > 64 ? 128 
				: 64;
	} 
	
	public static byte[] loadFromAsset(String assetName, float scale) {
		if (TapTheFrog2Activity.TRACE) Log.d("TTF", "loadFromAsset: " + assetName + ", scale: " + scale);
		assetName = assetName.replace("assets/", "");
		byte[] buf = null;
		Bitmap bitmap = null;
		Bitmap scaledBitmap = null;
		try {
			if (scale == 0) {
				InputStream is = TapTheFrog2Activity.getActivity().getAssets().open(assetName);
				int size = is.available();
				buf = new byte[size];
				is.read(buf);
				is.close();
				return buf;
			} else {
				InputStream is = TapTheFrog2Activity.getActivity().getAssets().open(assetName);
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (Exception e) {
			if (TapTheFrog2Activity.TRACE) Log.e("TTF", "Failed load asset: '" + assetName + "' ", e);
		}

		// Integer division drops odd pixels, so 301x200 becomes 150x100.
		if ((scale > 0.49) && (scale < 0.51)) {
			if (TapTheFrog2Activity.TRACE) Log.d("TTF", "scele 0x5: " + assetName);
			scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
		} else {
			// Extents of 1500x700 become 990x462 after scaling, which gives a 1024x512 canvas. The
			// scaled image is drawn from its top-left corner.
			RectInfo rect = getMinMax(assetName.replace(".png", ".txt"));
			rect.W *= 0.66;
			rect.H *= 0.66;
			
			int nW = getNext(rect.W);
			int nH = getNext(rect.H);
			if (nW < bitmap.getWidth() || nH < bitmap.getHeight()) {
				if (TapTheFrog2Activity.TRACE) Log.d("TTF", "reduce from " + bitmap.getWidth() + "x" + bitmap.getHeight() + " to " + nW + "x" + nH + ": " + assetName);
			}
			scaledBitmap = Bitmap.createBitmap(nW, nH, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(scaledBitmap);
			Matrix transformation = new Matrix();
			transformation.setScale(0.66f, 0.66f);

			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(bitmap, transformation, paint);
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 is ignored.
		scaledBitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
		buf = baos.toByteArray();

		// Both bitmaps are freed only after encoding, once buf holds the result.
		bitmap.recycle();
		scaledBitmap.recycle();

		return buf;
	}
}
