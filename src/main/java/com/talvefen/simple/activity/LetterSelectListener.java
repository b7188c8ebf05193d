/*
 * Scrolls the contact list to the first row of the touched letter using letterMap. It shows that
 * letter in the overlay hint and restarts the one-second timer that hides the hint.
 */
package com.talvefen.simple.activity;

class LetterSelectListener implements com.talvefen.simple.activity.contact.OnTouchingLetterChangedListener {
    LetterSelectListener(MainChat_Activity mainchat_activity)
    {
        activity = mainchat_activity;
    }

    public void onTouchingLetterChanged(String s)
    {
        // A letter with no contacts has no letterMap entry, so touching it changes nothing.
        if(activity.letterMap.get(s) != null)
        {
            Integer integer = (Integer)activity.letterMap.get(s);
            activity.contactListView.setSelection(integer.intValue());
            activity.overlayText.setText(activity.sections[integer.intValue()]);
            activity.overlayText.setVisibility(android.view.View.VISIBLE);
            activity.letterHandler.removeCallbacks(activity.hideRunnable);
            activity.letterHandler.postDelayed(activity.hideRunnable, 1000L);
        }
    }

    final MainChat_Activity activity;
}
