/*
 * Extends EditText and registers itself as its own TextWatcher in every constructor, so each edit
 * ends in afterTextChanged, which passes the trimmed text to the SearchListener. setUnEdit empties
 * the box and removes its focus, and a touch turns the cursor on.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import unnamed.SearchListener;

/**
 * Search box: every change of its text is reported to the search listener. It starts unedited,
 * with no cursor; touching it shows the cursor.
 */
public class SearchView extends EditText implements TextWatcher {
    private SearchListener searchListener;

    public SearchView(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
    }

    public void setOnSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Back to the unedited state: no text and no focus.
     */
    public void setUnEdit() {
        // setText fires afterTextChanged, so the listener receives an empty query here.
        setText("");
        clearFocus();
    }

    /**
     * Single-line with a Done action, so the keyboard shows Done instead of adding new lines.
     */
    public void setImeOptionsDone() {
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The cursor is turned on on touch-down. Nothing in this class turns it off again.
            setCursorVisible(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (searchListener != null) {
            // Trimming means a query made only of spaces reaches the listener as an empty string.
            searchListener.onSearch(s.toString().trim());
        }
    }
}
