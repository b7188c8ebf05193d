package com.talvefen.simple.activity;

/**
 * Jumps the contact list to the first row of the chosen letter and shows that letter for one
 * second.
 */
class LetterSelectListener implements com.talvefen.simple.activity.contact.LetterChangedListener {
    LetterSelectListener(MainChat_Activity mainchat_activity)
    {
        activity = mainchat_activity;
    }

    public void onLetterChanged(String s)
    {
        // Letters with no contacts are ignored.
        if(activity.letterIndexMap.get(s) != null)
        {
            Integer integer = (Integer)activity.letterIndexMap.get(s);
            activity.letterList.setSelection(integer.intValue());
            activity.letterHint.setText(activity.letterTitles[integer.intValue()]);
            activity.letterHint.setVisibility(0);
            activity.hintHandler.removeCallbacks(activity.hideHintRunnable);
            // Restarts the one-second timer, so quick letter changes keep the hint visible.
            activity.hintHandler.postDelayed(activity.hideHintRunnable, 1000L);
        }
    }

    final MainChat_Activity activity;
}
