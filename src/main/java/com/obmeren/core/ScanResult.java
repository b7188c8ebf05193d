/*
 * Holds one decode result: text and/or raw bytes, the format, points found in the image, optional
 * metadata and a creation timestamp. Points and metadata can be added after construction, and both
 * start out possibly null.
 */
package com.obmeren.core;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ScanResult {

    private final String text;
    private final byte[] rawBytes;
    private ResultPoint[] points;
    private final ResultFormat format;
    private Hashtable resultMetadata;
    private final long timestamp;

    public ScanResult(String text,
                      byte[] rawBytes,
                      ResultPoint[] points,
                      ResultFormat format) {
        // The timestamp is taken from the current clock when none is given.
        this(text, rawBytes, points, format, System.currentTimeMillis());
    }

    public ScanResult(String text,
                      byte[] rawBytes,
                      ResultPoint[] points,
                      ResultFormat format,
                      long timestamp) {
        // At least one of text or rawBytes must be non-null, and toString depends on this.
        if (text == null && rawBytes == null) {
            throw new IllegalArgumentException("Text and bytes are null");
        }
        this.text = text;
        this.rawBytes = rawBytes;
        this.points = points;
        this.format = format;
        this.resultMetadata = null;
        this.timestamp = timestamp;
    }

    /**
     * @return the decoded text
     */
    public String getText() {
        return text;
    }

    /**
     * Adds one metadatum to the existing metadata used to hold key-value pairs.
     */
    @SuppressWarnings("unchecked")
    public void putMetadata(ResultMetadataType key, Object value) {
        if (resultMetadata == null) {
            // The table is created on the first put with a small initial capacity of 3.
            resultMetadata = new Hashtable(3);
        }
        resultMetadata.put(key, value);
    }

    @SuppressWarnings("unchecked")
	public void addMetadata(Hashtable metadata) {
        if (metadata != null) {
            if (resultMetadata == null) {
                // The caller's table is stored as it is, so later puts write into that same table.
                resultMetadata = metadata;
            } else {
                // Keys that are already present are overwritten. Keys that are not
                // ResultMetadataType fail the cast with a ClassCastException.
                for (Enumeration e = metadata.keys(); e.hasMoreElements();) {
                    ResultMetadataType key = (ResultMetadataType) e.nextElement();
                    Object value = metadata.get(key);
                    resultMetadata.put(key, value);
                }
            }
        }
    }

    /**
     * Add new {@code points} to the existing points.
     */
    public void addPoints(ResultPoint[] points) {
        if (this.points == null) {
            // When there are no points yet, the argument is stored as given, even if it is null or
            // empty.
            this.points = points;
        } else if (points != null && points.length > 0) {
            // With 2 existing points and 3 new ones, a 5-slot array holds the old points at 0–1
            // and the new ones at 2–4.
            ResultPoint[] allPoints = new ResultPoint[this.points.length + points.length];
            System.arraycopy(this.points, 0, allPoints, 0, this.points.length);
            System.arraycopy(points, 0, allPoints, this.points.length, points.length);
            this.points = allPoints;
        }
    }

    /**
     * @return points related to the result in the image
     */
    public ResultPoint[] getPoints() {
        return points;
    }

    /**
     * @return {@link ResultFormat} of the result
     */
    public ResultFormat getFormat() {
        return format;
    }

    /**
     * @return {@link Hashtable} mapping {@link ResultMetadataType} keys to values. May be
     *         {@code null}.
     */
    public Hashtable getResultMetadata() {
        // Returns the live table, or null if no metadata was ever added.
        return resultMetadata;
    }

    @Override
    public String toString() {
        if (text == null) {
            // Text is null here, so the constructor guarantees that rawBytes is non-null. Ten
            // bytes print as "[10 bytes]".
            return "[" + rawBytes.length + " bytes]";
        } else {
            return text;
        }
    }

}
