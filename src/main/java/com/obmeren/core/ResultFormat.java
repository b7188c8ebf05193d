package com.obmeren.core;

/**
 * The kind of code a {@link ScanResult} was read from.
 */
public enum ResultFormat {
    /**
     * QR_CODE is the only constant, so any switch over this enum has one case.
     */
    QR_CODE
}
