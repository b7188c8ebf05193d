/*
 * Thread subclass that only stores a title given at construction and returns it.
 */
package com.talvefen.simple.activity;

public class NamedThread extends Thread {
  private String title;
  
  public NamedThread(String title) {
    this.title = title;
  }
  
  public String getTitle() {
    return this.title;
  }
}
