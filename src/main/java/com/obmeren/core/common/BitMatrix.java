package com.obmeren.core.common;

/**
 * A two-dimensional array of bits, made by the caller's {@code Binarizer} and handed on.
 */
public final class BitMatrix {
}
