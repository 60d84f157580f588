/*
 * Bottom sheet that lists gifts in a paged grid: two rows by three columns in portrait, or one row
 * by six in full screen or landscape. The constructor measures one item layout and then derives
 * the dialog height from the row count. PagerGridLayoutManager reports the page count and the
 * current page to a CommonTabLayout that works as a page indicator. Clicking a free gift sends a
 * count of 1 through LivePlusGiftListener without closing the sheet; any other gift closes it and
 * goes to LivePlusGiftItemClickListener. Data arrives through initViewsData, and
 * configurationChanged rebuilds the grid for a new orientation.
 */
package com.obdera.liveplus.gift.pop;

import android.content.Context;

import com.obdera.liveplus.live.popup.DialogCustom;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.liveplus.gift.LivePlusGiftItemClickListener;
import com.obdera.liveplus.gift.LivePlusGiftListener;
import com.obdera.liveplus.gift.adapter.LivePlusGiftListAdapter;
import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;
import com.obdera.liveplus.utils.DensityUtil;
import com.obdera.liveplus.gift.views.pagergrid.PagerGridLayoutManager;
import com.obdera.liveplus.gift.views.pagergrid.PagerGridSnapHelper;
import com.obdera.liveplus.liveplus_gift_library.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class LivePlusGiftListPop extends DialogCustom {
    /**
     * Fallback heights in dp, used only when the item layout measures 0 high: 300 for several
     * rows, 150 for one row.
     */
    private final int DEFAULT_VERTICAL_HEIGHT = 300;
    private final int DEFAULT_HORIZONTAL_HEIGHT = 150;
    private final int LIST_ROW_NUM = 2;
    private final int LIST_COLUMN_NUM = 3;
    private final int H_LIST_ROW_NUM = 1;
    private final int H_LIST_COLUMN_NUM = 6;

    /**
     * Current grid shape, replaced by setOrientationConfig, which also recomputes popHeight.
     */
    private int rowNum = LIST_ROW_NUM;
    private int columnNum = LIST_COLUMN_NUM;

    /**
     * Natural height of one item in px from measureRvItemHeight; a value of 0 selects the fallback
     * heights.
     */
    private int rvItemHeight;
    private int popHeight;

    private RecyclerView mRecyclerView;
    private LivePlusGiftListAdapter mAdapter;
    private CommonTabLayout mIndicator;
    private PagerGridLayoutManager mLayoutManager;
    private PagerGridSnapHelper pageSnapHelper;
    private LivePlusGiftListener livePlusGiftListener;
    private LivePlusGiftItemClickListener livePlusGiftItemClickListener;
    private boolean mIsFullScreen;

    public LivePlusGiftListPop(Context context, boolean isFullScreen) {
        super(context, R.layout.pop_gift_list, "bottom", R.style.LivePlusGiftListDialog);
        // Must come before setOrientationConfig, whose height calculation reads rvItemHeight.
        rvItemHeight = measureRvItemHeight();
        setFullWindowStyle();
        setOrientationConfig(isFullScreen);
        // Set after the first setOrientationConfig call; initDialogStyle repeats that call with
        // this stored flag.
        this.mIsFullScreen = isFullScreen;
        init();
    }

    /**
     * 根据行数计算整个列表的高度
     */
    private int calculateHeightByRowNum(int rowNum) {
        // Counts below 1 are clamped to one row. Example: items 100 px high in two rows give 200
        // px, plus 15 dp and 7 dp converted to px.
        if (rowNum < 1) rowNum = 1;
        int itemHeightsTotal = 0;
        if (rvItemHeight > 0) {
            itemHeightsTotal = rowNum * rvItemHeight;
            // 加个微调
            itemHeightsTotal += DensityUtil.dp2px(context, 15f);
            itemHeightsTotal += DensityUtil.dp2px(context, 7f);
        } else {
            //兜底写个假值
            if (rowNum == 1) {
                itemHeightsTotal = DensityUtil.dp2px(context, DEFAULT_HORIZONTAL_HEIGHT);
            } else {
                itemHeightsTotal = DensityUtil.dp2px(context, DEFAULT_VERTICAL_HEIGHT);
            }
        }
        return itemHeightsTotal;
    }

    private void createTabItemBySize(int tabSize) {
        // Only two or more pages produce indicator tabs; a single page never calls setTabData
        // and hides the indicator instead.
        if (mIndicator == null) return;
        if (tabSize < 2) {
            mIndicator.setVisibility(View.INVISIBLE);
            return;
        }
        mIndicator.setVisibility(View.VISIBLE);
        ArrayList<CustomTabEntity> tlist = new ArrayList<>();
        for (int i = 0; i < tabSize; i++) {
            // Each tab has an empty title and only selected and unselected icons, so the strip
            // shows one dot per page.
            CustomTabEntity ti = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return "";
                }

                @Override
                public int getTabSelectedIcon() {
                    return R.drawable.gift_list_indicator_sel;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return R.drawable.gift_list_indicator_un_sel;
                }
            };
            tlist.add(ti);
        }
        mIndicator.setTabData(tlist);
    }

    private void init() {
        initDialogStyle();
        initViews();
    }

    private void initDialogStyle() {
        setOrientationConfig(mIsFullScreen);
        // Applies the popHeight that setOrientationConfig just recomputed. setFullWindowStyle has
        // already set the window width and height to MATCH_PARENT.
        setHeightOnly(popHeight);
        setCanceledOnTouchOutside(false);
        // The callback calls the overridden dismiss, which also clears livePlusGiftListener.
        setOutDialogClick(new MyoutDialogClick() {
            @Override
            public void myDialogClick() {
                dismiss();
            }
        });
        window.setWindowAnimations(R.style.main_menu_animStyle);
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.rv_gift_list);
        mIndicator = findViewById(R.id.indicator_gift_list);

        mAdapter = new LivePlusGiftListAdapter(context);
        mLayoutManager = new PagerGridLayoutManager(rowNum, columnNum, 1);

        mLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                // 生成 indicator 的 Tab
                createTabItemBySize(pageSize);
            }

            @Override
            public void onPageSelect(int pageIndex) {
                // Skips the indicator when no tab data has been set, as when only one page has
                // ever existed.
                if (mIndicator != null && mIndicator.getTabCount() > 0) {
                    mIndicator.setCurrentTab(pageIndex);
                }
            }
        });

        mRecyclerView.setLayoutManager(mLayoutManager);
        pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setItemClickListener(new LivePlusGiftListAdapter.OnItemClickListener() {
            @Override
            public void onClick(LivePlusGiftEntity giftEntity) {
                // Free gifts leave the sheet open; paid gifts close it before the click listener
                // runs.
                if (giftEntity.isFreeGift()) {
                    // 免费礼物免费赠送处理
                    requestGiveFreeGift(giftEntity);
                } else {
                    // 非免费的进行点击回调
                    dismiss();
                    if (livePlusGiftItemClickListener != null) {
                        livePlusGiftItemClickListener.onGiftItemClick(giftEntity);
                    }
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    private int measureRvItemHeight() {
        // The layout is inflated without a parent and measured UNSPECIFIED in both directions. The
        // result is the item's natural height, or 0 if the layout has none.
        View view = View.inflate(context, R.layout.pop_gift_list_item, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private void requestGiveFreeGift(LivePlusGiftEntity entity) {
        // A null entity is still sent, with an empty id, name and price; the count sent is always
        // 1.
        String id = entity == null ? "" : entity.getId();
        String giftName = entity == null ? "" : entity.getGiftName();
        String price = entity == null ? "" : entity.getGiftPrice();
        if (livePlusGiftListener != null) {
            livePlusGiftListener.givingGifts(id, giftName, "1", price);
        }
    }

    private void setOrientationConfig(boolean isFullScreen) {
        if (isFullScreen) {
            rowNum = H_LIST_ROW_NUM;
            columnNum = H_LIST_COLUMN_NUM;
        } else {
            rowNum = LIST_ROW_NUM;
            columnNum = LIST_COLUMN_NUM;
        }
        // The height follows the row count. For example, switching to full screen recomputes it
        // for one row.
        popHeight = calculateHeightByRowNum(rowNum);
    }

    /**
     * Only landscape and portrait change the grid shape. Other orientations keep the current
     * shape, but the grid is still rebuilt below.
     */
    public void configurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setOrientationConfig(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setOrientationConfig(false);
                break;
            default:
                break;
        }
        // A new PagerGridLayoutManager is needed because its rows and columns are fixed at
        // construction. Setting the adapter again makes the list lay out under the new paging, and
        // the new listener refreshes the indicator. This step is skipped if initViews has not
        // built the views.
        if (mLayoutManager != null && mRecyclerView != null && mAdapter != null) {
            mLayoutManager = new PagerGridLayoutManager(rowNum, columnNum, 1);
            mLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {
                    // 生成 indicator 的 Tab
                    createTabItemBySize(pageSize);
                }

                @Override
                public void onPageSelect(int pageIndex) {
                    if (mIndicator != null && mIndicator.getTabCount() > 0) {
                        mIndicator.setCurrentTab(pageIndex);
                    }
                }
            });
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            setHeightOnly(popHeight);
        }
    }

    @Override
    public void dismiss() {
        // Clearing livePlusGiftListener means free gifts are not sent after a reopen until
        // setLivePlusGiftListener is called again. The item click listener is kept.
        super.dismiss();
        livePlusGiftListener = null;
    }

    public void initViewsData(List<LivePlusGiftEntity> giftList) {
        if (mAdapter != null) {
            // A null list is shown as an empty one.
            List<LivePlusGiftEntity> mfinalList = giftList == null ? new ArrayList<LivePlusGiftEntity>() : giftList;
            mAdapter.setDataList(mfinalList);
        }
    }

    /**
     * Stretches the window to MATCH_PARENT in both directions, with no decor padding and with the
     * fullscreen flag. On Android P and later it also lays content into the short-edge display
     * cutout and lays out as though the status bar were hidden.
     */
    public void setFullWindowStyle() {
        Window window = getWindow();
        if (null != window) {
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setFlags(flag, flag);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams cutoutAttributes = window.getAttributes();
                cutoutAttributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(cutoutAttributes);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);   // 全屏
            }
            // Applies the width and height after the cutout block, which has already called
            // setAttributes once on its own.
            window.setAttributes(attributes);
        }
    }

    /**
     * This listener receives only non-free gifts, after the sheet has closed.
     */
    public void setLivePlusGiftItemClickListener(LivePlusGiftItemClickListener livePlusGiftItemClickListener) {
        this.livePlusGiftItemClickListener = livePlusGiftItemClickListener;
    }

    public void setLivePlusGiftListener(LivePlusGiftListener livePlusGiftListener) {
        this.livePlusGiftListener = livePlusGiftListener;
    }
}
