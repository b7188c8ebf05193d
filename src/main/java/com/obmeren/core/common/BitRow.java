package com.obmeren.core.common;

/**
 * One row of bits, made by the caller's {@code Binarizer} and handed on.
 */
public final class BitRow {
}
