/*
 * Search bar inflated from a layout holding an edit field, a search icon, a clear button and an
 * empty-result message. A TextWatcher swaps the icon, padding and clear button as text appears or
 * empties and reports to the SearchListener; the keyboard search action also reports queries.
 * searchMode, read from XML, decides whether every keystroke searches or only that keyboard action
 * does.
 */
package com.zenlavex.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlavex.player.R;
import com.zenlavex.player.PlayerStyleables;
import com.zenlavex.player.util.DensityUtils;

/**
 * 搜索栏
 */
public class CommonSearchUserView extends LinearLayout {
    /**
     * Read from the first styleable attribute, default 0; value 1 makes each non-empty text change
     * call onSearch.
     */
    private int searchMode;

    private TextView emptyInfoView;
    private ImageView clearButton;

    private EditText searchEditText;

    /**
     * May be null; every callback site checks it, so events arriving before setSearchListener are
     * dropped.
     */
    private SearchListener searchListener;

    public CommonSearchUserView(Context context) {
        super(context);
        // With null attrs the styled attributes return defaults, so searchMode stays 0.
        setupViews(null);
    }

    public CommonSearchUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    public CommonSearchUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(attrs);
    }

    private ImageView searchIcon;

    private void setupViews(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.common_searchuser_layout, this);
        setOrientation(VERTICAL);
        TypedArray array = getContext().obtainStyledAttributes(attrs, PlayerStyleables.StyleableAttrs.CommonSearchUserView);
        searchMode = array.getInt(0, 0);
        // Recycling hands the TypedArray back for reuse, so searchMode has to be read before this
        // call.
        array.recycle();
        emptyInfoView = (TextView) findViewById(R.id.tv_empty_info);
        // The clear button is the view with id iv_back.
        clearButton = (ImageView) findViewById(R.id.iv_back);
        searchEditText = (EditText) findViewById(R.id.et_user_info);
        searchIcon = (ImageView) findViewById(R.id.iv_search);


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear button and hides the icon; empty text reverses
                // this and notifies onSearchCleared.
                if (!TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(VISIBLE);
                    if (searchMode == 1) //mode为1的情况下，每当输入变化都会触发搜索动作
                    {
                        if (searchListener != null) {
                            searchListener.onSearch(s.toString());
                        }
                    }

                    searchIcon.setVisibility(GONE);
                    // Left padding shrinks to 10dp once the icon is hidden; the empty branch
                    // restores 38dp while the icon is shown.
                    searchEditText.setPadding(DensityUtils.dp2px(getContext(), 10.0F), 0, 0, 0);

                } else {
                    searchEditText.setPadding(DensityUtils.dp2px(getContext(), 38.0F), 0, 0, 0);
                    searchIcon.setVisibility(VISIBLE);
                    clearButton.setVisibility(GONE);
                    // The empty-info view is hidden only when a listener is set, so without one it
                    // keeps its previous visibility.
                    if (searchListener != null) {
                        searchListener.onSearchCleared();
                        emptyInfoView.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which restores the icon and padding and
                // calls onSearchCleared.
                searchEditText.setText("");
                emptyInfoView.setVisibility(GONE);
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action is consumed even when the field is empty, which then starts no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchEditText.getText().toString();
                    if (searchListener != null && !TextUtils.isEmpty(query)) {
                        searchListener.onSearch(query);
                    }
                    return true;
                }
                // Other IME actions return false so the default handling still runs.
                return false;
            }
        });

    }

    /**
     * 获取输入栏的内容
     */
    public String getSearchString() {
        return searchEditText.getText().toString();
    }

    /**
     * 设置空视图可见性
     */
    public void setEmptyViewState(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden message takes no layout space.
        emptyInfoView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface SearchListener {
        void onSearch(String query);

        void onSearchCleared();
    }
}
