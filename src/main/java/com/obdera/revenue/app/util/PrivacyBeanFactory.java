/*
 * Builds a new list of four PrivacyBean entries in a fixed order: camera, microphone, storage and
 * phone state. Each entry pairs a display name with the Android permission string it describes.
 */
package com.obdera.revenue.app.util;

import android.Manifest;
import android.content.Context;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.entity.PrivacyBean;

import java.util.ArrayList;

public class PrivacyBeanFactory {
    public static ArrayList<PrivacyBean> buildPrivacyList(Context context){
        ArrayList<PrivacyBean> privacyBeans = new ArrayList<PrivacyBean>();

        PrivacyBean bean = new PrivacyBean();
        // The name is the app name string followed directly by the permission description, with no
        // separator, so any spacing must come from the resources themselves.
        bean.setPrivacyName(context.getResources().getString(R.string.app_name_app) + context.getResources().getString(R.string.app_privacy_camera));
        // The rule holds a permission constant string, so callers can pass it straight to
        // permission checks or requests.
        bean.setPrivacyRule(Manifest.permission.CAMERA);
        privacyBeans.add(bean);

        PrivacyBean bean2 = new PrivacyBean();
        bean2.setPrivacyName(context.getResources().getString(R.string.app_name_app) + context.getResources().getString(R.string.app_privacy_mike));
        bean2.setPrivacyRule(Manifest.permission.RECORD_AUDIO);
        privacyBeans.add(bean2);

        PrivacyBean bean3 = new PrivacyBean();
        bean3.setPrivacyName(context.getResources().getString(R.string.app_name_app) + context.getResources().getString(R.string.app_privacy_write_storage));
        bean3.setPrivacyRule(Manifest.permission.READ_EXTERNAL_STORAGE);
        privacyBeans.add(bean3);

        PrivacyBean bean4 = new PrivacyBean();
        bean4.setPrivacyName(context.getResources().getString(R.string.app_name_app) + context.getResources().getString(R.string.app_privacy_phone_info));
        bean4.setPrivacyRule(Manifest.permission.READ_PHONE_STATE);
        privacyBeans.add(bean4);

        // A new list is built on every call, so a caller can modify it without affecting other
        // callers.
        return privacyBeans;
    }
}
