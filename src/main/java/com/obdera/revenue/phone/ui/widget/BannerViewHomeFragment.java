/*
 * Shows a paged image banner with an indicator strip and timed auto-advance, building each page
 * from one string map in items. initView seeds items with a single placeholder entry, inflates the
 * layout and binds the adapter to a BannerComponent. setData later puts the caller's entries
 * behind that same placeholder, refreshes the pager and starts auto-play. The adapter reads items
 * on every page and count request, so that list is the state shared between the setter and the
 * pages.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obdera.baseui.indicator.view.indicator.BannerComponent;
import com.obdera.baseui.indicator.view.indicator.FixedIndicatorView;
import com.obdera.baseui.indicator.view.indicator.IndicatorViewPager;
import com.obdera.revenue.R;
import com.obdera.revenue.prepare.ui.X5WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerViewHomeFragment extends FrameLayout {

    Context context;
    private LayoutInflater inflater;
    /**
     * Both initView and setData leave a placeholder map with type "0" at index 0, ahead of any
     * caller entries.
     */
    public List<Map<String, String>> items;
    private BannerComponent indicator;


    private IndicatorViewPager.IndicatorViewPagerAdapter pagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every existing page as gone on
            // notifyDataSetChanged, so all pages are rebuilt from the new items instead of being
            // kept from the old list.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForPage(final int position, View convertView, ViewGroup container) {
            try {
                // A fresh page is inflated on each call, and the convertView passed in is
                // discarded.
                convertView = View.inflate(BannerViewHomeFragment.this.context, R.layout.item_banner_home_hot, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(params);
                ImageView banner = (ImageView) convertView.findViewById(R.id.iv_content_home);
                Map<String, String> item = items.get(position);
                // Type "0" shows the bundled default image and type "1" a second bundled image.
                // Any other or missing type loads imgUrl through Glide, showing kc_default until
                // the image arrives; with an empty imgUrl the ImageView keeps whatever the layout
                // gives it.
                if("0".equals(item.get("type"))){
                    banner.setImageResource(R.drawable.kc_default);
                }else if("1".equals(item.get("type"))){
                    //im_banner_kz_default
                    banner.setImageResource(R.drawable.im_banner_kz_default);
                }else {
                    if (!TextUtils.isEmpty(item.get("imgUrl"))) {
                        Glide.with(context).load(item.get("imgUrl")).placeholder(R.drawable.kc_default).into(banner);
                    }
                }
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pages without goUrl, such as the placeholder, ignore taps; otherwise the
                        // web activity receives goUrl as "filepath" and theme as "theme".
                        if (!TextUtils.isEmpty(item.get("goUrl"))) {
                            Intent intent = new Intent(BannerViewHomeFragment.this.context, X5WebActivity.class);
                            intent.putExtra("theme", item.get("theme"));
                            intent.putExtra("filepath", item.get("goUrl"));
                            context.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while building the page is only logged, and the view is returned as
                // far as it got; if inflation itself failed, that is the convertView argument.
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public View getViewForTab(int position, View view, ViewGroup mIndicatorContainer) {
            // Reuses the tab view when the indicator passes one back and inflates a new one only
            // when it is null.
            if (view == null) {
                view = inflater.inflate(R.layout.textview, mIndicatorContainer, false);
            }
            return view;
        }

        @Override
        public int getCount() {
            if (null == items) {
                return 0;
            } else  {
                return items.size();
            }
        }
    };


    public BannerViewHomeFragment(@NonNull Context context) {
        super(context);
        // Assigned before initView because page building and click handling read this field.
        this.context = context;
        initView();
    }

    public BannerViewHomeFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        items = new ArrayList<>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "0");
        items.add(map);
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.fragment_banner_home_hot,this,true);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.vp_home_pager);
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.indicator);
        viewPager.setOffscreenPageLimit(2);
        this.indicator = new BannerComponent(indicator, viewPager,false);
        this.indicator.setAdapter(pagerAdapter);
        // Pages advance every 4000 ms once auto-play runs, but auto-play only starts from setData.
        this.indicator.setAutoPlayTime(4000L);
    }

    public void setData(List<Map<String, String>> items) {
        if (null != items) {
            // Null or empty input returns early, leaving the current pages and auto-play
            // untouched. For example, passing two entries gives getCount 3, with the placeholder
            // shown first.
            if (items.size() == 0) {
                return ;
            }
            this.items.clear();
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "0");
            this.items.add(map);
            this.items.addAll(items);
            pagerAdapter.notifyDataSetChanged();
            indicator.startAutoPlay();
        }
    }
    public void stopPlay() {
        this.indicator.stopAutoPlay();
    }

}
