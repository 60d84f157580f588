/*
 * Uploads files by first fetching upload parameters from a signed request, then passing the file
 * server URL and credentials to UploadFileUtil. The signed request sends platform source, version,
 * current time and an MD5 key, and its reply is parsed into an UploadParamBean.
 * checkServerParamBean rejects a bad reply, and getServerParamsHashMap turns the valid reply into
 * the time/origin/securecode map sent with every file. Single-file methods pass progress results
 * through and turn error results into stream errors; URL methods skip unfinished progress and map
 * to the file URL. Multi-file methods fetch parameters once, then zip one upload stream per file.
 */
package com.obdera.dluploadfile;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlnet.doorman.JsonUtil;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlnet.DecryptRequestBuilder;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class DLUpload implements IDLFileUpload {

    /**
     * 检查{@link UploadParamBean}的正确处理
     */
    private void checkServerParamBean(UploadParamBean paramBean) throws Exception {
        // Any of the three failures throws, which inside a flatMap becomes onError; after this
        // passes, callers can read getParamBean without a null check.
        if (null == paramBean || Config.NetConfig.CODE_SUCCESS != paramBean.getCode() ||
                null == paramBean.getParamBean()) {
            throw new Exception("get uploadParam error");
        }
    }

    /**
     * 将为 null 的上传结果转换为错误结果,用于需要上传多个文件时对异常的处理
     */
    private Function<UploadResult, UploadResult> getMapper(final File file) {
        return new Function<UploadResult, UploadResult>() {

            @Override
            public UploadResult apply(UploadResult result) throws Exception {
                // A null result becomes an error result so that the per-file stream in a zip still
                // carries an item for this file.
                if (result == null) {
                    result = new UploadResult();
                    // Tagging with the file name lets the caller see which file failed in the
                    // zipped array.
                    result.setTag(file.getName());
                    result.setError(true);
                    result.setErrorMsg("uploadResult == null");
                }
                return result;
            }
        };
    }

    /**
     * 获取用于跳过未完成上传进度的判断。结果出错时抛出异常，上传未完成时返回 true
     */
    private Predicate<UploadResult> getPredicate() {
        return new Predicate<UploadResult>() {
            @Override
            public boolean test(UploadResult uploadResult)
                    throws Exception {
                // Throwing here ends the stream with onError carrying the result's message, so an
                // error result never reaches skipWhile's normal path.
                if(uploadResult.isError()){
                    throw new Exception(uploadResult.getErrorMsg());
                }
                // skipWhile drops items while this returns true, so progress results are discarded
                // until the first finished one; from then on skipWhile passes every later item.
                return !uploadResult.isFinished();
            }
        };
    }

    /**
     * 用于进行多文件验证，避免重复获取ParamBean
     */
    private HashMap<String, String> getServerParamsHashMap(UploadParamBean.ParamBean paramBean) {
        // Built once per parameter reply; the multi-file methods reuse the same map for every
        // file.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("time",paramBean.getTime());
        map.put("origin",paramBean.getOrigin());
        map.put("securecode",paramBean.getSecurecode());
        return map;
    }

    @Override
    public Observable<UploadParamBean> getUploadParam() {
        // With no network the error is returned at once and no request is built.
        if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
            return Observable.error(new Exception("getUploadParam: net not detectAvailable"));
        }
        // The same time string goes into both the pkey digest and the time parameter; they must
        // match for the key to correspond to the sent values.
        String time = DateUtil.getString(new Date());
        String platformSource = "1";
        // The digest input is platform source, version, time and salt concatenated in this order,
        // e.g. "1" + version "2.0" + time T gives "12.0" + T + salt before MD5; changing the order
        // or any part changes the key.
        String pkey = platformSource + Config.NetConfig.VER_NAME + time + "YOUR_PKEY_SALT";
        pkey = MD5.getMD5(pkey);
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("platformSource", platformSource);
        param.put("time", time);
        param.put("version", Config.NetConfig.VER_NAME);
        param.put("pkey", pkey);
        final DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.setUrl("/doorman/op");
        builder.setBaseUrl(Config.NetConfig.GET_UPLOAD_PARAM);
        builder.addParams(param);
        // The raw reply string goes through JsonUtil.getResultJson before Gson parses it into
        // UploadParamBean.
        return builder.buildRequest().getDoorManData()
                .map(new Function<String, UploadParamBean>() {
                    @Override
                    public UploadParamBean apply(String s) throws Exception {
                        return GsonUtil.getInstance().jsonStringToObject(UploadParamBean.class, JsonUtil.getResultJson(s));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UploadResult> uploadFile(@NonNull File file) {
        // An empty suffix is passed on to the two-argument overload.
        return uploadFile("", file);
    }

    @SuppressLint("CheckResult")
    public Observable<String> uploadFileResultForUrl(@Nullable final String suffix, @NonNull final File file) {
        // Builds the same signed parameter request as getUploadParam inline, but without
        // subscribeOn or observeOn, so no scheduler is set here.
        if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
            return Observable.error(new Exception("getUploadParam: net not detectAvailable"));
        }
        String time = DateUtil.getString(new Date());
        String platformSource = "1";
        String pkey = platformSource + Config.NetConfig.VER_NAME + time + "YOUR_PKEY_SALT";
        pkey = MD5.getMD5(pkey);
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("platformSource", platformSource);
        param.put("time", time);
        param.put("version", Config.NetConfig.VER_NAME);
        param.put("pkey", pkey);
        final DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.setUrl("/doorman/op");
        builder.setBaseUrl(Config.NetConfig.GET_UPLOAD_PARAM);
        builder.addParams(param);
        return builder.buildRequest().getDoorManData()
                .map(new Function<String, UploadParamBean>() {
                    @Override
                    public UploadParamBean apply(String s) throws Exception {
                        return GsonUtil.getInstance().jsonStringToObject(UploadParamBean.class, JsonUtil.getResultJson(s));
                    }
                })
                .flatMap(new Function<UploadParamBean, Observable<UploadResult>>() {
                    @Override
                    public Observable<UploadResult> apply(UploadParamBean uploadParamBean) throws Exception {
                        // Validation happens before the inner bean is read, so a failed reply
                        // stops the chain before any upload starts.
                        checkServerParamBean(uploadParamBean);
                        UploadParamBean.ParamBean paramBean = uploadParamBean.getParamBean();
                        return UploadFileUtil.upload(paramBean.getFileServerUrl(),
                                getServerParamsHashMap(paramBean), file, suffix);
                    }
                })
                .map(new Function<UploadResult, UploadResult>() {
                    @Override
                    public UploadResult apply(UploadResult uploadResult) throws Exception {
                        // Null and error results are turned into exceptions so the stream fails
                        // instead of emitting them.
                        if (uploadResult == null) {
                            throw new Exception("unknown error");
                        }
                        if (uploadResult.isError()) {
                            throw new Exception(uploadResult.getErrorMsg());
                        }
                        return uploadResult;
                    }
                })
                .skipWhile(getPredicate())
                .map(new Function<UploadResult, String>() {
                    @Override
                    public String apply(UploadResult uploadResult) throws Exception {
                        return uploadResult.getFileUrl();
                    }
                });

    }

    @Override
    public Observable<UploadResult[]> uploadFiles(@NonNull File... files) {
        // Delegates with an empty suffix, like the other one-argument overloads.
        return uploadFiles("", files);
    }

    @Override
    public Observable<String> uploadResultForUrl(@NonNull File file) {
        return uploadResultForUrl("", file);
    }

    @Override
    public Observable<String[]> uploadResultForUrls(@NonNull File... files) {
        return uploadResultForUrls("", files);
    }

    @Override
    public Observable<UploadResult> uploadFile(@Nullable final String suffix, @NonNull final File file) {
        // observeOn moves the flatMap, and so the start of the upload, onto the io scheduler
        // regardless of where the parameter reply arrives.
        return getUploadParam()
                .observeOn(Schedulers.io())
                .flatMap(new Function<UploadParamBean, Observable<UploadResult>>() {
                    @Override
                    public Observable<UploadResult> apply(UploadParamBean uploadParamBean) throws Exception {
                        checkServerParamBean(uploadParamBean);
                        UploadParamBean.ParamBean paramBean = uploadParamBean.getParamBean();
                        return UploadFileUtil.upload(paramBean.getFileServerUrl(),
                                getServerParamsHashMap(paramBean), file, suffix);
                    }
                })
                .map(new Function<UploadResult, UploadResult>() {
                    @Override
                    public UploadResult apply(UploadResult uploadResult) throws Exception {
                        if (uploadResult == null) {
                            throw new Exception("unknown error");
                        }
                        if (uploadResult.isError()) {
                            throw new Exception(uploadResult.getErrorMsg());
                        }
                        return uploadResult;
                    }
                });
    }

    @Override
    public Observable<UploadResult[]> uploadFiles(@Nullable final String suffix, @NonNull final File... files) {
        return getUploadParam().observeOn(Schedulers.io())
                .flatMap(new Function<UploadParamBean, Observable<UploadResult[]>>() {
                    @Override
                    public Observable<UploadResult[]> apply(UploadParamBean uploadParamBean) throws Exception {
                        checkServerParamBean(uploadParamBean);
                        UploadParamBean.ParamBean paramBean = uploadParamBean.getParamBean();
                        // The server URL and parameter map are derived once and shared by all
                        // files in this call.
                        String url = paramBean.getFileServerUrl();
                        HashMap<String, String> paramsHashMap = getServerParamsHashMap(paramBean);
                        List<Observable<UploadResult>> list = new ArrayList<>();
                        for (File file : files) {
                            // Each file gets its own stream: null results become error results,
                            // then the filter keeps only terminal results.
                            list.add(UploadFileUtil.upload(url, paramsHashMap, file, suffix)
                                    .map(getMapper(file))
                                    .filter(new Predicate<UploadResult>() {
                                        @Override
                                        public boolean test(UploadResult uploadResult) throws Exception {
                                            // Error results pass the filter instead of failing the
                                            // stream, so one file's failure shows up as an entry
                                            // in the array while the other files keep uploading.
                                            return uploadResult.isError() || uploadResult.isFinished();
                                        }
                                    }));
                        }
                        // zip waits for one item from each file stream and emits a single array in
                        // the order of files, e.g. three files give objects of length 3 with index
                        // i for files[i]; if any stream completes without an item, or files is
                        // empty, zip completes without emitting.
                        return Observable.zip(list, new Function<Object[], UploadResult[]>() {
                            @Override
                            public UploadResult[] apply(Object[] objects) throws Exception {
                                int size = objects.length;
                                UploadResult[] uploadResults = new UploadResult[size];
                                for (int i = 0; i < size; i++) {
                                    // Every zipped stream emits UploadResult, so each cast holds.
                                    uploadResults[i] = (UploadResult) objects[i];
                                }
                                return uploadResults;
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<String> uploadResultForUrl(@Nullable String suffix, @NonNull File file) {
        // uploadFile already throws on null or error results; skipWhile then drops progress until
        // the first finished result, whose URL is emitted.
        return uploadFile(suffix, file).skipWhile(getPredicate())
                .map(new Function<UploadResult, String>() {
                    @Override
                    public String apply(UploadResult uploadResult) throws Exception {
                        return uploadResult.getFileUrl();
                    }
                });
    }

    @Override
    public Observable<String[]> uploadResultForUrls(@Nullable final String suffix, @NonNull final File... files) {
        return getUploadParam().observeOn(Schedulers.io())
                .flatMap(new Function<UploadParamBean, Observable<String[]>>() {
                    @Override
                    public Observable<String[]> apply(UploadParamBean uploadParamBean) throws Exception {
                        checkServerParamBean(uploadParamBean);
                        UploadParamBean.ParamBean paramBean = uploadParamBean.getParamBean();
                        String url = paramBean.getFileServerUrl();
                        HashMap<String, String> paramsHashMap = getServerParamsHashMap(paramBean);
                        List<Observable<UploadResult>> list = new ArrayList<>();
                        for (File file : files) {
                            list.add(UploadFileUtil.upload(url, paramsHashMap, file, suffix)
                                    .map(getMapper(file))
                                    .skipWhile(getPredicate()));
                        }
                        // Each slot holds the first finished result of its file, because skipWhile
                        // dropped the progress results before it.
                        return Observable.zip(list, new Function<Object[], String[]>() {
                            @Override
                            public String[] apply(Object[] objects) throws Exception {
                                int size = objects.length;
                                String[] urls = new String[size];
                                for (int i = 0; i < size; i++) {
                                    UploadResult result = (UploadResult) objects[i];
                                    // URLs are placed in the same order as the files argument.
                                    urls[i] = result.getFileUrl();
                                }
                                return urls;
                            }
                        });
                    }
                });


    }

}
