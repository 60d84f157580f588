/*
 * Builds a settings screen in code: a ScrollView wrapping a vertical rootLayout that holds a
 * leading divider and then a single clear-cache row. onCreateView must call createRootLayout
 * before addCacheItem, because the row is appended to rootLayout. Tapping the row clears ApiCache
 * and shows a success toast, or an error toast if anything throws.
 */
package com.obdera.revenue.phone.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdera.dlbizplayer.R;
import com.obdera.framework.utils.ApiCache;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.app.util.MobclickClickListener;
import com.obdera.revenue.app.util.ToastUtil2;

public class SettingFragment extends Fragment {
    LinearLayout rootLayout;
    LinearLayout cacheLayout;
    ScrollView scrollView;
    /**
     * Returns a full-width, 1-pixel grey line; topMargin is in pixels.
     */
    private View createDivider(int topMargin) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.parseColor("#cccccc"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        params.topMargin = topMargin;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Uses the same index-based pattern as the personal screen, with one entry. A new row needs
     * matching entries in icons and texts plus a case in setItemClickListeners.
     */
    private void addCacheItem() {
        cacheLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cacheLayout.setOrientation(LinearLayout.VERTICAL);
        cacheLayout.setLayoutParams(params);
        rootLayout.addView(cacheLayout);

        int[] icons = new int[]{
               R.mipmap.delete_cache
        };

        String texts[] = new String[]{"清除缓存"};

        for (int i = 0; i < texts.length; i++) {
            View menu = View.inflate(getActivity(),
                    R.layout.item_menu_with_icon, null);
            cacheLayout.addView(menu);

            TextView textView = menu.findViewById(R.id.rd_menu_item_name);
            textView.setText(texts[i]);
            textView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(icons[i]),
                    null, null, null);

        }

        setItemClickListeners(cacheLayout);
    }


    private void createRootLayout() {
        rootLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The top margin scales 20 by UiUtil.SCALE_X and truncates to int; for example, a SCALE_X
        // of 1.5 gives 30 pixels.
        rootLayout.addView(createDivider((int)( UiUtil.SCALE_X * 20.0f)));

        scrollView = new ScrollView(getActivity());
        scrollView.addView(rootLayout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createRootLayout();
        addCacheItem();

        return scrollView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Each row's captured index selects its action, and index 0 clears the cache.
     * MobclickClickListener's own onClick runs after the action.
     */
    private void setItemClickListeners(LinearLayout parent) {

        for (int i = 0; i < parent.getChildCount(); i++) {
            final int index = i;
            parent.getChildAt(i).setOnClickListener(new MobclickClickListener(getActivity()) {
                @Override
                public void onClick(View view) {
                    switch (index) {
                        case 0:
                            clearCache();
                            break;

                        default:
                            break;
                    }
                    super.onClick(view);
                }
            });
        }
    }


    /**
     * ApiCache is initialised with the current activity before clearAllCache. Any exception from
     * either call is caught and replaced by the error toast, so the success toast appears only
     * when both calls return normally.
     */
    public void clearCache() {
        try {
            ApiCache.init(getActivity());
            ApiCache.clearAllCache();
            ToastUtil2.showIconRes(getActivity(), R.mipmap.clear_cache_complete,R.string.clear_tips_right);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showToast(getActivity(), ToastUtil2.ToastType.ERR,R.string.clear_tips_error);
        }
    }
}
