/*
 * Activity with a single text field used to type or edit a reply. It takes its title and starting
 * text from the add_fast_titlebar_tv and add_fast_edit_et extras. Its clear, back and confirm
 * buttons hand off to the three TextEdit listeners, which read editText and the launching intent.
 */
package com.talvefen.simple.view.set;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvefen.simple.activity.item.BaseActivity;

import net.yunxiaoyuan.pocket.teacher.R;

public class TextEditView extends BaseActivity {

    /**
     * Package-private so the clear and confirm listeners can read and reset it.
     */
    EditText editText;

    private TextView topTextview;
    private Button mTextEditLeft;
    private TextView mTextViewClear;
    private Button mTextEditRight;

    private void initViews() {

        topTextview = (TextView) findViewById(R.id.set_text_edit_titlebar_tv);
        topTextview.setText(getIntent()
                .getStringExtra("add_fast_titlebar_tv"));
        editText = (EditText) findViewById(R.id.set_text_edit_et);
        editText.setText(getIntent()
                .getStringExtra("add_fast_edit_et"));
        // Puts the cursor after the starting text; this needs the add_fast_edit_et extra to be
        // present, since length() is called on it.
        editText.setSelection(getIntent()
                .getStringExtra("add_fast_edit_et").length());
        mTextViewClear = (TextView) findViewById(R.id.set_text_edit_empty_tv);
        mTextViewClear.setOnClickListener(new TextEditClearListener(this));
        mTextEditLeft = (Button) findViewById(R.id.btn_back);
        mTextEditLeft.setOnClickListener(new TextEditBackListener(this));
        mTextEditRight = (Button) findViewById(R.id.right_btn);
        mTextEditRight.setOnClickListener(new TextEditConfirmListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed before setContentView as Android requires, and the keyboard is
        // asked to stay open on entry.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.set_text_edit);
        initViews();

    }

}
