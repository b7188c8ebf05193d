/*
 * Draws a vertical strip of "#" and A to Z, maps the vertical position of a touch to one entry,
 * highlights that entry and reports it. dispatchTouchEvent turns each event into an index, stores
 * it in choose, and calls the listener only when the index changes. onDraw paints from choose and
 * showBkg, so each change of state is followed by invalidate(). Finger up or any other action
 * clears the highlight and the background.
 */
package com.talvefen.simple.activity.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvefen.simple.util.ScreenUtil;

public class MyLetterListView extends View {
    /**
     * Read once per event; while it is null, touches still tint the background but no letter is
     * chosen or reported.
     */
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Sets the top-to-bottom drawing order; its length sets both the row height in onDraw and the
     * scale from touch position to index.
     */
    String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index of the highlighted letter, or -1 for none; comparing against it stops a finger resting
     * on one row from firing the callback again.
     */
    int choose = -1;
    Paint paint = new Paint();
    /**
     * Whether onDraw tints the whole strip; set on finger down and cleared on up or any other
     * non-move action.
     */
    boolean showBkg = false;

    public MyLetterListView(Context context) {
        super(context);
        this.setFocusable(true);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setFocusable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Splits the height into letters.length equal bands: with height 540 and y 100, 100 / 540
        // * 27 = 5, which is "E"; the cast truncates toward zero.
        final int c = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                if (oldChoose != c && listener != null) {
                    // Indices outside 0..26, from a touch above or below the view, are ignored.
                    if (c >= 0 && c < letters.length) {
                        listener.onTouchingLetterChanged(letters[c]);
                        choose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onTouchingLetterChanged(letters[c]);
                        choose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                showBkg = false;
                choose = -1;
                invalidate();
                break;
            // Cancel and any unhandled action reset exactly as up does, so no highlight outlives
            // the gesture.
            default:
                showBkg = false;
                choose = -1;
                invalidate();
                break;
        }
        // Consuming every event, including down, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showBkg) {
            canvas.drawColor(Color.parseColor("#22111111"));
        }

        final int height = getHeight();
        final int width = getWidth();
        // Integer division: a height of 540 gives 20-pixel rows, and any remainder is left blank
        // at the bottom.
        final int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#333333"));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize((float) (13.0 * ScreenUtil.getDensity(getContext())));
            paint.setAntiAlias(true);
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            final float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of row i, so with 20-pixel rows "#" is drawn at 20
            // and "Z" at 540.
            final float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Clears the bold flag set for the chosen letter so it does not carry onto the letters
            // drawn after it.
            paint.reset();
        }

    }

    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        System.out.println("是否聚焦1：" + gainFocus);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        System.out.println("是否聚焦2：");
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        System.out.println("是否聚焦3：" + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        System.out.println("是否聚焦4：" + direction);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    
}
