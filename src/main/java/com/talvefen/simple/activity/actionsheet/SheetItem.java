/*
 * One pending action-sheet row (its text, optional color and listener), which
 * ActionSheetBuilder.buildItems reads field by field.
 */
package com.talvefen.simple.activity.actionsheet;

public class SheetItem {
    String     text;
    SheetColor color;
    ActionSheetListener listener;
    final ActionSheetBuilder sheet;

    public SheetItem(ActionSheetBuilder sheet, String title, SheetColor color,
                     ActionSheetListener listener) {
        this.sheet = sheet;
        this.text = title;
        this.color = color;
        this.listener = listener;
    }
}
