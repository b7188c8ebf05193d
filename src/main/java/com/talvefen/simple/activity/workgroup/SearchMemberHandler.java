/*
 * Runs the search member activity's search on the handler's thread when message code 1 arrives;
 * other codes are ignored.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Handler;
import android.os.Message;

class SearchMemberHandler extends Handler {
    final SearchMemberActivity activity;

    SearchMemberHandler(SearchMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.startSearch();
                break;
            default:
        }
    }
}
