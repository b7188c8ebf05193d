/*
 * Builds a bottom-anchored action-sheet dialog. buildDialog inflates the layout and creates the
 * Dialog, addItem queues SheetItem entries, and show turns the queue into TextView rows and
 * displays the dialog. Anything that touches dialog must come after buildDialog, because dialog
 * stays null until then. Each row gets an ItemClickListener that reports the row's 1-based
 * position and dismisses the dialog, and the cancel view gets a DismissClickListener.
 */
package com.talvefen.simple.activity.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

public class ActionSheetBuilder {
    private Context context;
    /**
     * Package-visible so DismissClickListener and ItemClickListener can dismiss it; it is assigned
     * only in buildDialog.
     */
    Dialog dialog;

    private TextView titleView;
    private TextView cancelView;
    private LinearLayout contentLayout;
    private ScrollView scrollView;

    /**
     * Picks the row backgrounds in buildItems. When true, there is no top background and a lone
     * row gets the bottom one; when false, rows use the single or top/middle/bottom backgrounds.
     */
    private boolean hasCancelButton = false;
    private Display display;
    /**
     * Holds SheetItem entries in the order they were added; stays null until the first addItem
     * call.
     */
    private List items;

    public ActionSheetBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Sizes the sheet: the display's width becomes the content's minimum width, and its height
        // caps the list when there are many rows.
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetBuilder buildDialog() {
        // 获取自定义Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_actionsheet, null);
        // Makes the sheet at least as wide as the display so it spans the bottom edge.
        view.setMinimumWidth(display.getWidth());

        // 获取控件
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        // 取消按钮
        cancelView.setOnClickListener(new DismissClickListener(this));

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with x and y set to zero pins the window to the lower-left corner of
        // the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * 添加Sheet item
     *
     * @param strItem   内容
     * @param color     color
     * @param listener  监听事件
     */
    public ActionSheetBuilder addItem(String strItem, SheetColor color,
                                        ActionSheetListener listener) {
        // The list is created lazily, so if addItem is never called, items stays null and
        // buildItems adds no rows.
        if (items == null) {
            items = new ArrayList();
        }
        items.add(new SheetItem(this, strItem, color, listener));
        return this;
    }

    // 设置条目布局
    private void buildItems() {
        if (items != null && items.size() > 0) {
            int size = items.size();

            // 条目达到7个时，ScrollView高度限制为屏幕高度的一半，内部滚动
            if (size >= 7) {
                LayoutParams params = (LayoutParams) scrollView
                        .getLayoutParams();
                // For example, a 1920-pixel-tall display gives the ScrollView a fixed height of
                // 960 pixels.
                params.height = display.getHeight() / 2;
                scrollView.setLayoutParams(params);
            }

            // 循环添加条目
            for (int i = 1; i <= size; i++) {
                SheetItem item = (SheetItem) items.get(i-1);
                final String strItem = item.text;
                SheetColor color = item.color;
                final ActionSheetListener listener = item.listener;
                TextView textView = new TextView(context);
                textView.setText(strItem);
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);

                // 背景图片
                if (size == 1) {
                    if (hasCancelButton) {
                        textView
                                .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    } else {
                        textView
                                .setBackgroundResource(R.drawable.actionsheet_single_selector);
                    }
                } else {
                    if (hasCancelButton) {
                        if (i >= 1 && i < size) { // 非最后一项
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    } else {
                        // Without a cancel button, three rows come out as top, middle, bottom, and
                        // two rows as top, bottom.
                        if (i == 1) {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_top_selector);
                        } else if (i < size) {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    }
                }

                // 字体颜色
                if (color == null) {
                    textView.setTextColor(Color.parseColor(SheetColor.Orange
                            .getValue()));
                } else {
                    textView.setTextColor(Color.parseColor(color
                            .getValue()));
                }

                // 高度
                float scale = context.getResources().getDisplayMetrics().density;
                // Converts 45 density-independent pixels to pixels, adding 0.5 before truncation
                // so the result rounds; density 1.5 gives 67.5 + 0.5 = 68 pixels.
                int height = (int) (45 * scale + 0.5f);
                textView.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, height));

                // 点击事件
                textView.setOnClickListener(new ItemClickListener(this, listener, i));
                contentLayout.addView(textView);
            }
        }
    }

    /**
     * 设置dialog是否可以取消
     *
     * @param cancel true 可以取消，否则不可取消
     */
    public ActionSheetBuilder setCancelable(boolean cancel) {
        // Requires buildDialog to have run first.
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetBuilder setCanceledOnTouchOutside(boolean cancel) {
        // Same precondition as setCancelable; this setting decides whether a touch outside the
        // sheet closes it.
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Item views are built only here. Each call replaces contentLayout's views with one per item.
     */
    public void show() {
        contentLayout.removeAllViews();
        buildItems();
        dialog.show();
    }
}
