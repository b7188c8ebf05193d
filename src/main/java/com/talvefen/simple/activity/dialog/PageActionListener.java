package com.talvefen.simple.activity.dialog;

/**
 * Callback for a page to start its work or ask for a login prompt.
 */
public interface PageActionListener {
    void onStart();
    void showLoginDialog();
}
