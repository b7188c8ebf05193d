/*
 * Receives the letter that a MyLetterListView touch has just moved onto.
 */
package com.talvefen.simple.activity.contact;

public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
