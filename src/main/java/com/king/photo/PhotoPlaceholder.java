/*
 * A final class with no fields, methods or declared constructors.
 */
package com.king.photo;

public final class PhotoPlaceholder {
}
