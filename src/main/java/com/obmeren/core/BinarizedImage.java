package com.obmeren.core;

import com.obmeren.core.common.BitMatrix;
import com.obmeren.core.common.BitRow;

/**
 * Image data produced through a binarizer. The black matrix is computed lazily and cached.
 */
public final class BinarizedImage {

    private final Binarizer binarizer;
    private BitMatrix binaryBitmap;

    /**
     * The binarizer is required because every accessor delegates to it or to its source.
     */
    public BinarizedImage(Binarizer binarizer) {
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        this.binarizer = binarizer;
        this.binaryBitmap = null;
    }

    public int getWidth() {
        return binarizer.getSource().getWidth();
    }

    public int getHeight() {
        return binarizer.getSource().getHeight();
    }

    /**
     * Converts one row of the image to 1 bit data.
     *
     * @param y  The row to fetch
     * @param row An optional preallocated row
     * @return The bits of this row
     */
    public BitRow getBlackRow(int y, BitRow row) throws BinarizationException {
        return binarizer.getBlackRow(y, row);
    }

    /**
     * The result is cached without locking, so concurrent first calls may each compute a matrix.
     */
    public BitMatrix getBlackMatrix() throws BinarizationException {
        // Created on the first request, then cached.
        if (binaryBitmap == null) {
            binaryBitmap = binarizer.getBlackMatrix();
        }
        return binaryBitmap;
    }

    public boolean isCropSupported() {
        return binarizer.getSource().isCropSupported();
    }

    /**
     * Returns a new object built over the rotated source image.
     *
     * @return A rotated version of this object.
     */
    public BinarizedImage rotateCounterClockwise() {
    	// A new binarizer is made for the rotated source, so the cached matrix is not carried
    	// over.
    	ImageSource source = binarizer.getSource().rotateCounterClockwise();
        return new BinarizedImage(binarizer.createBinarizer(source));
    }

}
