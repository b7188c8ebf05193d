package com.obmeren.core;

/**
 * The image a {@link Binarizer} reads. The caller hands in its own subclass.
 */
public abstract class ImageSource {

    /**
     * After rotateCounterClockwise, width and height swap places.
     */
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract boolean isCropSupported();

    /**
     * @return the same image turned 90 degrees counter-clockwise
     */
    public abstract ImageSource rotateCounterClockwise();
}
