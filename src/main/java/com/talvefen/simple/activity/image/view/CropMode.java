package com.talvefen.simple.activity.image.view;

/**
 * What a touch is doing to a crop box: nothing, moving it, or growing it from an edge.
 */
public enum CropMode {
	/**
	 * Grow changes the box's size from the touched edge; Move only shifts it.
	 */
	None, Move, Grow
}
