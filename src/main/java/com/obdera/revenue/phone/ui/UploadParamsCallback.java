/*
 * Handles the upload-parameter response for one avatar file. It parses a GetUploadBean and, when
 * the result code is 1, copies time, origin, securecode and fileServerUrl into a map. It then
 * hands that map, together with itself, to a new UploadThread. Its subscription is registered with
 * the activity, and request errors or parse exceptions dismiss the loading dialog and show the
 * upload-failure toast.
 */
package com.obdera.revenue.phone.ui;

import android.widget.Toast;

import androidx.annotation.NonNull;

import lib.common.ui.dialog.LoadingDialog;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.revenue.R;
import com.obdera.revenue.newfaq.entity.GetUploadBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

class UploadParamsCallback extends ResultCallback<String> {
    final PersonalInfoActivity activity;
    final String filePath;

    UploadParamsCallback(PersonalInfoActivity activity, String filePath){
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LoadingDialog.dismiss(this.activity);
        Toast.makeText(this.activity.getApplicationContext(), R.string.revenue_head_upload_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull String s) {
        try {
            GetUploadBean bean = GsonUtil.getInstance().jsonStringToObject(GetUploadBean.class, s);
            if (bean == null || bean.getResult() == null) {
                return;
            }
            GetUploadBean.ResultBean resultBean = bean.getResult();
            Map<String, String> map = new HashMap<>();
            if ("1".equals(resultBean.getCode())) {
                GetUploadBean.ResultBean.PicParam picParam = resultBean.getPicParam();
                map.put("time", picParam.getTime());
                map.put("origin", picParam.getOrigin());
                map.put("securecode", picParam.getSecurecode());
                map.put("fileServerUrl", picParam.getFileServerUrl());
                // The upload runs on its own thread, which reads filePath and the activity's
                // callbacks back from this object.
                new UploadThread(this, map).start();
            }
        }catch (Exception e){
            e.printStackTrace();
            LoadingDialog.dismiss(this.activity);
            Toast.makeText(this.activity.getApplicationContext(), R.string.revenue_head_upload_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
