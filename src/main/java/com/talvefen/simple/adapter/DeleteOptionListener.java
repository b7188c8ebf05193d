/*
 * Sends message what=2 to the adapter's handler, with the tapped position under "delIndex" and the
 * option's id under "id". The id is read at click time from whichever option then sits at that
 * position, so the handler decides what deletion does.
 */
package com.talvefen.simple.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * 删除选项的事件
 */
class DeleteOptionListener implements View.OnClickListener
{
    final OptionListAdapter adapter;

    private final int position;

    DeleteOptionListener(OptionListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("delIndex", position);
        data.putInt("id", adapter.options.get(position).getId());
        msg.setData(data);
        msg.what = 2;
        adapter.handler.sendMessage(msg);
    }
}
