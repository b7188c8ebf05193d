/*
 * Shares one Activity through a public static field for the whole process.
 */
package com.talvefen.simple.activity.actionsheet;

import android.app.Activity;

public class ActivityHolder {
    public static Activity activity;
}
