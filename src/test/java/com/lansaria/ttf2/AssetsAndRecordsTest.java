/*
 * Starts the game host in each case and checks three things: asset loading at several scales, the
 * record store's add, update and read, and the local registration flag. tearDown resets the host
 * between cases.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Assets, records and the local registration file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetsAndRecordsTest {

	@After
	public void tearDown() {
		GameHost.reset();
	}

	private static Bitmap load(float scale) {
		byte[] png = GameSdkBridge.loadFromAsset("assets/atlas.png", scale);
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	@Test
	public void assetsLoadRawHalvedOrAtlasSized() throws Exception {
		GameHost.start();
		// A scale of 0 returns the file's bytes untouched.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/test/assets/atlas.png")),
				GameSdkBridge.loadFromAsset("assets/atlas.png", 0));

		// At 0.5 the 100 x 60 atlas comes back as exactly 50 x 30, not padded to powers of two.
		Bitmap half = load(0.5f);
		assertEquals(50, half.getWidth());
		assertEquals(30, half.getHeight());
		// The atlas reaches 100 x 60: times 0.66 that is 66 x 39.6, rounded up to 128 x 64.
		Bitmap atlas = load(0.66f);
		assertEquals(128, atlas.getWidth());
		assertEquals(64, atlas.getHeight());
		// The point (60, 35) lies inside the scaled 66 x 39.6 image and is opaque. The point (70,
		// 45) lies in the padding and is fully transparent.
		assertEquals(0xff, atlas.getPixel(60, 35) >>> 24);
		assertEquals(0, atlas.getPixel(70, 45));
	}

	@Test
	public void recordsAreAddedUpdatedAndRead() {
		Context context = GameHost.start();

		// A missing id updates 0 rows and reads as 0.
		assertEquals(0, SQLHelper.updateRecord(1, 5, context));
		assertEquals(0, SQLHelper.readRecord(1, context));
		SQLHelper.addRecord(1, 5, context);
		assertEquals(5, SQLHelper.readRecord(1, context));
		assertEquals(1, SQLHelper.updateRecord(1, 7, context));
		assertEquals(7, SQLHelper.readRecord(1, context));
		// addOrUpdateRecord updates id 1 in place and inserts id 2.
		SQLHelper.addOrUpdateRecord(1, 9, context);
		SQLHelper.addOrUpdateRecord(2, 3, context);
		assertEquals(9, SQLHelper.readRecord(1, context));
		assertEquals(3, SQLHelper.readRecord(2, context));
	}

	@Test
	public void localRegistrationFileIsWrittenAndRead() {
		GameHost.start();
		// A freshly started host has no registration file yet.
		assertFalse(GameSdkBridge.bRegisted());
		GameSdkBridge.registGame();
		assertTrue(GameSdkBridge.bRegisted());
	}
}
