package com.obdera.dluploadfile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

import java.io.File;

/**
 * A single-file upload fails on an error result. uploadFiles instead returns error entries in the
 * array for the caller to check. uploadResultForUrls fails as soon as any one file fails. An empty
 * suffix is passed where none is given.
 */
public interface IDLFileUpload {

    /**
     * 获取上传文件的参数对象,该方法是异步的，切换线程需要自己处理
     *
     * @return 包含上传服务信息的对象
     */
    Observable getUploadParam();

    /**
     * 上传单个文件
     *
     * @param file 要上传的文件
     * @return 上传结果
     */
    Observable<UploadResult> uploadFile(@NonNull File file);


    /**
     * 上传单个文件
     *
     * @param suffix 后缀
     * @param file   上传的文件
     * @return 上传结果
     */
    Observable<UploadResult> uploadFile(@Nullable String suffix,
                               @NonNull File file);


    /**
     * 上传多个文件
     *
     * @param files 多个文件
     * @return 上传结果的
     */
    Observable<UploadResult[]> uploadFiles(@NonNull File... files);

    /**
     * 上传多个文件
     *
     * @param suffix 后缀
     * @param files  多个文件
     * @return 上传结果的
     */
    Observable<UploadResult[]> uploadFiles(@Nullable String suffix,
                                  @NonNull File... files);

    /**
     * 获取上传成功的文件地址
     *
     * @param file 文件
     * @return 上传成功文件的真实地址
     */
    Observable<String> uploadResultForUrl(@NonNull File file);

    /**
     * 获取上传成功的文件地址
     *
     * @param suffix 后缀
     * @param file   文件
     * @return 上传成功文件的真实地址
     */
    Observable<String> uploadResultForUrl(@Nullable String suffix,
                              @NonNull File file);

    /**
     * 获取上传成功的文件地址
     *
     * @param files 多个文件
     * @return 全部文件上传完成后的结果
     */
    Observable<String[]> uploadResultForUrls(@NonNull File... files);

    /**
     * 获取上传成功的文件地址
     * @param suffix 后缀
     * @param files 多个文件
     * @return 全部文件上传完成后的结果
     */
    Observable<String[]> uploadResultForUrls(@Nullable String suffix,
                                   @NonNull File... files);

}
