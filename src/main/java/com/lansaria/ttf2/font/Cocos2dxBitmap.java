package com.lansaria.ttf2.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.lansaria.ttf2.GameSdkBridge;

import java.nio.ByteBuffer;

/**
 * Draws and measures the game's text. Text wraps at the given width when it is above 0; otherwise
 * each line is as wide as its text.
 */
public class Cocos2dxBitmap {

	public static final int ALIGN_CENTER = 2;
	public static final int ALIGN_RIGHT = 3;

	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context;
	}

	private static TextPaint newPaint(Typeface typeface, float fontSize) {
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(fontSize);
		return paint;
	}

	private static StaticLayout newLayout(String text, TextPaint paint, int width, int alignFlag) {
		if (width <= 0) {
			width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
		}
		Layout.Alignment alignment = alignFlag == ALIGN_CENTER ? Layout.Alignment.ALIGN_CENTER
				: alignFlag == ALIGN_RIGHT ? Layout.Alignment.ALIGN_OPPOSITE
				: Layout.Alignment.ALIGN_NORMAL;
		return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
				.setAlignment(alignment).build();
	}

	/**
	 * Draws the text in the named font (Android's default when the machine lacks it) into an ARGB
	 * bitmap and hands its width, height and pixels to the engine. A height of 0 takes the text's
	 * own height.
	 */
	public static void createTextBitmap(String text, String fontName, float fontSize, int height,
			int width, int alignFlag, int color) {
		TextPaint paint = newPaint(Typeface.create(fontName, Typeface.NORMAL), fontSize);
		paint.setColor(color);
		StaticLayout layout = newLayout(text, paint, width, alignFlag);
		Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(),
				Math.max(height > 0 ? height : layout.getHeight(), 1), Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(bitmap));
		ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(pixels);
		GameSdkBridge.nativeInitBitmapDC(bitmap.getWidth(), bitmap.getHeight(), pixels.array());
		bitmap.recycle();
	}

	/**
	 * The height of the text wrapped at width.
	 */
	public static int measureStringHeight(String text, float fontSize, float width) {
		return newLayout(text, newPaint(Typeface.DEFAULT, fontSize), (int) width, 0).getHeight();
	}

	/**
	 * The width of the text on one line.
	 */
	public static float measureString(String text, float fontSize) {
		return newPaint(Typeface.DEFAULT, fontSize).measureText(text);
	}
}
