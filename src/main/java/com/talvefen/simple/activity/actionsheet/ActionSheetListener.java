/*
 * Callback for a tapped action-sheet row; it receives the row's 1-based position.
 */
package com.talvefen.simple.activity.actionsheet;

public interface ActionSheetListener {
    void onItemSelected(int which);
}
