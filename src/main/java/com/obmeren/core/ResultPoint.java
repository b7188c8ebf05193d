package com.obmeren.core;

/**
 * A point of interest in the image, handed on with a {@link ScanResult}.
 */
public class ResultPoint {
}
