package com.talvefen.simple.activity;

import android.os.AsyncTask;

import com.talvefen.simple.activity.converter.ContactConverter;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.org.OrgAdapter;

import net.yunxiaoyuan.pocket.teacher.R;

class NodeTreeLoadTask extends AsyncTask<Void, Void, Integer> {
  final NodeTreeRefresher owner;

  NodeTreeLoadTask(NodeTreeRefresher paramNodeTreeRefresher) {
    this.owner = paramNodeTreeRefresher;
  }
  
  @Override
  protected Integer doInBackground(Void... paramVarArgs) {
    NapiImp.getRefreshNodeTreeList();
    return Integer.valueOf(0);
  }
  
  @Override
  protected void onPostExecute(Integer paramInteger) {
    this.owner.activity.progressIndicator.dismiss();
    this.owner.activity.orgAdapter = new OrgAdapter(this.owner.activity.context, 
        ContactConverter.toOrgNodes(NapiImp.nodeTreeList));
    this.owner.activity.orgAdapter.setClickListener(this.owner.activity.nodeClickListener);
    this.owner.activity.orgAdapter.setLongClickListener(this.owner.activity.nodeLongClickListener);
    this.owner.activity.orgAdapter.setExpandIndexes(R.drawable.narrow, R.drawable.narrow_select);
    this.owner.activity.orgAdapter.filterByLevel(0);
    this.owner.activity.treeListView.setAdapter(this.owner.activity.orgAdapter);
    super.onPostExecute(paramInteger);
  }
  
  @Override
  protected void onPreExecute() {}
}
