/*
 * Builds a six-cell entry box for a numeric access password. It inflates a skinned layout, finds
 * six EditText cells by name, and gives all six the same PasswordTransformation, TextWatcher and
 * PasswordBackspaceListener. Typing one character into the focused cell moves focus to the next
 * cell. A character in the sixth cell joins all six cells into editNumber and reports it to the
 * OnEditTextListener. Static accessors taking an instance expose the private cells, editNumber and
 * index to code outside the class, such as the helpers that are built with this view.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.AppHolder;
import unnamed.FocusRequestListener;
import unnamed.OnEditTextListener;
import unnamed.PasswordBackspaceListener;
import unnamed.PasswordTransformation;
import unnamed.SkinManager;

/**
 * 描述 安全访问密码输入框 定制
 */

public class SecurityPasswordEditText extends LinearLayout {
    /**
     * Only the first cell is public; the other five are reached through the static getPwdX
     * accessors below.
     */
    public EditText pwdOne;
    private EditText pwdTwo, pwdThree, pwdFour, pwdFive, pwdSix;
    /**
     * Holds the last full entry, set only when the sixth cell gets a character; clearAll leaves it
     * as it is, so it keeps the previous value.
     */
    private String editNumber = "";
    private TextWatcher textWatcher;
    private PasswordTransformation transformation;
    private FocusRequestListener focusRequestListener;
    private PasswordBackspaceListener keyListener;
    /**
     * Tracks the enabled state of the six cells, not of the container; it starts true, so
     * setEnabled(true) before any change does nothing.
     */
    public boolean enabled = true;
    OnEditTextListener listener;

    public SecurityPasswordEditText(Context context) {
        super(context);
        initViews(context);
    }


    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public OnEditTextListener getOnEditTextListener() {
        return listener;
    }

    public void setOnEditTextListener(OnEditTextListener listener) {
        this.listener = listener;
    }

    /**
     * Every layout and view id is looked up by name through the skin manager, so these names must
     * match the skin's layout; a missing id leaves the field null and the setup calls below would
     * then throw.
     */
    private void initViews(Context context) {
        LayoutInflater.from(getContext())
                .inflate(SkinManager.getInstance(AppHolder.newInstance()).getLayoutId("al_edittext_password_layout"), this);

        pwdOne = (EditText) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("pwd_one"));
        pwdTwo = (EditText) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("pwd_two"));
        pwdThree = (EditText) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("pwd_three"));
        pwdFour = (EditText) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("pwd_four"));
        pwdFive = (EditText) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("pwd_five"));
        pwdSix = (EditText) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("pwd_six"));

        // Each helper gets a reference to this view, and one instance of each is shared by all six
        // cells, as is the watcher.
        transformation = new PasswordTransformation(this);
        focusRequestListener = new FocusRequestListener(this);
        keyListener = new PasswordBackspaceListener(this);
        textWatcher = new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                //输入一个数后，光标移动到下一个输入框
                if (s.toString().length() == 1) {
                    if (pwdOne.isFocused()) {
                        pwdOne.clearFocus();
                        getPwdTwo(SecurityPasswordEditText.this).requestFocus();
                    } else if (getPwdTwo(SecurityPasswordEditText.this).isFocused()) {
                        getPwdTwo(SecurityPasswordEditText.this).clearFocus();
                        getPwdThree(SecurityPasswordEditText.this).requestFocus();
                    } else if (getPwdThree(SecurityPasswordEditText.this).isFocused()) {
                        getPwdThree(SecurityPasswordEditText.this).clearFocus();
                        getPwdFour(SecurityPasswordEditText.this).requestFocus();
                    } else if (getPwdFour(SecurityPasswordEditText.this).isFocused()) {
                        getPwdFour(SecurityPasswordEditText.this).clearFocus();
                        getPwdFive(SecurityPasswordEditText.this).requestFocus();
                    } else if (getPwdFive(SecurityPasswordEditText.this).isFocused()) {
                        getPwdFive(SecurityPasswordEditText.this).clearFocus();
                        getPwdSix(SecurityPasswordEditText.this).requestFocus();
                    } else if (getPwdSix(SecurityPasswordEditText.this).isFocused()) {
                        // The value is the joined text of all six cells, e.g. cells 1,2,3,4,5,6
                        // give "123456"; an empty earlier cell makes it shorter. The event code
                        // passed to the listener is 1.
                        setEditNumber(SecurityPasswordEditText.this, getEditNumber());
                        if (listener != null)
                            listener.onEditText(1, getEditNumberText(SecurityPasswordEditText.this));
                    }
                }
            }
        };

        pwdOne.setTransformationMethod(transformation);
        pwdTwo.setTransformationMethod(transformation);
        pwdThree.setTransformationMethod(transformation);
        pwdFour.setTransformationMethod(transformation);
        pwdFive.setTransformationMethod(transformation);
        pwdSix.setTransformationMethod(transformation);

        pwdOne.addTextChangedListener(textWatcher);
        pwdTwo.addTextChangedListener(textWatcher);
        pwdThree.addTextChangedListener(textWatcher);
        pwdFour.addTextChangedListener(textWatcher);
        pwdFive.addTextChangedListener(textWatcher);
        pwdSix.addTextChangedListener(textWatcher);

        pwdOne.setOnKeyListener(keyListener);
        pwdTwo.setOnKeyListener(keyListener);
        pwdThree.setOnKeyListener(keyListener);
        pwdFour.setOnKeyListener(keyListener);
        pwdFive.setOnKeyListener(keyListener);
        pwdSix.setOnKeyListener(keyListener);
    }


    /**
     * Each setText("") runs the watcher with length 0, which moves no focus; focus then goes back
     * to the first cell so entry restarts there.
     */
    public final void clearAll() {
        pwdOne.setText("");
        pwdTwo.setText("");
        pwdThree.setText("");
        pwdFour.setText("");
        pwdFive.setText("");
        pwdSix.setText("");
        pwdOne.requestFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the six cells change; super.setEnabled is never called, so the container's own
        // enabled state stays as it was.
        if (this.enabled != enabled) {
            pwdOne.setEnabled(enabled);
            pwdTwo.setEnabled(enabled);
            pwdThree.setEnabled(enabled);
            pwdFour.setEnabled(enabled);
            pwdFive.setEnabled(enabled);
            pwdSix.setEnabled(enabled);
            this.enabled = enabled;
        }

    }

    //将输入的6个数拼接组成一个完整密码
    public String getEditNumber() {
        // Empty cells add nothing, so the result can be shorter than six characters.
        return pwdOne.getText().toString() + pwdTwo.getText().toString() +
                pwdThree.getText().toString() + pwdFour.getText().toString() +
                pwdFive.getText().toString() + pwdSix.getText().toString();
    }

    /**
     * Returns the value it stored, so callers can use the assignment as an expression.
     */
    public static String setEditNumber(SecurityPasswordEditText instance, String bedit) {
        instance.editNumber = bedit;
        return bedit;
    }

    public static String getEditNumberText(SecurityPasswordEditText instance) {
        return instance.editNumber;
    }

    /**
     * Changed only through the three static helpers below; nothing else in this class reads it.
     */
    private int index = 0;

    public static int nextIndex(SecurityPasswordEditText instance) {
        // Post-increment: returns the current value and then advances it, so starting from 0 the
        // calls return 0, 1, 2.
        return (instance.index)++;
    }

    public static int getIndex(SecurityPasswordEditText instance) {
        return instance.index;
    }

    public static int setIndex(SecurityPasswordEditText instance, int index) {
        instance.index = index;
        return index;
    }

    public static EditText getPwdTwo(SecurityPasswordEditText instance) {
        return instance.pwdTwo;
    }

    public static EditText getPwdThree(SecurityPasswordEditText instance) {
        return instance.pwdThree;
    }

    public static EditText getPwdFour(SecurityPasswordEditText instance) {
        return instance.pwdFour;
    }

    public static EditText getPwdFive(SecurityPasswordEditText instance) {
        return instance.pwdFive;
    }

    public static EditText getPwdSix(SecurityPasswordEditText instance) {
        return instance.pwdSix;
    }
}
