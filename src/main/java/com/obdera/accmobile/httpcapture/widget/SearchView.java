/*
 * Builds an input field and a search button in code and sends their events to a single
 * OnSearchListener. A button tap or the keyboard's search action passes the trimmed text to
 * onSearch. Every edit passes the untrimmed text to onTextChanged, and focus changes are passed on
 * as they are. While no listener is set, all of these events are dropped.
 */
package com.obdera.accmobile.httpcapture.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.httpcapture.R;

/**
 * 输入框加搜索按钮；点按钮或软键盘的搜索键时回调 onSearch
 */
public class SearchView extends LinearLayout {

    private final EditText editText;
    private OnSearchListener onSearchListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(R.string.debug_search_hint);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A width of 0 with weight 1 lets the field take all the width the button leaves free.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView searchButton = new TextView(context);
        searchButton.setText(R.string.debug_search);
        // 12 dp converted to pixels and truncated; for example, a density of 3 gives 36 on each
        // side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        searchButton.setPadding(padding, padding, padding, padding);
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action; any other action returns false
                    // and goes on to the default handling.
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit with the raw text, spaces included, unlike onSearch.
                if (onSearchListener != null) {
                    onSearchListener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onSearchListener != null) {
                    onSearchListener.onFocusChanged(v, hasFocus);
                }
            }
        });
    }

    private void search() {
        if (onSearchListener != null) {
            // The text is trimmed, so "  get " searches for "get"; a blank field still sends an
            // empty query instead of being skipped.
            onSearchListener.onSearch(editText.getText().toString().trim());
        }
    }

    /**
     * Only one listener is kept: a new one replaces the old one, and null stops all callbacks.
     */
    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener {
        void onTextChanged(String text);

        void onSearch(String query);

        void onFocusChanged(View edit, boolean hasFocus);
    }
}
