/*
 * Lists the two touch modes, panning and zooming. ImageTouchListener starts in PAN.
 */
package com.talvefen.simple.activity.imagetransfer;

public enum TouchMode {
	PAN, ZOOM
}
