/*
 * Builds a settings panel for the media player: it inflates a layout, loads current values from
 * the DLPlayerSetting and PlayerSetting singletons into check boxes and radio groups, and writes
 * each user change straight back to those singletons. Construction always runs findViews, then
 * setData, then setClickListener, so views exist before they are filled, and most listeners are
 * attached only after the initial values are set. Tapping the database row copies study_record.db
 * to external storage, then either hands the copy's path to the registered listener or uploads it
 * through DLUpload and LogUploader. Upload results go to the listener or a Toast, and their
 * subscriptions collect in a CompositeDisposable that release() disposes.
 */
package com.obdera.dlbizplayer.base;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlconfig.util.utils.SDCardUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dluploadfile.DLUpload;

import app.log2.LogUploader;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 播放器自带的设置页面  <br/>
 * 需要自己处理点击"数据库上传"的交互 <br>
 */
public class SettingWidget extends LinearLayout {
    private CheckBox cbPlayerCheck, cbDebugWidget, cbAudioFloatPermission; //设置播放器 设置调试显示
    private CheckBox cbUrlTypeSwitch;
    private CheckBox cbAutoChange;
    private CheckBox cbLongPress;
    private CheckBox cbSoftDecode; //视频ijk软解码  软解码
    private RelativeLayout softDecodeLayout; //视频ijk软解码显示的布局
    /**
     * Created lazily in the upload observer's onSubscribe and set back to null by release(), so a
     * later upload after release gets a fresh container.
     */
    private CompositeDisposable mCompositeDisposable; //上传日志
    /**
     * Optional; when null, upload results and errors are shown as Toasts and the database click
     * starts the upload itself instead of asking the caller.
     */
    private SettingWidgetListener settingWidgetListener;

    public SettingWidget(Context context) {
        super(context);
        // Every constructor funnels into init() so the layout is inflated and populated however
        // the view is created, from code or from XML.
        init();
    }

    public SettingWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    //拷贝数据库
    private boolean copyDB(String oldPath, String newPath) {
        InputStream io = null;
        FileOutputStream fos = null;
        try {
            // Any failed precondition returns false without opening a stream, and the click
            // handler turns false into a "copyDB error" Toast.
            if (!StringUtil.isNotNull(oldPath)) {
                return false;
            }
            // Copying a file onto itself would truncate the source when the FileOutputStream
            // opens, so identical paths are rejected.
            if (newPath.equals(oldPath)) {
                return false;
            }
            if (!new File(oldPath).exists()) {
                return false;
            }
            io = new FileInputStream(oldPath);
            // The mkdirs result is ignored; if the directory cannot be made, the FileOutputStream
            // constructor throws and the catch below returns false.
            new File(newPath).getParentFile().mkdirs();
            fos = new FileOutputStream(newPath);
            byte[] buffer = new byte[7 * 1024];
            int len;
            // read returns -1 at end of file, which ends the loop; each pass writes only the len
            // bytes actually read, so a final partial buffer (for example 3000 of 7168 bytes) is
            // copied without trailing garbage.
            while ((len = io.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            // The streams are closed here and again in finally; closing an already closed file
            // stream has no effect, so the second close is harmless.
            fos.close();
            io.close();

        } catch (Exception e) {
            // Any exception, including a null newPath or a missing parent directory, is reported
            // as false rather than propagated to the click handler.
            e.printStackTrace();
            return false;
        } finally {
            if (io != null) {
                try {
                    io.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    private void findViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, which is why the following findViewById calls search this view.
        View.inflate(getContext(), R.layout.setting_widget_setting_widget_layout, this);
        cbPlayerCheck = findViewById(R.id.use_soft_player);
        cbDebugWidget = findViewById(R.id.player_debug_widget_switch);
        cbAudioFloatPermission = findViewById(R.id.cb_audio_permission_check);
        cbUrlTypeSwitch = findViewById(R.id.cb_url_type_switch);
        cbAutoChange = findViewById(R.id.cb_auto_type_player);
        cbLongPress = findViewById(R.id.cb_audio_long_press_check);
        softDecodeLayout = (RelativeLayout) findViewById(R.id.rl_soft_decode_layout);
        cbSoftDecode = (CheckBox) findViewById(R.id.cb_soft_decode_check);
    }

    private void init() {
        findViews();
        setData();
        setClickListener();
    }

    /**
     * 播放器类型--对应的checkbox，Id
     * 3/4：音频 ijk/exo，13/14：视频 ijk/exo
     *
     * @param type 播放器类型
     * @return 选择框的Id
     */
    private int playerTypeToRadioButtonID(int type) {
        // Any type outside the four listed, for example 0, falls back to the audio exo button.
        switch (type) {
            case 3:
                return R.id.rb_audio_ijk;
            case 4:
                return R.id.rb_audio_exo;
            case 13:
                return R.id.rb_video_ijk;
            case 14:
                return R.id.rb_video_exo;
            default:
                return R.id.rb_audio_exo;
        }
    }

    /**
     * 选择框的Id--对应的播放器类型
     *
     * @param selectedId 选择框的Id
     * @return 播放器类型
     */
    private int radioButtonIDToPlayerAudioType(@IdRes int selectedId) {
        int type;
        // Every ID other than the audio ijk button, including -1 for a cleared group, maps to type
        // 4.
        if (selectedId == R.id.rb_audio_ijk) {
            type = 3;
        } else {
            type = 4;
        }
        return type;
    }

    /**
     * 选择框的Id--对应的播放器类型
     *
     * @param selectedId 选择框的Id
     * @return 播放器类型
     */
    private int radioButtonIDToPlayerVideoType(@IdRes int selectedId) {
        int type;
        // As with audio, every ID other than the video ijk button maps to type 14, so only
        // rb_video_ijk yields 13.
        if (selectedId == R.id.rb_video_ijk) {
            type = 13;
        } else {
            type = 14;
        }
        return type;
    }

    private void setClickListener() {
        cbUrlTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is saved first and then read back, so visibility follows what the
                // setting singleton actually holds; turning it on also rebinds the URL type radio
                // group.
                DLPlayerSetting.getInstance().setUrlTypeCheck(isChecked);
                if (DLPlayerSetting.getInstance().getUrlTypeCheck()) {
                    findViewById(R.id.rl_url_type).setVisibility(VISIBLE);
                    setUrlTypeData();
                } else {
                    findViewById(R.id.rl_url_type).setVisibility(GONE);
                }
            }
        });

        cbAudioFloatPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DLPlayerSetting.getInstance().setAudioPermissionCheck(isChecked);
            }
        });

        //设置调试开关
        cbDebugWidget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DLPlayerSetting.getInstance().setDebugViewOpen(isChecked);
            }
        });

        //设置播放器开关
        cbPlayerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setSoftPlayer runs before setPlayerTypeData because that method only fills the
                // radio groups when isSystemPlayer() is false.
                if (isChecked) {
                    PlayerSetting.getInstance().setSoftPlayer();
                    findViewById(R.id.rl_video_player_type).setVisibility(VISIBLE);
                    findViewById(R.id.rl_audio_player_type).setVisibility(VISIBLE);
                    setPlayerTypeData();
                } else {
                    PlayerSetting.getInstance().setSystemPlayer();
                    findViewById(R.id.rl_video_player_type).setVisibility(GONE);
                    findViewById(R.id.rl_audio_player_type).setVisibility(GONE);
                }
            }
        });

        //视频--软解码
        cbSoftDecode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PlayerSetting.getInstance().saveSoftDecode(isChecked);
            }
        });

        // Copies the app's study_record.db to a fixed path on external storage, aborting with a
        // Toast if the storage check or the copy fails.
        findViewById(R.id.player_db_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!SDCardUtil.detectAvailable()) {
                    Toast.makeText(getContext(), "!SDCardUtil.detectAvailable()", Toast.LENGTH_SHORT).show();
                    return;
                }

                String oldPath = getContext().getDatabasePath("study_record.db").getPath();

                String newPath = Environment.getExternalStorageDirectory() + File.separator + "accmobile/db" + File.separator + "copy.db";
                if (!copyDB(oldPath, newPath)) {
                    Toast.makeText(getContext(), "copyDB error", Toast.LENGTH_SHORT).show();
                    return;
                }

                // With a listener, the caller decides what to do with the copy; without one, the
                // upload starts immediately and reports through getUploadObserver.
                if (settingWidgetListener != null) {
                    settingWidgetListener.onShowDialog(v, newPath);
                } else {
                    sendDbFile(newPath).subscribe(getUploadObserver());
                }

            }
        });
    }


    /**
     * 设置播放器选择框对应的数据
     */
    private void setPlayerTypeData() {
        // With the system player selected, nothing is bound and the groups keep whatever
        // visibility the caller set.
        if (!PlayerSetting.getInstance().isSystemPlayer()) {
            findViewById(R.id.rl_video_player_type).setVisibility(VISIBLE);
            findViewById(R.id.rl_audio_player_type).setVisibility(VISIBLE);

            RadioGroup videoRadioGroup = (RadioGroup) findViewById(R.id.rg_video_player_type);
            // This listener is attached before check() below, so checking the saved type fires it,
            // re-saving the video type and syncing the soft-decode row through softDecodeLayout.
            videoRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    PlayerSetting.getInstance().setVideoPlayerType(radioButtonIDToPlayerVideoType(checkedId));
                    //视频--软解码 和 播放器 绑定
                    softDecodeLayout(checkedId);
                }
            });
            videoRadioGroup.check(playerTypeToRadioButtonID(PlayerSetting.getInstance().getVideoPlayerType()));
            RadioGroup audioRadioGroup = (RadioGroup) findViewById(R.id.rg_audio_player_type);
            // The audio group is checked before its listener is attached, so loading the saved
            // value does not write it back.
            audioRadioGroup.check(playerTypeToRadioButtonID(PlayerSetting.getInstance().getAudioPlayerType()));
            audioRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    PlayerSetting.getInstance().setAudioPlayerType(radioButtonIDToPlayerAudioType(checkedId));
                }
            });
        }

    }

    /**
     * 设置url对应选择框对应的数据
     */
    private void setUrlTypeData() {
        // During construction the switch's listener is not attached yet; when called from that
        // listener, setting the same checked state does not fire it again.
        cbUrlTypeSwitch.setChecked(DLPlayerSetting.getInstance().getUrlTypeCheck());
        if (DLPlayerSetting.getInstance().getUrlTypeCheck()) {
            findViewById(R.id.rl_url_type).setVisibility(VISIBLE);
            RadioGroup urlTypeRG = (RadioGroup) findViewById(R.id.rg_url_type);
            // A true HLS flag selects rb_hls and false selects rb_proxy; the listener is attached
            // afterwards so this initial check is not saved back.
            urlTypeRG.check(DLPlayerSetting.getInstance().getHlsType() ? R.id.rb_hls : R.id.rb_proxy);
            urlTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    DLPlayerSetting.getInstance().setHlsType(checkedId == R.id.rb_hls);
                }
            });
        }
    }


    /**
     * 视频--软解码 和 播放器 绑定
     */
    private void softDecodeLayout(@IdRes int selectedId) {

        // Soft decoding is offered only with the ijk video player; the checkbox is reloaded from
        // the saved value each time ijk is chosen.
        if (R.id.rb_video_ijk == selectedId) {
            softDecodeLayout.setVisibility(VISIBLE);
            cbSoftDecode.setChecked(PlayerSetting.getInstance().getSoftDecode());
        } else {
            softDecodeLayout.setVisibility(GONE);
            cbSoftDecode.setChecked(false);
            // Saved explicitly because during construction cbSoftDecode has no listener yet, so
            // setChecked(false) alone would not persist the reset.
            PlayerSetting.getInstance().saveSoftDecode(false);
        }
    }


    /**
     * 上传返回信息 观察者
     */
    public Observer<String> getUploadObserver() {
        // Each call returns a new observer, so separate uploads report independently while sharing
        // the same disposable container.
        return new Observer<String>() {
            @Override
            public void onError(Throwable e) {
                // Errors reach the same callback as successful results, so the listener receives
                // either the server text or the exception message, for example "fileUrl null".
                if (settingWidgetListener != null) {
                    settingWidgetListener.onLogUploadFinish(e.getMessage());
                } else {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                // The container is freshly created after release(), so this check only skips
                // adding when it was disposed without being cleared.
                if (!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(String s) {
                if (settingWidgetListener != null) {
                    settingWidgetListener.onLogUploadFinish(s);
                } else {
                    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                }
            }

        };
    }

    /**
     * 取消订阅
     */
    public void release() {
        // Disposing cancels any upload still in progress; nulling the field lets a later
        // onSubscribe create a new container.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }


    /**
     * 上传数据库文件，并提交返回的文件地址
     */
    public Observable<String> sendDbFile(String filePath) {
        // The first stage uploads the file and emits its remote URL; flatMap then passes that URL
        // to LogUploader, and observeOn delivers the result on the main thread so observers can
        // touch views and show Toasts.
        return new DLUpload().uploadResultForUrl(".txt", new File(filePath)).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                // 文件url为空时抛出异常
                if (TextUtils.isEmpty(s)) {
                    // Throwing inside flatMap turns an empty URL into an onError, so LogUploader
                    // is never called with it.
                    throw new Exception("fileUrl null");
                }

                return new LogUploader(getContext()).uploadLog(s, "1", "d");
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Public so a caller can reload every control from the saved settings; the auto-change and
     * long-press listeners are attached after their initial setChecked, so loading does not write
     * values back.
     */
    public void setData() {
        setUrlTypeData();
        setPlayerTypeData();
        cbDebugWidget.setChecked(DLPlayerSetting.getInstance().getDebugViewOpen());
        cbAudioFloatPermission.setChecked(DLPlayerSetting.getInstance().getAudioFloatPermission());
        // cbPlayerCheck's listener is added later in setClickListener, so this initial check does
        // not call setSoftPlayer or setSystemPlayer.
        cbPlayerCheck.setChecked(!PlayerSetting.getInstance().isSystemPlayer());

        cbAutoChange.setChecked(DLPlayerSetting.getInstance().isAutoChangePlayer());
        cbAutoChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DLPlayerSetting.getInstance().setAutoChangePlayer(isChecked);
            }
        });

        cbLongPress.setChecked(PlayerSetting.getInstance().getFastPlay());
        cbLongPress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PlayerSetting.getInstance().saveFastPlay(isChecked);
            }
        });


    }

    public void setSettingWidgetListener(SettingWidgetListener settingWidgetListener) {
        this.settingWidgetListener = settingWidgetListener;
    }

    /**
     * Lets the host replace the widget's built-in Toasts and the automatic database upload with
     * its own handling.
     */
    public interface SettingWidgetListener {

        /**
         * Receives either the upload result string or an error message, since both onNext and
         * onError call it.
         */
        void onLogUploadFinish(String s);

        /**
         * Receives the clicked row and the path of the copied database; the host can upload it
         * with sendDbFile and getUploadObserver.
         */
        void onShowDialog(View v, String newPath);
    }
}
