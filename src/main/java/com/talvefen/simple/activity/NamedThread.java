package com.talvefen.simple.activity;

public class NamedThread extends Thread {
  private String title;
  
  public NamedThread(String paramString) {
    this.title = paramString;
  }
  
  public String getTitle() {
    return this.title;
  }
}
