package com.talvefen.simple.activity.dialog;

/**
 * Callback for the buttons of a dialog.
 */
public interface PageActionListener {
    void onDismiss();
    void onConfirm();
}
