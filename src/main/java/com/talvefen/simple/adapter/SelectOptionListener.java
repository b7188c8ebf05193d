/*
 * Sends message what=1 to the adapter's handler, with the tapped position under "selIndex" and the
 * option's id under "id". The id is read at click time from whichever option then sits at that
 * position, so the handler decides what selection does.
 */
package com.talvefen.simple.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * 点击选项的事件
 */
class SelectOptionListener implements View.OnClickListener
{
    final OptionListAdapter adapter;

    private final int position;

    SelectOptionListener(OptionListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("selIndex", position);
        data.putInt("id", adapter.options.get(position).getId());
        msg.setData(data);
        msg.what = 1;
        adapter.handler.sendMessage(msg);
    }
}
