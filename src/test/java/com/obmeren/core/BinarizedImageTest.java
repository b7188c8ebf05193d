/*
 * Checks two core types through minimal subclasses. BinarizedImage must compute its black matrix
 * once and reuse it, while a rotated image gets swapped dimensions and a matrix of its own.
 * ScanResult must refuse to have neither text nor bytes, describe a bytes-only result by its
 * length, let later metadata overwrite earlier values and append result points.
 */
package com.obmeren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import com.obmeren.core.common.BitMatrix;
import com.obmeren.core.common.BitRow;

public class BinarizedImageTest {

	/**
	 * A source that holds only a size: rotating swaps width and height, and cropping is refused.
	 */
	static class Source extends ImageSource {
		final int width, height;
		Source(int width, int height) { this.width = width; this.height = height; }
		public int getWidth() { return width; }
		public int getHeight() { return height; }
		public boolean isCropSupported() { return false; }
		public ImageSource rotateCounterClockwise() { return new Source(height, width); }
	}

	/**
	 * Counts getBlackMatrix calls so the test can see whether the image caches. createBinarizer
	 * hands the rotated image a new counter of its own.
	 */
	static class CountingBinarizer extends Binarizer {
		int matrices;
		CountingBinarizer(ImageSource source) { super(source); }
		public BitRow getBlackRow(int y, BitRow row) { return row != null ? row : new BitRow(); }
		public BitMatrix getBlackMatrix() { matrices++; return new BitMatrix(); }
		public Binarizer createBinarizer(ImageSource source) { return new CountingBinarizer(source); }
	}

	@Test
	public void blackMatrixIsCachedAndRotationStartsAfresh() throws Exception {
		CountingBinarizer binarizer = new CountingBinarizer(new Source(4, 2));
		BinarizedImage image = new BinarizedImage(binarizer);
		BitMatrix first = image.getBlackMatrix();
		assertSame(first, image.getBlackMatrix());
		// One computation after two calls shows the matrix was cached.
		assertEquals(1, binarizer.matrices);

		BinarizedImage rotated = image.rotateCounterClockwise();
		assertEquals(2, rotated.getWidth());
		assertEquals(4, rotated.getHeight());
		// The test expects rotation to build the image on a new binarizer, so its matrix cannot be
		// the cached one.
		assertNotSame(first, rotated.getBlackMatrix());
	}

	@Test
	public void resultNeedsTextOrBytesAndKeepsMetadata() {
		try {
			new ScanResult(null, null, null, ResultFormat.QR_CODE);
			throw new AssertionError("accepted a result with neither text nor bytes");
		} catch (IllegalArgumentException expected) {
		}
		ScanResult bytes = new ScanResult(null, new byte[3], null, ResultFormat.QR_CODE);
		assertEquals("[3 bytes]", bytes.toString());

		ScanResult text = new ScanResult("hello", null, new ResultPoint[] { new ResultPoint() }, ResultFormat.QR_CODE);
		text.putMetadata(ResultMetadataType.ORIENTATION, 90);
		Hashtable more = new Hashtable();
		more.put(ResultMetadataType.ORIENTATION, 180);
		text.addMetadata(more);
		text.addPoints(new ResultPoint[] { new ResultPoint(), new ResultPoint() });
		// The 180 passed through addMetadata replaces the 90 set earlier for the same key.
		assertEquals(180, text.getResultMetadata().get(ResultMetadataType.ORIENTATION));
		// One point at construction plus two added gives 3.
		assertEquals(3, text.getPoints().length);
		assertTrue(text.toString().equals("hello"));
	}
}
