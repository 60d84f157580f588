/*
 * Audio player view that adds a bottom bar with course, note and download buttons to
 * AudioPlayerView. Each click first goes to the base handler and is then routed to
 * DLAudioManager's shared mAudioListener, with the current player item for course and note; an
 * action is dropped when that listener is null. Download first asks for storage permissions
 * through a hint dialog when the context is an Activity, and shows a toast if they are refused.
 */
package com.obdera.dlbizplayer.audio;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obdera.dlbizplayer.R;
import com.obdera.dlpermison.permison.listener.PermissionListener2;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.dlplayer.base.audio.AudioPlayerView;
import com.obdera.dlplayer.base.audio.DLAudioManager;

public class BizAudioPlayerView extends AudioPlayerView implements View.OnClickListener {
    private Button tabCourse, tabNote, tabDownLoad;

    public BizAudioPlayerView(Context context) {
        super(context);
        initView();
    }

    public BizAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BizAudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each constructor calls this after super, so the buttons are found only if the base
     * constructor has already inflated the layout from getChildrenLayoutId.
     */
    private void initView() {
        tabCourse = (Button) findViewById(R.id.dlplayer_audio_tab_course);
        tabNote = (Button) findViewById(R.id.dlplayer_audio_tab_note);
        tabDownLoad = (Button) findViewById(R.id.dlplayer_audio_tab_download);
        setClick(tabCourse, tabNote, tabDownLoad);
    }

    @Override
    public int getChildrenLayoutId() {
        // The base class uses this layout, and it must contain the three tab ids that initView
        // looks up.
        return R.layout.biz_dlplayer_audio_bottom_view;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click, including the three tabs.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.dlplayer_audio_tab_course) {
            if (DLAudioManager.getInstance().mAudioListener != null) {
                DLAudioManager.getInstance().mAudioListener.audioChapter(DLAudioManager.getInstance().getPlayerItem());

            }

        } else if (id == R.id.dlplayer_audio_tab_note) {
            if (DLAudioManager.getInstance().mAudioListener != null) {
                DLAudioManager.getInstance().mAudioListener.audioNote(DLAudioManager.getInstance().getPlayerItem());
            }

        } else if (id == R.id.dlplayer_audio_tab_download) {
            // The permission dialog needs an Activity; with any other context the download goes
            // ahead without asking.
            if (mContext != null && mContext instanceof Activity) {
                // The hint text comes from the dlplayer module's resources, not from this module's
                // R.
                PermissionDialogs.requestPermissionsWithHint((Activity) mContext, new PermissionListener2() {
                    @Override
                    public void havePermission() {
                        if (DLAudioManager.getInstance().mAudioListener != null) {
                            DLAudioManager.getInstance().mAudioListener.audioDownLoad();
                        }
                    }

                    @Override
                    public void requestPermissionFail() {
                        if (mContext != null) {
                            Toast.makeText(mContext, R.string.dlplayer_request_storage_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this.mContext.getString(com.obdera.dlplayer.R.string.player_request_storage_hint), REQUEST_SD_RW);

            } else {
                if (DLAudioManager.getInstance().mAudioListener != null) {
                    DLAudioManager.getInstance().mAudioListener.audioDownLoad();
                }

            }
        }
    }

    /**
     * The storage read and write permissions requested before a download.
     */
    public final String[] REQUEST_SD_RW = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


}
