/*
 * Shows the player settings screen and keeps its switches in step with AppPreferences. The base
 * activity's hooks split the work: setContentView inflates activity_player_setting, findViews
 * binds the widgets into fields and hides the two lecture-note rows, handleMessage copies stored
 * preferences into the widgets, and setListeners writes each user change straight back. The widget
 * fields are null until findViews runs, so handleMessage and setListeners depend on running after
 * it. The RGB display and play check boxes show the inverse of their stored flags, and their
 * listeners invert again when saving.
 */
package com.obdera.revenue.course.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.framework.utils.BaseConfig;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.course.player.utils.PlaySettiDialog;

/**
 * 描述：播放器设置页面
 */
public class PlayerSettingActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    /**
     * Widget references filled only by findViews; each depends on its id existing in
     * activity_player_setting, because findViewById returns null otherwise and the later
     * setChecked or listener call on it throws NullPointerException.
     */
    private TextView playModel;
    private CheckBox useRGB;
    private CheckBox play_check;
    private CheckBox play_video_isType;
    private CheckBox use_system_player;
    private TextView tv_jiangyi_background_color;
    private TextView tv_jiangyi_text_size;
    private RelativeLayout rl_jiangyi_background_color;
    private RelativeLayout rl_jiangyi_text_size;
    private CheckBox use_exam;
    private TextView use_player_info;
    private RelativeLayout player_select;
    private RelativeLayout rl_chrominance;
    private View speedup_rl_line;

    /**
     * Opens a PlaySettiDialog offering four background colour labels; it is reached only from the
     * click listener of rl_jiangyi_background_color, a row that findViews hides.
     */
    private void showSelectSettingBackGroundDialog() {
        final PlaySettiDialog mPlaySettiDialog = new PlaySettiDialog(mContext, R.style.MyDialogStyle);
        mPlaySettiDialog.show();
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        mPlaySettiDialog.setOnItemClickListener(mOnClickListener, "白色", "橙色", "浅绿色", "浅蓝色");
    }

    /**
     * Same dialog pattern as the background picker, with four lecture-note text size labels from
     * small to extra large, reached from rl_jiangyi_text_size.
     */
    private void showSelectSettingTextDialog() {
        final PlaySettiDialog mPlaySettiDialog = new PlaySettiDialog(mContext, R.style.MyDialogStyle);
        mPlaySettiDialog.show();
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        mPlaySettiDialog.setOnItemClickListener(mOnClickListener, "小", "中", "大", "超大");
    }

    @Override
    protected void findViews() {
        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl.setLayoutParams(mLayoutParams);
        play_check = (CheckBox) findViewById(R.id.play_check);
        playModel = (TextView) findViewById(R.id.play_model);
        play_video_isType = (CheckBox) findViewById(R.id.play_video_isType);
        use_exam = (CheckBox) findViewById(R.id.use_exam);
        use_system_player = (CheckBox) findViewById(R.id.use_system_player);
        tv_jiangyi_text_size = (TextView) findViewById(R.id.tv_jiangyi_text_size);
        tv_jiangyi_background_color = (TextView) findViewById(R.id.tv_jiangyi_background_color);
        use_player_info = (TextView) findViewById(R.id.use_player_info);
        // This id comes from the com.obdera.dlbizplayer R class. activity_player_setting must
        // contain it, or handleMessage throws when it hides this row.
        player_select = (RelativeLayout) findViewById(com.obdera.dlbizplayer.R.id.player_select_layout);
        rl_chrominance = (RelativeLayout) findViewById(R.id.layout_to_chrominance);
        speedup_rl_line = findViewById(R.id.speedup_rl_line);
        useRGB = (CheckBox) findViewById(R.id.rgb_displays);
        rl_jiangyi_background_color = (RelativeLayout) findViewById(R.id.rl_jiangyi_background_color);
        // Both lecture-note rows are hidden as soon as they are found, so their click listeners
        // can fire only if other code makes the rows visible again.
        rl_jiangyi_background_color.setVisibility(View.GONE);
        rl_jiangyi_text_size = (RelativeLayout) findViewById(R.id.rl_jiangyi_text_size);
        rl_jiangyi_text_size.setVisibility(View.GONE);

    }

    @Override
    protected void handleMessage() {
        mTitleBar.getTitle_text().setText("播放设置");
        //查看当前是否使用rgb模式
        boolean isLive = AppPreferences.getInstance().isUseRgbDisplay();
        if (isLive) {
            useRGB.setChecked(false);
        } else {
            useRGB.setChecked(true);
        }

        // Same inversion for play_check: readPlayCheck() true shows the box unchecked, and the
        // play_check listener saves the opposite of the box state.
        boolean bool = AppPreferences.getInstance().readPlayCheck();
        if (bool) {
            play_check.setChecked(false);
        } else {
            play_check.setChecked(true);
        }
        // Only the exact property value "false" hides the player-choice row, the chrominance row
        // and the speedup divider; any other value leaves all three visible.
        if (BaseConfig.getInstance().getConfig().getProperty("hasCdelPlayer").equals("false")) {
            player_select.setVisibility(View.GONE);
            rl_chrominance.setVisibility(View.GONE);
            speedup_rl_line.setVisibility(View.GONE);
        }

        // Unlike the two boxes above, use_exam mirrors its flag directly: true checks it.
        boolean isES6Type = AppPreferences.getInstance().isUseExamCheck();
        if (isES6Type) {
            use_exam.setChecked(true);
        } else {
            use_exam.setChecked(false);
        }
        // Reads the raw key isUseSysMediaPlayer_new with default false, so a fresh install shows
        // the box unchecked; the listener saves through setUseSysMediaPlayer rather than writing
        // that key by name.
        use_system_player.setChecked(AppPreferences.getInstance().getBoolean("isUseSysMediaPlayer_new", false));

    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void release() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_player_setting);
    }

    @Override
    protected void setListeners() {
        // The back arrow closes the screen, and overridePendingTransition is called right after
        // finish so the exit uses the stay and needactivity_out animations instead of the default.
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.needactivity_out);
            }
        });


        // A checked-change listener fires only when the state actually changes, including changes
        // made by setChecked; if these listeners were registered before handleMessage set the
        // initial states, that first load would write the same values back.
        use_system_player.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppPreferences.getInstance().setUseSysMediaPlayer(true);
                } else {
                    AppPreferences.getInstance().setUseSysMediaPlayer(false);
                }
            }
        });

        play_video_isType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // Saves the inverse of the box: checked stores setPlayCheck(false), which handleMessage
        // turns back into a checked box on the next visit.
        play_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppPreferences.getInstance().setPlayCheck(false);
                } else {
                    AppPreferences.getInstance().setPlayCheck(true);
                }

            }
        });

        use_exam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppPreferences.getInstance().setUseExamCheck(true);
                } else {
                    AppPreferences.getInstance().setUseExamCheck(false);
                }

            }
        });
        rl_jiangyi_text_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectSettingTextDialog();
            }
        });
        rl_jiangyi_background_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectSettingBackGroundDialog();
            }
        });

        // Single-choice dialog whose preselected row is the index from readMediaCheck(); picking
        // row 0 shows 视频 and any other row shows 音频, then the index is saved under "mediacheck"
        // and the dialog closes. The null negative button just dismisses without saving.
        // playModel's text is set only here, so until a choice is made it shows what the layout
        // provides.
        playModel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("请选择默认播放模式").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(
                        new String[]{"视频", "音频"}, AppPreferences.getInstance().readMediaCheck(), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    playModel.setText("视频");
                                } else {
                                    playModel.setText("音频");
                                }
                                AppPreferences.getInstance().saveInt("mediacheck", which);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();

            }
        });
        // Inverse save for RGB: checking stores setUseRgbDisplay(false) and unchecking stores
        // true, which handleMessage reads back as the same box state.
        useRGB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppPreferences.getInstance().setUseRgbDisplay(false);
                } else {
                    AppPreferences.getInstance().setUseRgbDisplay(true);
                }
            }
        });
    }

    @Override
    protected void updateUI() {

    }
}
