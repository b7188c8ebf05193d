/*
 * Called by HeaderRefreshTask on its worker thread once the header is fully shown.
 */
package com.talvefen.simple.activity;

public interface RefreshCallback {

    void onRefreshDone();

}
