/*
 * Runs app startup work on a background thread. run does nothing once a static flag has been set
 * by an earlier run. Otherwise it works in order: it requests a public key, server time and a user
 * token when the network is available. Next it initializes BaseConfig from a properties file and
 * creates the configured folders on external storage. Last, it posts AppResources and MMKV
 * initialization to the main looper.
 */
package com.obdera.revenue.startup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.BaseConfig;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlnet.doorman.GetPublicKeyApi;
import com.obdera.dlnet.doorman.GetServiceTimeApi;
import com.obdera.dlnet.UserTokenApi;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.SDCardUtil;
import com.obdera.revenue.phone.ui.ModelApplication;
import com.pritaren.liveplus.util.MMKVUtil;
import app.log.Logger2;
import app.core.res.AppResources;

import java.io.File;
import java.util.Properties;

@SuppressLint("RestrictedApi")
public class AppStartupTask extends Thread {

    private static volatile boolean started = false;

    /**
     * Each call starts a new thread; repeated launches stop at the started check in run.
     */
    public static void launch(Context app) {
        new AppStartupTask().start();
    }

    private void initAll() {
        prefetchKeys();
        createStorageDirs();
        initOnMainThread();
    }

    private void createStorageDirs() {
        try {
            // The folder names below are read from the framework BaseConfig, while this line
            // initializes the dlconfig one with the properties file.
            BaseConfig.getInstance().init(ModelApplication.getInstance(), "@chinaacc.com.properties");
            // Any exception aborts the remaining folder creation and is only printed; with no SD
            // card, just a log line is written.
            if (SDCardUtil.detectAvailable()) {
                String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Properties properties = com.obdera.framework.utils.BaseConfig.getInstance().getConfig();
                createSdCardFolder(sdcardPath, properties.getProperty("rootpath"));
                createSdCardFolder(sdcardPath, properties.getProperty("dbpath"));
                createSdCardFolder(sdcardPath, properties.getProperty("downloadpath"));
                createSdCardFolder(sdcardPath, properties.getProperty("imagepath"));
                createSdCardFolder(sdcardPath, properties.getProperty("zippath"));
                createSdCardFolder(sdcardPath, properties.getProperty("imagenomediapath"));
                createSdCardFolder(sdcardPath, properties.getProperty("downloadnomediapath"));
                createSdCardFolder(sdcardPath, properties.getProperty("audiopath"));
            } else {
                Logger.i("AppService", "没有SD卡!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initOnMainThread() {
        // Posting to the main looper runs these initializers on the UI thread, after this
        // background work; their failures are printed and logged, not rethrown.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppResources.init(ModelApplication.getInstance(), false, false);
                    MMKVUtil.init(ModelApplication.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.printDebug("AppService", e.getMessage());
                }
            }
        });
    }

    @Override
    public void run() {
        super.run();

        if (started) return;
        started = true;
        Logger2.printDebug("AppService", "run");
        initAll();
    }

    private void createSdCardFolder(String sdcardPath, String folderName) {
        // A message is logged only when createFolder returns true; the path is the external
        // storage root plus the property value.
        if (FileUtil.createFolder(sdcardPath + File.separator + folderName)) {
            Logger2.printInfo("AppService", "成功创建SD卡目录" + folderName);
        }
    }

    /**
     * 预取密钥
     */
    private void prefetchKeys() {
        // Without network every request is skipped; the token callback only logs success.
        if (!NetUtil.detectAvailable(ModelApplication.getInstance())) return;

        new GetPublicKeyApi().getPublicKey();
        new GetServiceTimeApi().getServiceTime(null, null, null);
        new UserTokenApi() {

            @Override
            public void onTokenSuccess(String response) {
                Logger2.printDebug("TAG", "onTokenSuccess");
            }
        }.requestToken();
        Logger2.printDebug("TAG", ">>getPublicKey");
    }
}
