/*
 * Refreshes the organisation tree behind the pull-to-refresh list. The background step calls
 * NapiImp.getRefreshNodeTreeList and returns a constant 0. The UI-thread step tells
 * refreshableView the refresh is complete, then rebuilds OrgAdapter from the root users found in
 * the static NapiImp.nodeTreeList.
 */
package com.talvefen.simple.activity;

import android.os.AsyncTask;

import com.talvefen.simple.activity.actionsheet.ContactConverter;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.org.OrgAdapter;

import net.yunxiaoyuan.pocket.teacher.R;

class NodeTreeLoadTask extends AsyncTask<Void, Void, Integer> {
  final NodeTreeRefresher owner;

  NodeTreeLoadTask(NodeTreeRefresher owner) {
    this.owner = owner;
  }
  
  @Override
  protected Integer doInBackground(Void... params) {
    NapiImp.getRefreshNodeTreeList();
    return Integer.valueOf(0);
  }
  
  @Override
  protected void onPostExecute(Integer result) {
    this.owner.activity.refreshableView.onRefreshComplete();
    // A new adapter is built on every refresh, so the click and long-click listeners, expand icons
    // and level-0 filter are set on it again before expandListView receives it.
    this.owner.activity.orgAdapter = new OrgAdapter(this.owner.activity.context, 
        ContactConverter.findRootUsers(NapiImp.nodeTreeList));
    this.owner.activity.orgAdapter.setClickListener(this.owner.activity.chatItemClickListener);
    this.owner.activity.orgAdapter.setLongClickListener(this.owner.activity.contactLongClickListener);
    this.owner.activity.orgAdapter.setExpandIndexes(R.drawable.narrow, R.drawable.narrow_select);
    this.owner.activity.orgAdapter.filterByLevel(0);
    this.owner.activity.expandListView.setAdapter(this.owner.activity.orgAdapter);
    super.onPostExecute(result);
  }
  
  @Override
  protected void onPreExecute() {}
}
