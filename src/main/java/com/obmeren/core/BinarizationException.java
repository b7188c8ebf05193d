package com.obmeren.core;

/**
 * Thrown when an image can't be turned into 1 bit data.
 */
public class BinarizationException extends Exception {

    /**
     * A checked exception; callers of getBlackRow and getBlackMatrix must handle it.
     */
    public BinarizationException(String message) {
        super(message);
    }
}
