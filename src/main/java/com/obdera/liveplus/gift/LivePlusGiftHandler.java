/*
 * Runs the gift feature of a live room: a gift list popup, a per-gift detail popup, the user's
 * coin total and a gift list fetched from the server, with give requests from both popups passed
 * to one listener set by the host. Setting the user id and room id starts a background fetch once
 * both are non-empty. That fetch stores the coin total, saves icon URLs in a static map shared by
 * all instances, preloads images and saves the list as JSON in MMKV. showGiftListDialog rebuilds
 * the list popup, sends a fresh request and fills the popup from that JSON. The host reports each
 * give result through onSendGiftResult, and unInit drops the popups, the listener and the shared
 * icon map.
 */
package com.obdera.liveplus.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.imageload.ImageLoader;

import com.obdera.imageloadlib.listener.ImageLoadListener;
import com.obdera.liveplus.gift.constants.LivePlusGiftConstants;
import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;
import com.obdera.liveplus.gift.entity.LivePlusGiftSummaryEntity;
import com.obdera.liveplus.gift.http.ClientResultCallback;
import com.obdera.liveplus.gift.http.LivePlusClient;
import com.obdera.liveplus.gift.pop.LivePlusGiftDetailPop;
import com.obdera.liveplus.gift.pop.LivePlusGiftFailPop;
import com.obdera.liveplus.gift.pop.LivePlusGiftListPop;
import com.obdera.liveplus.gift.util.GsonUtil;
import com.obdera.liveplus.gift.util.MMKVUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class LivePlusGiftHandler {
    private LivePlusGiftListener livePlusGiftListener;
    private LivePlusGiftListPop mGiftListPop;
    private LivePlusGiftDetailPop mGiftDetailPop;
    /**
     * Set by updateConfig and read only when a list popup is built, so a popup already open is
     * told of the change through configurationChanged instead.
     */
    private boolean isFullScreen;
    private int mTotalCoin;//用户总积分

    private String mUserId = "";
    private String roomId = "";//直播id
    private Context mContext;

    //赠送礼物成功业务码
    public static final int SUCCESS_CODE = 0;
    //失败：积分不够
    public static final int FAIL_CODE_COIN_NOT_ENOUGH = 40102;

    /**
     * Static, so every handler instance reads and writes the same map; it is created lazily by
     * cacheGiftIconUrl, and unInit on any instance clears and nulls it for all callers of
     * getGiftIconUrl.
     */
    private static Map<String, String> iconUrlMap;

    public LivePlusGiftHandler(Context context) {
        this.mContext = context;
    }

    /**
     * Maps gift id to list image URL; entries lacking either value are skipped, which also keeps
     * nulls away from ConcurrentHashMap, which rejects them. A later list overwrites the same ids
     * but never removes ids that no longer appear.
     */
    private void cacheGiftIconUrl(List<LivePlusGiftEntity> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        if (iconUrlMap == null) {
            iconUrlMap = new ConcurrentHashMap<>();
        }

        for (LivePlusGiftEntity entity : dataList) {
            if (entity == null || TextUtils.isEmpty(entity.getId()) || TextUtils.isEmpty(entity.getListImage())) {
                continue;
            }

            iconUrlMap.put(entity.getId(), entity.getListImage());
        }
    }

    /**
     * Starts loads of the list image and popup image for each non-null gift on the calling thread
     * and ignores the results; the subscribe call is required because doOnNext runs only once the
     * stream is subscribed.
     */
    @SuppressLint("CheckResult")
    private void downloadGiftsPic(List<LivePlusGiftEntity> dataList) {
        Observable.fromIterable(dataList)
                .filter(new Predicate<LivePlusGiftEntity>() {
                    @Override
                    public boolean test(LivePlusGiftEntity entity) throws Exception {
                        return entity != null;
                    }
                })
                .doOnNext(new Consumer<LivePlusGiftEntity>() {
                    @Override
                    public void accept(LivePlusGiftEntity entity) throws Exception {
                        String listPic = entity.getListImage();
                        String popPic = entity.getPopImage();

                        // The application context is used so the loads are not tied to the
                        // handler's own context.
                        ImageLoader.load(mContext.getApplicationContext(), listPic, new ImageLoadListener() {
                            @Override
                            public void onLoadSuccess(Object t) {

                            }

                            @Override
                            public void onRequestFailed(Throwable e) {

                            }
                        });

                        ImageLoader.load(mContext.getApplicationContext(), popPic, new ImageLoadListener() {
                            @Override
                            public void onLoadSuccess(Object t) {

                            }

                            @Override
                            public void onRequestFailed(Throwable e) {

                            }
                        });
                    }
                }).subscribe(new Consumer<LivePlusGiftEntity>() {
            @Override
            public void accept(LivePlusGiftEntity entity) throws Exception {
                //do nothing
            }
        });
    }

    /**
     * Returns null until a summary request has succeeded, after unInit, or when the id was never
     * cached.
     */
    public static String getGiftIconUrl(String iconId) {
        if (iconUrlMap != null && iconUrlMap.containsKey(iconId)) {
            return iconUrlMap.get(iconId);
        }

        return null;
    }

    /**
     * Always builds a new popup so it picks up the current isFullScreen value; an old one is
     * dismissed first so two list popups never show at once.
     */
    private synchronized void initGiftListPop(boolean isShow) {
        if (mGiftListPop != null) {
            if (mGiftListPop.isShowing()) {
                mGiftListPop.dismiss();
            }
            mGiftListPop = null;
        }

        mGiftListPop = new LivePlusGiftListPop(mContext, isFullScreen);

        if (isShow && !mGiftListPop.isShowing()) {
            mGiftListPop.show();
        }

        mGiftListPop.setLivePlusGiftListener(new LivePlusGiftListener() {
            @Override
            public void givingGifts(String userId, String anchorId, String giftId, String num) {
                if (livePlusGiftListener != null) {
                    livePlusGiftListener.givingGifts(userId, anchorId, giftId, num);
                }
            }
        });

        mGiftListPop.setLivePlusGiftItemClickListener(new LivePlusGiftItemClickListener() {
            @Override
            public void onGiftItemClick(LivePlusGiftEntity entity) {
                // Uses the handler's context, not the popup's, to build the detail popup.
                showGivingGiftDlg(mContext, entity);
            }
        });
    }

    //对于网络实在太慢的情况，用户看到的可能是上次的数据
    //TODO 之后如果对数据的时效性有太大要求，这里应该加一个时间戳，网络获取到的数据来更新。
    private void refreshGiftListPopCache() {
        // An empty value means no summary has been saved yet; parse errors are only logged, so a
        // damaged cache leaves the popup without data until the server reply arrives.
        String gsonString = MMKVUtil.getStringKV(LivePlusGiftConstants.MMKV_KEY_GIFT_LIST);
        if (!TextUtils.isEmpty(gsonString)) {
            try {
                Type listType = new TypeToken<List<LivePlusGiftEntity>>() {
                }.getType();
                List<LivePlusGiftEntity> giftList = (List<LivePlusGiftEntity>)
                        GsonUtil.getInstance().jsonStringToObject(listType, gsonString);

                refreshGiftList(giftList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With isOnlyCache true the reply only refreshes the coin total, the icon map, the image cache
     * and the MMKV copy, leaving any open popup untouched; showGiftListDialog passes false so the
     * popup is filled too.
     */
    private void requestGiftSummary(final boolean isOnlyCache) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put(LivePlusGiftConstants.USER_ID, mUserId);
        map.put(LivePlusGiftConstants.ROOM_ID, roomId);
        map.put(LivePlusGiftConstants.PLATFORM, LivePlusGiftConstants.PLATFORM_ANDROID);
        LivePlusClient.getInstance().postCoinSummary(map, new ClientResultCallback() {
            @Override
            public void httpSuccess(String result) {
                try {
                    LivePlusGiftSummaryEntity summaryEntity =
                            (LivePlusGiftSummaryEntity) GsonUtil.getInstance()
                                    .jsonStringToObject(LivePlusGiftSummaryEntity.class, result);
                    // Only code 0 is applied; any other code, an HTTP error or an exception such
                    // as missing data keeps the previous coin total and caches.
                    if (summaryEntity.getCode() == 0) {
                        //数据有效
                        mTotalCoin = summaryEntity.getData().getTotalIntergral();

                        List<LivePlusGiftEntity> giftList = summaryEntity.getData().getGiftList();
                        if (!isOnlyCache) {
                            refreshGiftList(giftList);
                        }
                        cacheGiftIconUrl(giftList);

                        //缓存图片
                        downloadGiftsPic(giftList);

                        //存deta数据
                        String gsonString = GsonUtil.getInstance().objectToJson(summaryEntity.getData().getGiftList());
                        // This is the JSON that refreshGiftListPopCache reads back the next time
                        // the list opens.
                        MMKVUtil.setStringKV(LivePlusGiftConstants.MMKV_KEY_GIFT_LIST, gsonString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpError(String error) {
                //do nothing
            }
        });
    }

    /**
     * Both setters call this, so the request goes out only once both ids are set, and again on
     * each later change; for example setRoomId then setUserId sends one request, from the second
     * call.
     */
    private void tryCacheGiftInfo() {
        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(roomId)) {
            requestGiftSummary(true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////SDK接口////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////

    public int getTotalCoin() {
        // Clamps a negative total from the server to zero, so -5 is reported as 0; before any
        // successful request the field holds its default of 0.
        return mTotalCoin < 0 ? 0 : mTotalCoin;
    }

    public String getUserId() {
        return mUserId == null ? "" : mUserId;
    }

    /**
     * The list popup takes priority: if it is showing, success closes it and failure leaves it
     * open without a message. Otherwise an open detail popup is always closed, and only code 40102
     * adds the failure popup; other failure codes show nothing, and with neither popup showing the
     * call does nothing.
     */
    public synchronized void onSendGiftResult(Context context, int code, String message) {
        //赠送结果数据
        if (mGiftListPop != null && mGiftListPop.isShowing()) {//显示礼物列表
            if (code == SUCCESS_CODE) {//赠送礼物成功
                try {
                    mGiftListPop.dismiss();//TODO 是否需要赠送成功后关闭列表
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mGiftDetailPop != null && mGiftDetailPop.isShowing()) {//显示礼物详情
            //数据清空，关闭弹框
            mGiftDetailPop.dismiss();
            if (code != SUCCESS_CODE) {
                if (FAIL_CODE_COIN_NOT_ENOUGH == code) {//金币not enough
                    try {
                        LivePlusGiftFailPop giftFailPop = new LivePlusGiftFailPop(context);
                        giftFailPop.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 更新礼物列表数据
     */
    public synchronized void refreshGiftList(List<LivePlusGiftEntity> dataList) {
        // Data is dropped if the list popup is absent or hidden, so a reply arriving after the
        // user closed it changes nothing.
        if (mGiftListPop != null && mGiftListPop.isShowing()) {
            mGiftListPop.initViewsData(dataList);
        }
    }

    public void setLivePlusGiftListener(LivePlusGiftListener livePlusGiftListener) {
        this.livePlusGiftListener = livePlusGiftListener;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        tryCacheGiftInfo();
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
        tryCacheGiftInfo();
    }

    public void showGiftListDialog() {
        // The popup must exist and be showing before the data calls below, because refreshGiftList
        // ignores a hidden popup; the cached list is applied after the request is sent, and a
        // reply arriving afterwards replaces it.
        initGiftListPop(true);

        requestGiftSummary(false);

        refreshGiftListPopCache();
    }

    /**
     * Replaces any earlier detail popup; the coin total is copied in when the popup opens, so it
     * does not follow later summary replies while the popup stays open.
     */
    public synchronized void showGivingGiftDlg(Context context, LivePlusGiftEntity giftEntity) {
        if (mGiftDetailPop != null && mGiftDetailPop.isShowing()) {
            mGiftDetailPop.dismiss();
        }

        mGiftDetailPop = new LivePlusGiftDetailPop(context);
        mGiftDetailPop.setGiftBean(giftEntity);
        mGiftDetailPop.setCurrentCoinNum(getTotalCoin());

        mGiftDetailPop.setLivePlusGiftListener(new LivePlusGiftListener() {
            @Override
            public void givingGifts(String userId, String anchorId, String giftId, String num) {
                if (livePlusGiftListener != null) {
                    livePlusGiftListener.givingGifts(userId, anchorId, giftId, num);
                }
            }
        });
        mGiftDetailPop.show();
    }

    /**
     * Popups are dismissed before being released so none stays attached to the screen; clearing
     * the static map affects every handler instance.
     */
    public void unInit() {
        if (mGiftDetailPop != null) {
            if (mGiftDetailPop.isShowing()) {
                mGiftDetailPop.dismiss();
            }
            mGiftDetailPop = null;
        }

        if (mGiftListPop != null) {
            if (mGiftListPop.isShowing()) {
                mGiftListPop.dismiss();
            }
            mGiftListPop = null;
        }

        this.livePlusGiftListener = null;

        if (iconUrlMap != null) {
            iconUrlMap.clear();
            iconUrlMap = null;
        }
    }

    public void updateConfig(Configuration config) {
        // Orientations other than portrait and landscape keep the previous full-screen value.
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                isFullScreen = false;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                isFullScreen = true;
                break;
            default:
                break;
        }

        if (mGiftListPop != null) {
            //配置发生变化，需要刷新对应的UI页面效果
            mGiftListPop.configurationChanged(config);
        }
    }
}
