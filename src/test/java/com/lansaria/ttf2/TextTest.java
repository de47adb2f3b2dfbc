/*
 * Checks that text the engine asks for is drawn into RGBA bytes and handed over with its size,
 * alignment and colour, and that the measuring calls agree with wrapping. NATIVE graphics mode
 * makes Robolectric rasterise real glyphs, so inked pixels can be counted.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import libttf2.ShadowGameSdkBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Text drawn into bitmaps for the engine, and measured. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

	@After
	public void tearDown() {
		GameHost.reset();
	}

	/** Draws the text and returns the mean x of its inked pixels; checks the handed-over size. */
	private static double inkCentre(String text, int alignment, int width, int color) {
		ShadowGameSdkBridge.calls.clear();
		// The arguments are a size of 40, an alignment code, the bitmap width and a colour index.
		// The result reaches the engine only through nativeInitBitmapDC.
		GameSdkBridge.createFontBitmap(text.getBytes(), 40, alignment, width, color);
		byte[] rgba = ShadowGameSdkBridge.bitmapBytes;
		String call = ShadowGameSdkBridge.calls.get(0);
		// Each pixel takes four bytes, so a width of 200 and 64000 bytes gives 80 rows.
		int height = rgba.length / 4 / width;
		assertEquals("nativeInitBitmapDC[" + width + ", " + height + ", " + rgba.length + "]", call);
		double sum = 0;
		int count = 0;
		for (int i = 0; i < rgba.length; i += 4) {
			// Any non-zero alpha counts as ink. The column is the pixel index modulo the width,
			// and dividing the mean column by the width gives a centre between 0 and 1.
			if (rgba[i + 3] != 0) {
				sum += (i / 4) % width;
				count++;
				// An alpha of -1 is 0xFF as a signed byte, a fully opaque pixel whose colour is
				// not blended.
				if (rgba[i + 3] == -1) {
					// Yellow lacks the blue that white has, whichever end of the pixel blue is.
					assertEquals(color != 1, (rgba[i] & rgba[i + 2]) == -1);
				}
			}
		}
		assertTrue(count > 0);
		return sum / count / width;
	}

	@Test
	public void textIsDrawnAlignedInItsColourAndHandedToEngine() {
		GameHost.start();
		// Alignment 0 keeps the ink in the left fifth, 5 near the middle and 7 in the right fifth;
		// colour 1 is the yellow one.
		assertTrue(inkCentre("ii", 0, 200, 0) < 0.2);
		assertTrue(Math.abs(inkCentre("ii", 5, 200, 1) - 0.5) < 0.1);
		assertTrue(inkCentre("ii", 7, 200, 0) > 0.8);
	}

	@Test
	public void textWrapsAtWidthAndIsMeasured() {
		GameHost.start();
		byte[] text = "frog frog frog frog".getBytes();
		// Width 0 measures a single unwrapped line. A width of 80 pushes the four words onto at
		// least three lines, while the rounded-up full width fits them on one line again.
		float oneLine = GameSdkBridge.getTextHeight(text, 40, 0);
		float wrapped = GameSdkBridge.getTextHeight(text, 40, 80);
		assertTrue(wrapped >= 3 * oneLine);
		float width = GameSdkBridge.mesureSimpleStringWidth(text, 40);
		assertTrue(width > 2 * GameSdkBridge.mesureSimpleStringWidth("frog".getBytes(), 40));
		assertEquals(oneLine, GameSdkBridge.getTextHeight(text, 40, (float) Math.ceil(width)), 0);
	}
}
