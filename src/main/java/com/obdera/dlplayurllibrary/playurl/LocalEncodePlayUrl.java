/*
 * Prepares playback of a downloaded encrypted video by decrypting a stored data file into an mp4
 * file in the bean's download directory, then emitting the PlayUrlBean. getPlayUrl takes the path
 * from the inherited handleObservable and passes it through resetLocalEncodeFile, then
 * decryptMp4File, then the inherited bean mapper. The reset must run before decryption, because
 * decryption writes into a file that must already exist. The bean's androidId is the decryption
 * key, and release resets the mp4 again once playback is over.
 */
package com.obdera.dlplayurllibrary.playurl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.dlutil.crypto.AES;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlplayurllibrary.DLPlayUrl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.RandomAccessFile;

public class LocalEncodePlayUrl extends BaseLocalPlayUrl {


    private static final String TAG = "LocalEncodePlayUrl";

    LocalEncodePlayUrl(PlayUrlBean bean) {
        super(bean);
    }

    @NonNull
    private Function<String, Observable<String>> decryptMp4File() {
        return new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String filePath) throws Exception {
                if (TextUtils.isEmpty(filePath)) {
                    return Observable.error(new PlayUrlException(1001,
                            TAG + " decryptMp4File : filePath isEmpty"));
                }
                if (TextUtils.isEmpty(mPlayUrlBean.getAndroidId())) {
                    return Observable.error(new PlayUrlException(1001,
                            TAG + " decryptMp4File : androidId error"));
                }
                File encryptFile, mp4File;
                // Both names are fixed and resolved against the bean's download path, not against
                // the filePath argument.
                encryptFile = new File(mPlayUrlBean.getDownloadPath(), "videofile.dat");
                mp4File = new File(mPlayUrlBean.getDownloadPath(), "videofile.mp4");
                if (!encryptFile.exists()) {
                    return Observable.error(new PlayUrlException(1006,
                            TAG + " decryptMp4File : encryptFile not exist"));
                }

                // The mp4 is not created here, so decryption writes into a file that must already
                // be present.
                if (!mp4File.exists()) {
                    return Observable.error(new PlayUrlException(1007,
                            TAG + " decryptMp4File : mp4File not exist"));
                }

                boolean result;
                // The "rwd" mode makes each write to the file's content go synchronously to
                // storage.
                RandomAccessFile raf = new RandomAccessFile(mp4File, "rwd");
                try {
                    result = AES.decryptFile(encryptFile, raf,
                            mPlayUrlBean.getAndroidId());
                } catch (Exception e) {
                    e.printStackTrace();
                    return Observable.error(new PlayUrlException(1008,
                            "AES.decryptFile execption :" + e.toString()));
                } finally {
                    // The finally block also runs on the early return from the catch, so the file
                    // handle is closed on every path.
                    raf.close();
                }
                // A false result without an exception is turned into an error as well, so the
                // chain never emits a half-written file.
                if (result) {
                    return Observable.just(filePath);
                }
                return Observable.error(new PlayUrlException(1008, "AES.decryptFile fault"));
            }
        };
    }

    /**
     * 重置本地加密文件
     *
     * @return function
     */
    @NonNull
    private Function<String, Observable<String>> resetLocalEncodeFile() {
        return new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String filePath) {
                // Files that checkNewProxyFile accepts belong to the proxy flow in
                // LocalProxyPlayUrl, so they are refused here before anything is reset.
                if (checkNewProxyFile(filePath)) {
                    return Observable.error(new PlayUrlException(1004,
                            TAG + " resetLocalEncodeFile ：target file is not local encode file"));
                }
                return FileUtil.resetFile(filePath) ? Observable.just(filePath) :
                        Observable.<String>error(new PlayUrlException(1005, "resetFile error"));
            }

        };
    }

    @Override
    protected Observable<PlayUrlBean> getPlayUrl() {
        // The order is the inherited path, then the reset, then decryption into the reset file,
        // then the mapping into a PlayUrlBean. Any error along the way skips the later steps.
        return handleObservable()
                .flatMap(resetLocalEncodeFile())
                .flatMap(decryptMp4File())
                .map(getUrlBeanMapper());
    }

    @Override
    public void release() {
        // Exceptions are only logged, so release never throws to its caller.
        try {
            if (mPlayUrlBean != null && mPlayUrlBean.getDownloadPath() != null) {
                DLPlayUrl.d(TAG, "release: resetFile " + FileUtil.resetFile(mPlayUrlBean.getDownloadPath() + File.separator + "videofile.mp4"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLPlayUrl.e(TAG, "release: " + e.toString());
        }
    }
}
