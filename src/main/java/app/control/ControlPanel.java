/*
 * Owns one volume dialog and one brightness dialog for an Activity, creating each on its first
 * show and reusing that instance afterwards. It also keeps active, level and locked flags, which
 * canOperate combines into one yes or no. getAudioManager returns null until setAudioEnabled(true)
 * runs, and again after setAudioEnabled(false).
 */
package app.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

import com.obdera.live.component.base.dialog.BrightnessDialog2;
import com.obdera.live.component.base.dialog.VolumeDialog2;

/**
 * 弹层管理器
 */
public class ControlPanel {


    /**
     * Both dialogs stay null until their show method first runs, which is why the dismiss methods
     * check for null.
     */
    protected VolumeDialog2 volumeDialog;
    protected BrightnessDialog2 brightnessDialog;

    protected AudioManager audioManager;

    private Activity activity;

    public ControlPanel(Activity activity) {
        this.activity = activity;
    }

    private boolean active = false;
    protected int level = 10;

    public void updateState(boolean active, int level) {
        this.active = active;
        this.level = level;
    }

    public boolean showVolumeDialog(int curr, int total) {
        if (volumeDialog == null) {
            volumeDialog = new VolumeDialog2(activity);
        }
        volumeDialog.showVolume(curr, total);
        return true;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    protected boolean locked = false;

    /**
     * Since level starts at 10 and active starts false, this returns false until updateState sets
     * active or level 11. For example, active false, level 11 and locked false give true; the same
     * values with locked true give false.
     */
    public boolean canOperate() {
        return (active | level == 11) & !locked;
    }

    public void setAudioEnabled(boolean enabled) {
        if (enabled) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        } else {
            audioManager = null;
        }
    }

    /**
     * Returns true whether or not the dialog was ever shown.
     */
    public boolean dismissVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        return true;
    }


    public boolean showBrightnessDialog(int currentLevel, int maxLevel) {
        if (brightnessDialog == null) {
            brightnessDialog = new BrightnessDialog2(activity);
        }
        brightnessDialog.showBrightness(currentLevel, maxLevel);
        return true;
    }


    public boolean dismissBrightnessDialog() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
        }
        return true;
    }

}
