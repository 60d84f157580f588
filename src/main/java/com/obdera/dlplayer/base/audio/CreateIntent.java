package com.obdera.dlplayer.base.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

public class CreateIntent {
    /**
     * 转换为显式的Intent，防止出现隐式Intent不安全的问题
     *
     * @param context 上下文
     * @param intent  原始隐式Intent
     * @return 显式Intent，无法解析到服务时返回null
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent intent) {
        // The first matching service of this app is taken. The copy keeps the action and extras, and only the
        // component is added.
        ResolveInfo info = context.getPackageManager().resolveService(
                new Intent(intent).setPackage(context.getPackageName()), 0);
        if (info == null) {
            return null;
        }
        ServiceInfo serviceInfo = info.serviceInfo;
        String packageName = serviceInfo.packageName;
        String className = serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent explicitIntent = new Intent(intent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }
}
