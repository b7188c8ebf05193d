/*
 * EditText that draws its left compound drawable and its text as one block, centered horizontally.
 */
package com.talvefen.simple.activity.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class DrawableCenterTextView extends EditText {

  
    public DrawableCenterTextView(Context context) {  
        super(context);  
    }  
  
    public DrawableCenterTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public DrawableCenterTextView(Context context, AttributeSet attrs,  
            int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {  
        Drawable[] drawables = getCompoundDrawables();  
        if (drawables != null) {  
            Drawable drawableLeft = drawables[0];  
            if (drawableLeft != null) {   
                float textWidth = getPaint().measureText(getText().toString());   
                int drawablePadding = getCompoundDrawablePadding();   
                int drawableWidth = 0;   
                drawableWidth = drawableLeft.getIntrinsicWidth();   
                // A right padding of the leftover width makes the text start just after the
                // drawable, and shifting by half the leftover centers the block. Width 300, text
                // 100, padding 10 and drawable 40 leave 150, so the shift is 75. setPadding also
                // zeroes left, top and bottom padding.
                float bodyWidth = textWidth + drawablePadding + drawableWidth;           
                setPadding(0, 0, (int)(getWidth() - bodyWidth), 0);  
               	canvas.translate((getWidth() - bodyWidth) / 2, 0);  
            }  
        }  
        super.onDraw(canvas);  
    }  
  
}
