/*
 * Wraps the Umeng analytics SDK behind one lazily created shared instance. Callers get it through
 * getInstance and then make calls that go straight to UMConfigure and MobclickAgent: pre-init,
 * init, log switching and page-collection mode. Only init checks its input: with a null context it
 * logs an error and returns before the SDK is called.
 */
package app.analytics;

import android.content.Context;

import app.log.Logger2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengManager {

    private String TAG = "MobileTrackManager";

    private static UmengManager instance;


    public static UmengManager getInstance() {
        if (instance == null) {
            synchronized (UmengManager.class) {
                // re-check under the lock so concurrent callers share one instance
                if (instance == null) {
                    instance = new UmengManager();
                }
            }
        }
        return instance;
    }

    public void preInit(Context context, String appkey, String channel) {
        UMConfigure.preInit(context, appkey, channel);
    }

    /**
     * A null context stops here with only a log line, so the SDK is not initialised. Every other
     * argument, null or empty, is passed on to UMConfigure.init unchecked.
     */
    public void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        if (context == null) {
            Logger2.printError(TAG, "initUMeng context is null");
            return;
        }
        UMConfigure.init(context, appkey, channel, deviceType, pushSecret);
    }

    public void setLogEnabled(boolean enable) {
        UMConfigure.setLogEnabled(enable);
    }

    public void setPageCollectionMode() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
    }

}
