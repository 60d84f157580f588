/*
 * Builds the on-screen control overlay for a live room and connects its buttons to the host screen
 * and to the live core. initViews inflates the layout, looks up each control and wires its taps.
 * Most taps are forwarded to the LiveRoomStatusListener set by the host, and a few also report
 * analytics events through DLLiveCoreHandler. The same method registers this view as the core's
 * DLLiveRoomListener, so playback status, online count, stream list and kick-out events come back
 * through the overridden callbacks. Shared flags tie these paths together: isVideoStart gates menu
 * toggling, isLock hides controls, portraitOrFullScreenFlag picks what the full-screen button
 * does, and lineCuts feeds the line-switch popup.
 */
package com.obdera.liveplus.live.room;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.base.view.BaseRelativeLayout;
import com.obdera.liveplus.base.view.OnItemClickLisener;
import com.obdera.liveplus.gesture.HandleTouchEvent;
import com.obdera.liveplus.live.chat.adapter.LivePlayLineCutRecyclerAdapter;
import com.obdera.liveplus.live.chat.barrage.view.ISendBarrageEmojiViewCallBack;
import com.obdera.liveplus.live.chat.barrage.view.SendBarrageEmojiView;
import com.obdera.liveplus.live.entry.DefinitionEntity;
import com.obdera.liveplus.live.entry.LineCut;
import com.obdera.liveplus.live.listener.DLLiveRoomListener;
import com.obdera.liveplus.live.popup.changSize.LiveRenderModeListener;
import com.obdera.liveplus.live.popup.changSize.LiveRenderModePop;
import com.obdera.liveplus.live.popup.definition.LiveDefinitionListener;
import com.obdera.liveplus.live.popup.definition.LiveDefinitionPop;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.permission.PlayerPermissionUtil;
import com.obdera.liveplus.permission.listener.PermissionListener;
import com.obdera.liveplus.utils.DensityUtil;
import com.obdera.liveplus.utils.GsonUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.liveplus.utils.PortraitUtil;
import com.obdera.liveplus.utils.StringUtil;
import com.obdera.liveplus.utils.ToastUtil;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.entity.LivePlusLoginEntity;
import com.pritaren.liveplus.liveview.LPLiveStatus;
import com.pritaren.liveplus.log.LPLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播布局中间层，主要和自定义控件进行交互
 */

public class DLLiveRoomLayout extends BaseRelativeLayout implements DLLiveRoomListener {

    /**
     * Log tag used when onLiveStatus reports each status change.
     */
    public static final String TAG = DLLiveRoomLayout.class.getSimpleName();

    /**
     * Bar for sending barrage and emoji; initEmojiAndChat links its callbacks to the barrage
     * switch and to the menu auto-hide timer.
     */
    private SendBarrageEmojiView sendBarrageEmojiView;
    //清晰度
    private LiveDefinitionPop liveDefinitionPop;
    //伸展模式
    private LiveRenderModePop liveRenderModePop;
    /**
     * Index last picked in the definition popup, 0 until the user picks one; onLiveStatus skips
     * the lag warning while it is 2.
     */
    private int mCurrentSelDefinitionIndex;
    /**
     * 线路切换相关的
     */
    private PopupWindow mPopUpWindow;
    /**
     * Lines offered in the switch-line popup, rebuilt by initLineCutList or setCustomData; the
     * popup adapter receives this same list, and each item's selectState marks the current line.
     */
    private ArrayList<LineCut> lineCuts = new ArrayList<>();

    //功能菜单布局
    private LinearLayout mPortraitLiveBottom;

    //全屏模式下的功能菜单布局
    private LinearLayout functionLayout;

    //视频是否是主流
    private boolean isVideoMain = true;

    //是否是全屏
    private int portraitOrFullScreenFlag = DLPortraitConstants.PORTRAIT_FLAG;
    //是否显示在线人数
    private boolean isShowUserCount;

    /**
     * Online count label, shown only when isShowUserCount is set; setIsShowOnlineNumber also
     * requires playback to have started.
     */
    private TextView mLiveOnlineNumber;
    private TextView mLiveVideoDocSwitch, mLiveFullScreen;
    private TextView mFullScreenHD;
    private TextView mFullScreenSize;
    private TextView tvLineCut;
    private TextView tvDocSnapshot;
    private TextView tvRtcCut;//连麦人员
    private ImageView mLiveClose;
    private ImageView mLiveSeckill;
    private ImageView mLiveGift;

    /**
     * Lock toggle; it is shown only in landscape or full screen and stays visible while locked so
     * the user can unlock.
     */
    private ImageView mIvZhiBoLock;
    /**
     * Root of the inflated layout; its touches are passed on to handleTouchEvent.
     */
    private RelativeLayout rootView;

    /**
     * Host callback supplied through setLiveRoomStatusListener; while it is null, most buttons do
     * nothing beyond local state.
     */
    private LiveRoomStatusListener liveRoomStatusListener;

    //------------------其他变量区------------------------

    private boolean isVideoStart = false;


    //是否显示连麦人员
    private boolean isRtcShow = false;

    //菜单手动显示
    private boolean portraitMenuFlag = false;

    /**
     * True while controls are locked; showFunMenu then keeps the function layout, bottom bar and
     * online count GONE.
     */
    public boolean isLock;

    public DLLiveRoomLayout(Context context) {
        super(context);
    }

    public DLLiveRoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout, finds every control, sets their first visibility and click handling,
     * and registers with the core last. Every public setter dereferences views found here, so this
     * must run before them.
     */
    @Override
    public void initViews() {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(R.layout.live_plus_room_layout, this, true);
        rootView = findViewById(R.id.rl_pc_portrait_layout);
        sendBarrageEmojiView = findViewById(R.id.live_send_barrage_emoji_view);

        functionLayout = findViewById(R.id.portrait_option_layout);
        //竖屏屏幕按钮
        mLiveVideoDocSwitch = findViewById(R.id.portrait_tv_video_cut);
        mLiveFullScreen = findViewById(R.id.portrait_tv_portrait_cut);
        tvLineCut = findViewById(R.id.portrait_tv_circuit_cut);
        tvRtcCut = findViewById(R.id.portrait_tv_rtc_cut);
        tvDocSnapshot = findViewById(R.id.portrait_tv_doc_snapshot);
        mPortraitLiveBottom = findViewById(R.id.rl_portrait_live_bottom_layout);

        //全屏模式按钮
        mFullScreenHD = findViewById(R.id.horizontal_tv_video_hd);
        mFullScreenSize = findViewById(R.id.horizontal_tv_video_size);//拉伸模式
        mLiveClose = findViewById(R.id.iv_portrait_live_close);

        mLiveOnlineNumber = findViewById(R.id.live_plus_user_count);//在线人数

        mLiveSeckill = findViewById(R.id.iv_new_live_seckill);//抢课
        mLiveGift = findViewById(R.id.iv_new_live_gift);//礼物
        //锁屏按钮
        mIvZhiBoLock = findViewById(R.id.zhibo_lock);

        // Wires the barrage bar's callbacks before any other control can trigger them.
        initEmojiAndChat();

        //判断是是否展示ppt
        if (!DLLiveCoreHandler.getInstance().hasPdfView()) {
            // Without a document view in the core, document switching and snapshots are hidden;
            // setVideoDocShowStatus and setDocSnapShotStatus can change this later.
            mLiveVideoDocSwitch.setVisibility(GONE);
            tvDocSnapshot.setVisibility(GONE);
        } else {
            mLiveVideoDocSwitch.setVisibility(VISIBLE);
            tvDocSnapshot.setVisibility(VISIBLE);
        }
        // Setting a click listener makes the root clickable, so it claims each gesture from
        // ACTION_DOWN, and the touch listener below then also receives the move and up events.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Every event on the root goes to the optional gesture handler; returning false keeps the
        // view's own click handling running.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (handleTouchEvent != null) {
                    handleTouchEvent.handleEvent(v, event);
                }
                return false;
            }
        });
        /*
          点击清晰度
         */
        mFullScreenHD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on first use and reused; definitions are reloaded from the
                // core on each open, and the listener is attached after showing.
                if (liveDefinitionPop == null) {
                    liveDefinitionPop = new LiveDefinitionPop(mContext);
                }
                liveDefinitionPop.setDefinitionsData(DLLiveCoreHandler.getInstance().getDefinitions());
                liveDefinitionPop.show(v);
                liveDefinitionPop.setLiveDefinitionListener(liveDefinitionListener);
            }
        });

        /*
         拉伸模式
          */
        mFullScreenSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lazily like the definition popup; a chosen mode reaches the host through
                // liveRenderModeListener.
                if (liveRenderModePop == null) {
                    liveRenderModePop = new LiveRenderModePop(mContext);
                }
                liveRenderModePop.show(v);
                liveRenderModePop.setLiveRenderModeListener(liveRenderModeListener);
            }
        });


        /*
            点击切换视频文档
         */
        mLiveVideoDocSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips only when a host listener exists, so isVideoMain stays in step
                // with what the host shows. The analytics event follows the new value: going from
                // true to false sends onEventSwitchDoc.
                if (null != liveRoomStatusListener) {
                    isVideoMain = !isVideoMain;
                    liveRoomStatusListener.switchVideoDoc(isVideoMain);
                    if (null != DLLiveCoreHandler.getInstance().getAnalysisEventListener()) {
                        if (isVideoMain) {
                            DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventSwitchVideo();
                        } else {
                            DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventSwitchDoc();
                        }
                    }
                }
            }
        });

        /*
            点击连麦人员
         */
        tvRtcCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkMicPopupWindow();
            }
        });

        /*
              点击切换线路
         */
        tvLineCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the popup is built.
                if (null != DLLiveCoreHandler.getInstance().getAnalysisEventListener()) {
                    DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventSwitchLine();
                }
                showLineSwitchPopupWindow();
            }
        });

        /*
                竖屏进入全屏点击事件
         */
        mLiveFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullAndPortraitScreenSwitch();
            }
        });

        // Asks the host to close the room; with no listener the tap does nothing.
        mLiveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != liveRoomStatusListener) {
                    liveRoomStatusListener.closeRoom();
                }
            }
        });

        mLiveSeckill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != liveRoomStatusListener) {
                    liveRoomStatusListener.clickSkillView();
                }
            }
        });

        mLiveGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != liveRoomStatusListener) {
                    liveRoomStatusListener.clickGiftView();
                }
            }
        });

        /*
        文档截图
         */
        tvDocSnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when the context is an Activity. The snapshot request reaches the host
                // only after storage permission is granted; a refusal is ignored. The dialog title
                // is formatted with the app name.
                Context context = mContext;
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    PlayerPermissionUtil.checkPermission(activity, new PermissionListener() {
                        @Override
                        public void havePermission() {
                            if (null != liveRoomStatusListener) {
                                liveRoomStatusListener.onDocSnapshot();
                            }
                        }

                        @Override
                        public void requestPermissionFail() {
                        }
                    }, activity.getString(R.string.request_storage_title_hint, StringUtil.getAppName(activity)), activity.getString(R.string.live_doc_snapshot_permission), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            }
        });

        mIvZhiBoLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling hides or restores the close button, function layout and bottom bar. The
                // online count is restored only when showing it is enabled, and the button's
                // selected state mirrors isLock.
                isLock = !isLock;
                mIvZhiBoLock.setSelected(isLock);
                mLiveClose.setVisibility(isLock ? GONE : VISIBLE);
                functionLayout.setVisibility(isLock ? GONE : VISIBLE);
                mPortraitLiveBottom.setVisibility(isLock ? GONE : VISIBLE);
                if (isShowUserCount) {
                    mLiveOnlineNumber.setVisibility(isLock ? GONE : VISIBLE);
                }
                if (null != liveRoomStatusListener) {
                    liveRoomStatusListener.onLocked(isLock);
                }
            }
        });
        // Registers for core callbacks only after all views are found, because those callbacks
        // update the views.
        initRoomListener();
    }

    private void initRoomListener() {
        // Hands this layout to the core singleton as the receiver of room events.
        DLLiveCoreHandler.getInstance().setDLLiveRoomListener(this);
    }

    //获取当前主流视频
    public boolean getIsVideoMain(){
        // True at start; changed by the document-switch button, onSwitchVideoDoc and
        // setVideoDocSwitchStatus.
        return isVideoMain;
    }

    /**
     * 全屏竖屏切换
     */
    private void fullAndPortraitScreenSwitch() {
        // In portrait this enters full screen and reports the event. In full screen the same
        // button calls closeRoom on the host, and quitFullScreen is not called here.
        if (DLPortraitConstants.PORTRAIT_FLAG == portraitOrFullScreenFlag) {
            intoFullScreen();
            if (DLLiveCoreHandler.getInstance().getAnalysisEventListener() != null) {
                DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventFullScreen();
            }
        } else {
            if (null != liveRoomStatusListener) {
                liveRoomStatusListener.closeRoom();
            }
        }
    }

    /**
     * Barrage show and hide go straight to the core's barrage status. The menu callbacks start or
     * cancel the 5 s auto-hide of the function menu.
     */
    private void initEmojiAndChat() {
        sendBarrageEmojiView.setOnISendBarrageEmojiViewCallBack(new ISendBarrageEmojiViewCallBack() {
            @Override
            public void hideBarrage() {
                //隐藏弹幕
                DLLiveCoreHandler.getInstance().setBarrageStatus(false);
            }

            @Override
            public void showBarrage() {
                //显示弹幕
                DLLiveCoreHandler.getInstance().setBarrageStatus(true);
            }

            @Override
            public void startHandlerHideMenuMessage() {
                //菜单自动隐藏
                autoDelayHideFunMenu();
            }

            @Override
            public void stopHandlerHideMenuMessage() {
                //取消自动隐藏菜单
                cancelAutoDelayHideFunMenu();
            }
        });
    }


    /**
     * Overrides the document-switch visibility chosen in initViews from hasPdfView.
     */
    public void setVideoDocShowStatus(boolean videoDocShowStatus) {
        mLiveVideoDocSwitch.setVisibility(videoDocShowStatus ? VISIBLE : GONE);
    }

    public void setDocSnapShotStatus(boolean isShow) {
        // Overrides the snapshot visibility chosen in initViews from hasPdfView.
        tvDocSnapshot.setVisibility(isShow ? VISIBLE : GONE);

    }

    /**
     * Sets the definition button's visibility, which intoFullScreen and quitFullScreen also set.
     */
    public void setIsShowHDView(boolean isShowHDView) {
        mFullScreenHD.setVisibility(isShowHDView ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the seckill button, whose tap goes to clickSkillView.
     */
    public void setIsShowSkillView(boolean isShowSkillView) {
        mLiveSeckill.setVisibility(isShowSkillView ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the gift button, whose tap goes to clickGiftView.
     */
    public void setIsShowGiftView(boolean isShowGiftView) {
        mLiveGift.setVisibility(isShowGiftView ? VISIBLE : GONE);
    }

    /**
     * Sets the render-mode button's visibility, which intoFullScreen and quitFullScreen also set.
     */
    public void setIsShowRenderMode(boolean isShowRenderMode) {
        mFullScreenSize.setVisibility(isShowRenderMode ? VISIBLE : GONE);
    }

    public void setIsShowLinkMickView(boolean isShow) {
        // The null check lets this be called before the view has been found.
        if (null != tvRtcCut) {
            tvRtcCut.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setIsShowOnlineNumber(boolean isShow) {
        // The flag is stored even if the view is missing, because showFunMenu and the lock toggle
        // read it later.
        isShowUserCount = isShow;
        if (null != mLiveOnlineNumber) {
            // Shown only once playback has begun: calling with true before
            // LIVEPLUS_LIVE_PLAY_BEGIN leaves the label GONE, and showFunMenu reveals it when play
            // starts.
            boolean visibility = isShow && (isVideoStart);
            mLiveOnlineNumber.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public void setVideoDocSwitchStatus(boolean isVideo) {
        // Only records which stream is main; the host is not called and no view changes.
        this.isVideoMain = isVideo;
    }


    /**
     * Parses customData into a LivePlusIMMessage. When it carries a message, lineCuts is replaced
     * by one selected line, numbered 1, using that message's stream URL.
     */
    public void setCustomData(String customData) {
        try {
            LivePlusIMMessage imMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, customData);
            if (null != imMessage) {
                LivePlusIMMessage.Message message = imMessage.getMessage();
                if (null != message) {
                    lineCuts.clear();
                    LineCut lineCut = new LineCut();
                    lineCut.setLineName(String.format(mContext.getString(R.string.liveplus_line_item), 1));
                    lineCut.setLineSource(message.getStreamUrl());
                    lineCut.setSelectState(true);
                    lineCuts.add(lineCut);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setNotifyTexts(List<LivePlusIMMessage> notifyMessages) {

        // When the list has items, only the last message goes to the core, with false as its first
        // argument; the earlier ones are not passed on.
        if (!ListUtils.isEmpty(notifyMessages)) {
            DLLiveCoreHandler.getInstance().onNotifyMessage(false, notifyMessages.get(notifyMessages.size() - 1));
        }
    }


    //供切换视频和文档调用
    public void hideSwitchVideoDoc() {
        // Hides the document-switch button; setVideoDocShowStatus can show it again.
        mLiveVideoDocSwitch.setVisibility(GONE);
    }

    public void setLiveRoomStatusListener(LiveRoomStatusListener liveRoomStatusListener) {
        // Most buttons forward to this listener, so it should be set before the user interacts.
        this.liveRoomStatusListener = liveRoomStatusListener;
    }


    /**
     * 点击切换清晰度
     */
    private LiveDefinitionListener liveDefinitionListener = new LiveDefinitionListener() {
        @Override
        public void onDefinitionSwitch(int index, String definitionName) {
            // The index is stored before anything else so the lag warning in onLiveStatus uses the
            // new choice. Indices 0, 1 and 2 each get their own button background, and any other
            // index keeps the current one.
            mCurrentSelDefinitionIndex = index;
            switch (index) {
                case 0:
                    mFullScreenHD.setBackgroundResource(R.drawable.zhibo_hd);
                    break;
                case 1:
                    mFullScreenHD.setBackgroundResource(R.drawable.zhibo_sd);
                    break;
                case 2:
                    mFullScreenHD.setBackgroundResource(R.drawable.zhibo_ld);
                    break;
            }
            // The host and the toast are reached only when a listener exists. The toast reads the
            // name from the core's definition list at the same index, not from definitionName.
            if (null != liveRoomStatusListener) {
                liveRoomStatusListener.switchDefinition(definitionName);

                //吐司
                List<DefinitionEntity> definitions = DLLiveCoreHandler.getInstance().getDefinitions();
                // Guards the lookup of index in the core's list before reading the entry.
                if (ListUtils.checkList(definitions, index)) {
                    DefinitionEntity definitionEntity = definitions.get(index);
                    if (definitionEntity != null) {
                        ToastUtil.show(mContext, "切换清晰度成功：" + definitionEntity.getDefinitionName());
                    }
                }
            }


        }
    };


    /**
     * 切换拉伸模式
     */
    private LiveRenderModeListener liveRenderModeListener = new LiveRenderModeListener() {
        @Override
        public void onLiveRenderModel(int renderMode) {
            // Passes the chosen mode value to the host unchanged.
            if (null != liveRoomStatusListener) {
                liveRoomStatusListener.renderMode(renderMode);
            }
        }
    };


    /**
     * 显示连麦人员列表
     */
    private void showLinkMicPopupWindow() {
        // The host builds the link-mic list itself, anchored to the link-mic button.
        if (null != liveRoomStatusListener) {
            liveRoomStatusListener.onShowLinkMickPop(tvRtcCut);
        }

    }


    /**
     * 显示线路修改弹出框
     */
    private void showLineSwitchPopupWindow() {
        //填充view
        View lineCutView = LayoutInflater.from(mContext).inflate(R.layout.live_plus_line_cut_popup_layout, null);
        // Each call inflates a new view and a new adapter, laid out as a three-column grid.
        RecyclerView lineCutRecyclerView = (RecyclerView) lineCutView.findViewById(R.id.new_live_line_cut_popup_recyclerView);
        ImageView closeImageView = (ImageView) lineCutView.findViewById(R.id.iv_close_popup);
        lineCutRecyclerView.setLayoutManager(new DLGridLayoutManager(getContext(), 3));
        final LivePlayLineCutRecyclerAdapter mLineCutAdapter = new LivePlayLineCutRecyclerAdapter();
        lineCutRecyclerView.setAdapter(mLineCutAdapter);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses the shared popup window.
                mPopUpWindow.dismiss();
            }
        });

        mLineCutAdapter.setOnLineCutItemClickLisener(new OnItemClickLisener() {
            @Override
            public void onItemClick(int position) {
                // Clears all selections, then marks the tapped line, refreshes the adapter and
                // asks the host to play that line's URL. Without a host listener, all lines end up
                // unselected. The popup is dismissed in both cases.
                for (int i = 0; i < lineCuts.size(); i++) {
                    lineCuts.get(i).setSelectState(false);
                }
                LineCut lineCut = lineCuts.get(position);
                if (null != liveRoomStatusListener && null != lineCut) {
                    lineCut.setSelectState(true);
                    mLineCutAdapter.setDataNotify(lineCuts);
                    liveRoomStatusListener.switchLine(lineCut.getLineSource());
                }
                try {
                    mPopUpWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The adapter gets the lineCuts list itself, so selection flags changed in place appear on
        // refresh.
        mLineCutAdapter.setDataNotify(lineCuts);
        // The PopupWindow is created once, on the first call, and is reused on later calls with the new content view.
        if (null == mPopUpWindow) {
            mPopUpWindow = new PopupWindow(lineCutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            mPopUpWindow.setContentView(lineCutView);
        }
        // A white background is set before showing. After showing, the window is made touchable
        // and dismissable by outside touches, and its background is swapped for an empty
        // BitmapDrawable.
        ColorDrawable back = new ColorDrawable(Color.WHITE);
        mPopUpWindow.setBackgroundDrawable(back);
        try {
            // Centred on the window's root view; an exception while showing is printed and the
            // setup below still runs.
            mPopUpWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPopUpWindow.setTouchable(true);
        mPopUpWindow.setOutsideTouchable(true);
        mPopUpWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

    }

    /**
     * 竖屏显示全屏菜单
     */
    private void showFunMenu() {
        //显示隐藏
        boolean isPortrait = PortraitUtil.isPortrait(mContext);
        // The function layout fades from 0 to 1 and follows isLock. In landscape with a chat view,
        // the bottom bar slides back to translationY 0, undoing hideFunMenu's slide by its height.
        ObjectAnimator bottomAlphaOA = ObjectAnimator.ofFloat(functionLayout, "alpha", 0f, 1f);
        functionLayout.setVisibility(isLock ? GONE : VISIBLE);
        ObjectAnimator bottomTranslationOA = null;
        if (!isPortrait && DLLiveCoreHandler.getInstance().hasChatView()) {
            mPortraitLiveBottom.setVisibility(isLock ? GONE : VISIBLE);
            bottomTranslationOA = ObjectAnimator.ofFloat(mPortraitLiveBottom, "translationY", 0);
        }

        ObjectAnimator leftTranslationOA = null;
        // In landscape the lock button is always made visible, even while locked, so the user can
        // unlock; its translationX is animated to 0.
        if (!isPortrait) {
            mIvZhiBoLock.setVisibility(View.VISIBLE);
            leftTranslationOA = ObjectAnimator.ofFloat(mIvZhiBoLock, "translationX", 0);
        }
        // The fade and any slides are grouped with with(), so they start together.
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder anim = animatorSet.play(bottomAlphaOA);
        if (null != bottomTranslationOA) {
            anim.with(bottomTranslationOA);
        }
        if (null != leftTranslationOA) {
            anim.with(leftTranslationOA);
        }

        // The online-count fade is a separate play() with no ordering, so it also starts at the
        // beginning of the set.
        if (isShowUserCount) {
            mLiveOnlineNumber.setVisibility(isLock ? GONE : VISIBLE);
            animatorSet.play(ObjectAnimator.ofFloat(mLiveOnlineNumber, "alpha", 0f, 1f));
        }

        // The animation runs for 500 ms; when it ends, the auto-hide is scheduled, so the menu
        // hides itself 5 s later unless cancelled.
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                autoDelayHideFunMenu();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 隐藏竖屏上的菜单
     */
    public void hideFunMenu() {
        // Fades the function layout and the optional online count to 0, slides the bottom bar down
        // by its current height, and moves the lock button to translationX 0. If the bar has not
        // been laid out, its height is 0 and it does not move.
        ObjectAnimator leftTranslationOA = ObjectAnimator.ofFloat(mIvZhiBoLock, "translationX", 0);
        ObjectAnimator bottomTranslationOA = ObjectAnimator.ofFloat(mPortraitLiveBottom, "translationY", mPortraitLiveBottom.getHeight());
        ObjectAnimator bottomAlphaOA = ObjectAnimator.ofFloat(functionLayout, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        if (isShowUserCount) {
            animatorSet.play(ObjectAnimator.ofFloat(mLiveOnlineNumber, "alpha", 1f, 0f));
        }
        // The three animations start together; the online-count fade added above runs alongside
        // them.
        animatorSet.play(bottomAlphaOA).with(bottomTranslationOA).with(leftTranslationOA);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the 500 ms animation, every control is set GONE so hidden controls no
                // longer take taps.
                hideFunMenuDirectly();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void hideFunMenuDirectly() {
        // Hides the controls at once with no animation; alpha and translation stay as they were
        // until showFunMenu resets them.
        mPortraitLiveBottom.setVisibility(GONE);
        functionLayout.setVisibility(GONE);
        mIvZhiBoLock.setVisibility(GONE);
        mLiveOnlineNumber.setVisibility(GONE);
        // In landscape the emoji panel is also closed.
        if (!PortraitUtil.isPortrait(mContext)) {
            sendBarrageEmojiView.hideEmojiLayout();
        }

    }

    /**
     * Delay in milliseconds before the menu auto-hides: 5000 means 5 s after the show animation
     * ends.
     */
    private static final int AUTO_HIDE_MENU_DELAY_TIME = 5000;

    private void autoDelayHideFunMenu() {
        // Posts on this view's queue; each call adds another pending run of the same runnable.
        postDelayed(hideMenuRunnable, AUTO_HIDE_MENU_DELAY_TIME);
    }

    private void cancelAutoDelayHideFunMenu() {
        // removeCallbacks drops every pending post of hideMenuRunnable, however many were queued.
        removeCallbacks(hideMenuRunnable);
    }

    private StringBuilder marqueeBuilder = new StringBuilder();

    /**
     * 手动点显示和隐藏
     */
    public void showAndHideMenu() {
        // portraitMenuFlag true means the menu is hidden, so a tap shows it with animation and the
        // timer. Otherwise the menu hides at once, the flag is set, and any pending auto-hide is
        // cancelled.
        if (!isVideoStart) {
            //视频没开始不进行显示菜单
            return;
        }

        if (portraitMenuFlag) {
            portraitMenuFlag = false;
            showFunMenu();
        } else {
            hideFunMenuDirectly();
            portraitMenuFlag = true;
            cancelAutoDelayHideFunMenu();
        }
    }

    /**
     * 全屏布局
     */
    public void intoFullScreen() {
        // The host is notified before the flag changes. Full-screen-only controls are then shown,
        // and the barrage bar follows whether the core has a chat view.
        if (null != liveRoomStatusListener) {
            liveRoomStatusListener.fullScreen(true);
        }
        portraitOrFullScreenFlag = DLPortraitConstants.FULL_SCREEN_FLAG;
        mLiveFullScreen.setVisibility(VISIBLE);
        mLiveFullScreen.setBackgroundResource(R.drawable.zhibo_zoomout);
        mFullScreenHD.setVisibility(VISIBLE);
        mFullScreenSize.setVisibility(VISIBLE);
        mIvZhiBoLock.setVisibility(View.VISIBLE);
        mPortraitLiveBottom.setVisibility(VISIBLE);

        boolean isShowChat = DLLiveCoreHandler.getInstance().hasChatView();
        if (!isShowChat) {
            sendBarrageEmojiView.setVisibility(GONE);
        } else {
            sendBarrageEmojiView.setVisibility(VISIBLE);
        }
        if (mLiveOnlineNumber != null) {
            // The cast assumes the label's parent is a RelativeLayout. Its bottom margin goes from
            // 5 dp in portrait to 45 dp here.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mLiveOnlineNumber.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 45);
            mLiveOnlineNumber.setLayoutParams(layoutParams);
        }
    }

    /**
     * 退出全屏布局
     */
    public void quitFullScreen() {
        // Reverses intoFullScreen: the flag returns to portrait, full-screen-only controls are
        // hidden, the portrait event is reported, and both option popups are dismissed if they
        // were created.
        if (null != liveRoomStatusListener) {
            liveRoomStatusListener.fullScreen(false);
        }
        portraitOrFullScreenFlag = DLPortraitConstants.PORTRAIT_FLAG;
        mLiveFullScreen.setVisibility(VISIBLE);
        mLiveFullScreen.setBackgroundResource(R.drawable.zhibo_zoomin);
        mPortraitLiveBottom.setVisibility(GONE);
        mFullScreenHD.setVisibility(GONE);
        mFullScreenSize.setVisibility(GONE);
        mIvZhiBoLock.setVisibility(View.GONE);
        if (null != DLLiveCoreHandler.getInstance().getAnalysisEventListener()) {
            DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventPortraitScreen();
        }

        if (null != liveDefinitionPop) {
            liveDefinitionPop.dismiss();
        }

        if (null != liveRenderModePop) {
            liveRenderModePop.dismiss();
        }
        if (mLiveOnlineNumber != null) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mLiveOnlineNumber.getLayoutParams();
            // Restores the 5 dp portrait bottom margin that intoFullScreen raised to 45 dp.
            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 5);
            mLiveOnlineNumber.setLayoutParams(layoutParams);
        }
    }

    //直播房间的真实在线人数
    @Override
    public void showRoomUserNum(int roomUserNum) {
        // Updates only the text; visibility is handled elsewhere.
        if (null != mLiveOnlineNumber && null != mContext) {
            mLiveOnlineNumber.setText(mContext.getString(R.string.live_plus_online_number, roomUserNum));
        }
    }

    /**
     * The room title is ignored.
     */
    @Override
    public void showRoomTitle(String roomTitle) {
    }

    /**
     * Passes the core's barrage switch to the bar, which shows or hides its barrage entry.
     */
    @Override
    public void onBarrageStatus(boolean isOpenBarrage) {
        //弹幕开关状态，为true，显示弹幕入口，为false，隐藏弹幕入口
        sendBarrageEmojiView.showAndHideBarrage(isOpenBarrage);
    }

    @Override
    public void onLiveStatus(final LPLiveStatus liveStatus) {
        // The branches change view state, so they are posted through the base class's
        // runOnUiThread.
        LPLog.d(TAG, "onLiveStatus " + liveStatus);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Play begin sets isVideoStart and shows the menu, which later auto-hides. Play
                // end clears the flag and hides the menu with animation. Serious lag shows a
                // warning unless the selected definition index is 2. Other statuses are ignored.
                switch (liveStatus) {
                    case LIVEPLUS_LIVE_PLAY_BEGIN:
                        //直播开始播放
                        isVideoStart = true;
                        showFunMenu();
                        break;
                    case LIVEPLUS_LIVE_PLAY_END:
                        //直播结束
                        isVideoStart = false;
                        hideFunMenu();
                        break;
                    case LIVEPLUS_LIVE_PLAY_WARNING_VIDEO_PLAY_LAG_SERIOUS:
                        //卡顿严重时提示，当前清晰度索引为2时不提示
                        if (mCurrentSelDefinitionIndex != 2 && null != mContext) {
                            ToastUtil.show(mContext, R.string.live_block_warning);
                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onReconnection() {
        // Reconnection handling is left to the host.
        if (null != liveRoomStatusListener) {
            liveRoomStatusListener.reconnection();
        }
    }

    @Override
    public void onSwitchVideoDoc(boolean isVideo) {
        // A request matching the current state is dropped, so the host is not asked to switch
        // twice. The state changes only when a host listener exists.
        if (isVideoMain == isVideo) {
            return;
        }
        if (null != liveRoomStatusListener) {
            isVideoMain = isVideo;
            liveRoomStatusListener.switchVideoDoc(isVideo);
        }
    }

    @Override
    public void onKickOut() {
        // Kick-out handling is left to the host.
        if (null != liveRoomStatusListener) {
            liveRoomStatusListener.kickOut();
        }
    }

    @Override
    public void playSourceCount(List<LivePlusLoginEntity.Data.Streams> streams) {
        // Each new stream list rebuilds the lines offered in the switch popup.
        initLineCutList(streams);
    }


    private void initLineCutList(List<LivePlusLoginEntity.Data.Streams> streams) {
        if (null != lineCuts) {
            lineCuts.clear();
        }
        if (!ListUtils.isEmpty(streams)) {
            for (int i = 0; i < streams.size(); i++) {
                LivePlusLoginEntity.Data.Streams mStream = streams.get(i);
                LineCut lineCut = new LineCut();
                lineCut.setLineName(String.format(mContext.getString(R.string.liveplus_line_item), i + 1));
                lineCut.setLineSource(mStream.getStreamUrl());
                lineCut.setSelectState(i == 0);
                lineCuts.add(lineCut);
            }
        }

    }

    /**
     * 监听当前房间的状态
     */
    public interface LiveRoomStatusListener {
        //----------------房间------------------------------------

        //全屏or半屏
        void fullScreen(boolean isFullScreen);

        //文档截图
        void onDocSnapshot();

        //关闭房间
        void closeRoom();


        //-----------------其他-----------------------------------------------

        //网络重连
        void reconnection();

        //被踢出房间
        void kickOut();

        //---------直播界面---------
        //切换视屏ppt
        void switchVideoDoc(boolean isVideoMain);

        //切换清晰度
        void switchDefinition(String definition);

        //切换线路
        void switchLine(String streamUrl);

        //切换拉伸模式
        void renderMode(int renderMode);

        //切换文档充满显示模式
        void onClickDocScaleType(int docScaleType);

        //锁屏
        void onLocked(boolean isLock);

        /**
         * 显示连麦人员列表
         *
         * @param view 连麦按钮
         */
        void onShowLinkMickPop(View view);

        //点击抢课
        void clickSkillView();


        //点击礼物
        void clickGiftView();

    }

    /**
     * Optional gesture handler; while it is null, root touches are not forwarded.
     */
    private HandleTouchEvent handleTouchEvent;

    public void setHandleTouchEvent(HandleTouchEvent touchEvent) {
        // Can be set or replaced at any time; the root's touch listener reads it on each event.
        this.handleTouchEvent = touchEvent;
    }

    /**
     * Runs the animated hide and marks the menu as hidden, so the next showAndHideMenu tap shows
     * it. It also removes any other queued copies of itself, so extra posts from repeated
     * scheduling do not hide the menu again.
     */
    private Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideFunMenu();
            portraitMenuFlag = true;
            cancelAutoDelayHideFunMenu();
        }
    };
}
