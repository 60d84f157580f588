/*
 * Resolves a play url for a video that has already been downloaded. It extends the base pipeline:
 * BasePlayUrl's handleObservable emits the bean's play url, and checkDownloadFile then ignores
 * that value and looks for videofile.mp4 under the bean's download path. If the file is not there,
 * it retries with sdcard0 and sdcard1 swapped. The path it finds is kept in mDownloadFile and
 * written into the bean as the play url. The static checkNewProxyFile inspects a file header and
 * is not part of this chain.
 */
package com.obdera.dlplayurllibrary.playurl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlplayurllibrary.DLPlayUrl;
import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.DLEncodeFileName;
import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.LocalPlayUrlConstant;
import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.PlayUrlErrorCodeConstant;
import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.SDCardName;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

abstract class BaseLocalPlayUrl extends BasePlayUrl {
    private static final String TAG = "BaseLocalPlayUrl";
    /**
     * Set only by a successful checkDownloadFile, to the path that was actually found, which may
     * be the swapped sdcard path; it is null before that.
     */
    String mDownloadFile;

    BaseLocalPlayUrl(PlayUrlBean playUrlBean) {
        super(playUrlBean);
    }

    /*
     * Checks whether a newly encrypted file is playable: too many zero bytes
     * in its header mean it is not.
     */
    static boolean checkNewProxyFile(String url) {
        try (RandomAccessFile raFile = new RandomAccessFile(new File(url), "r")) {
            byte[] localLimit = new byte[LocalPlayUrlConstant.READ_FILE_LENGTH];
            // number of zero bytes in the header
            int stringStatus = 0;
            // If the file is shorter than READ_FILE_LENGTH, the unread slots keep their initial
            // zero value and are counted below. For example, a 10-byte file with no zero bytes
            // still counts 90 zeros and returns false.
            raFile.read(localLimit, 0, LocalPlayUrlConstant.READ_FILE_LENGTH);
            for (int i = 0; i < LocalPlayUrlConstant.READ_FILE_LENGTH; i++) {
                if (localLimit[i] == 0) {
                    stringStatus++;
                }
            }
            raFile.close();
            // For example, 20 zero bytes out of the 100 read returns false, while 19 returns true.
            if (stringStatus >= LocalPlayUrlConstant.PROXY_FILE_FLAG) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            DLPlayUrl.e(TAG, "checkNewProxyFile: " + e.toString());
            // An I/O failure, such as a missing file, reports true, the same result as a header
            // with few zeros.
            return true;
        }
        return true;
    }

    /*
     * Checks that the downloaded video exists, trying the other sdcard if needed
     */
    @NonNull
    private Function<String, Observable<String>> checkDownloadFile() {
        return new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(@NonNull String s) {
                // The path is built before the emptiness check below, and the upstream string s
                // plays no part in it.
                String targetVideoPath = mPlayUrlBean.getDownloadPath() + File.separator + DLEncodeFileName.VIDEO_FILE_MP4;
                boolean checkSdcardSuccess = false;
                String tempLocalPath;
                try {
                    // A null or empty download path skips both lookups and leaves the flag false,
                    // so an error is emitted rather than a path.
                    if (!TextUtils.isEmpty(mPlayUrlBean.getDownloadPath())) {
                        File file = new File(targetVideoPath);
                        if (file.exists() && file.isFile()) {
                            checkSdcardSuccess = true;
                        } else {
                            // swap sdcard0 and sdcard1
                            if (targetVideoPath.contains(SDCardName.SDCARD_0)) {
                                // For example, /mnt/sdcard0/c/videofile.mp4 becomes
                                // /mnt/sdcard1/c/videofile.mp4. replace swaps every occurrence,
                                // and a path with neither name is checked again unchanged.
                                targetVideoPath = targetVideoPath.replace(SDCardName.SDCARD_0, SDCardName.SDCARD_1);
                            } else if (targetVideoPath.contains(SDCardName.SDCARD_1)) {
                                targetVideoPath = targetVideoPath.replace(SDCardName.SDCARD_1, SDCardName.SDCARD_0);
                            }
                            file = new File(targetVideoPath);
                            if (file.exists() && file.isFile()) {
                                checkSdcardSuccess = true;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
                if (checkSdcardSuccess) {
                    tempLocalPath = targetVideoPath;
                    mDownloadFile = tempLocalPath;
                    return Observable.just(tempLocalPath);
                } else {
                    // Failing both locations ends the stream with code 1002 instead of emitting a
                    // path.
                    return Observable.error(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_TARGET_FILE_NOT_EXIST,
                            "BaseLocalPlayUrl checkDownloadFile: download file is dropped\uff01"));
                }
            }
        };
    }

    @Override
    protected Observable<PlayUrlBean> getPlayUrl() {
        // Mapping after the file check puts the local path that was found into the bean's play
        // url.
        return handleObservable().map(getUrlBeanMapper());
    }

    @Override
    protected Observable<String> handleObservable() {
        return super.handleObservable().flatMap(checkDownloadFile());
    }
}
