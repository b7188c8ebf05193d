/*
 * Fixed palette of three item text colors, each holding a hex string that Color.parseColor
 * accepts.
 */
package com.talvefen.simple.activity.actionsheet;

public enum SheetColor {
    Blue("#037BFF"), Red("#FD4A2E"), Orange("#ff9500");

    private String value;

    private SheetColor(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
