/*
 * On each refresh callback, starts a new NodeTreeLoadTask, because an AsyncTask instance can
 * execute only once.
 */
package com.talvefen.simple.activity;

class NodeTreeRefresher implements RefreshCallback {
  final MainChat_Activity activity;

  NodeTreeRefresher(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onRefreshDone() {
    (new NodeTreeLoadTask(this)).execute(new Void[0]);
  }
}
