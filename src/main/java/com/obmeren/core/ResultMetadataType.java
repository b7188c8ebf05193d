package com.obmeren.core;

/**
 * Keys of the metadata a {@link ScanResult} carries.
 */
public enum ResultMetadataType {
    /**
     * ORIENTATION is the only metadata key this enum defines.
     */
    ORIENTATION
}
