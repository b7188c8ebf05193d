/*
 * Hides the letter hint overlay again; LetterSelectListener posts this one second after each
 * selection.
 */
package com.talvefen.simple.activity;

import android.view.View;

class HideLetterHintRunnable implements Runnable {
    HideLetterHintRunnable(MainChat_Activity mainchat_activity)
    {
        activity = mainchat_activity;
    }

    public void run()
    {
    	activity.overlayText.setVisibility(View.GONE);
    }

    final MainChat_Activity activity;
}
