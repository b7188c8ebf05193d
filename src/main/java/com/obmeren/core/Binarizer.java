package com.obmeren.core;

import com.obmeren.core.common.BitMatrix;
import com.obmeren.core.common.BitRow;

/**
 * Turns the luminance of an {@link ImageSource} into 1 bit data. The caller hands in its own subclass.
 */
public abstract class Binarizer {

    private final ImageSource source;

    /**
     * The source is fixed for the binarizer's life; use createBinarizer for another source.
     */
    protected Binarizer(ImageSource source) {
        this.source = source;
    }

    /**
     * Final so subclasses cannot change which source is reported.
     */
    public final ImageSource getSource() {
        return source;
    }

    public abstract BitRow getBlackRow(int y, BitRow row) throws BinarizationException;

    public abstract BitMatrix getBlackMatrix() throws BinarizationException;

    /**
     * Makes a binarizer of the same kind over another source.
     */
    public abstract Binarizer createBinarizer(ImageSource source);
}
