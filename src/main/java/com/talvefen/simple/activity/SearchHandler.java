package com.talvefen.simple.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Routes message 1 to doSearch on the thread this handler is bound to.
 */
class SearchHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.doSearch();
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }

    SearchHandler(SearchPersonActivity activity) {
        this.activity = activity;
    }

    private final SearchPersonActivity activity;

}
