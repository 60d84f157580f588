/*
 * Builds a personal-center screen entirely in code: a vertical LinearLayout inside a ScrollView,
 * which onCreateView fills in a fixed order with a header, six icon menu rows, a settings row and
 * a logout row. Menu rows are dispatched by their child index, so the order of the texts and icons
 * arrays must match the switch in setItemClickListeners and the getChildAt(0) and getChildAt(5)
 * lookups. onResume refreshes the signature, avatar and logout-row visibility from PageExtra
 * whenever the fragment becomes visible, using views stored in fields during onCreateView. Logging
 * out clears the PageExtra session, stops DownloadService and starts LoginActivity in a new task.
 */
package com.obdera.revenue.phone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obdera.dlbizplayer.R;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dldownload.download.down.DownloadService;
import com.obdera.dlupdate.UpdateChecker;
import com.obdera.dlupdate.UpdateListener;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.app.util.DisplayUtil;
import com.obdera.revenue.app.util.ImageUtil2;
import com.obdera.revenue.app.util.MobclickClickListener;
import com.obdera.revenue.app.util.ToastUtil2;

import com.obdera.revenue.course.data.ExitDialog;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.AboutActivity;
import com.obdera.revenue.phone.ui.LoginActivity;
import com.obdera.revenue.phone.ui.PersonalInfoActivity;
import com.obdera.revenue.phone.ui.PrivacySettingActivity;
import com.obdera.revenue.phone.ui.SettingMainActivity;
import com.obdera.revenue.phone.ui.widget.CircleImageView;
import com.obdera.revenue.prepare.ui.X5WebActivity;

public class PersonalFragment extends Fragment {
    /**
     * Created in addExitButton; onResume shows it only while PageExtra reports a logged-in user.
     */
    LinearLayout exitLayout;
    LinearLayout menuLayout;
    /**
     * Vertical column that every add method appends to, so it must exist (createRootLayout) before
     * any of them runs.
     */
    LinearLayout mainLayout;
    /**
     * The view returned from onCreateView; it wraps mainLayout.
     */
    ScrollView scrollView;
    private CircleImageView avatarView;
    /**
     * Red point on the check-update row, made visible only when AppPreferences.isUpdate() is true
     * at the time the rows are built.
     */
    private ImageView updateBadge;
    /**
     * Kept as a field because onResume rewrites its text on every resume.
     */
    private TextView signText;


    /**
     * Appends the logout row: full width, 150 pixels high, with 50dp above and 30dp below. A click
     * only opens ExitDialog; logout runs solely from the dialog's exit callback.
     */
    private void addExitButton() {
        exitLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 150);
        params.topMargin = DisplayUtil.dpToPx(getActivity(), 50.0f);
        params.bottomMargin = DisplayUtil.dpToPx(getActivity(), 30.0f);
        exitLayout.setLayoutParams(params);
        exitLayout.setClickable(true);
        exitLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(getActivity());
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setText("退出当前账号");
        tv.setGravity(Gravity.CENTER);
        exitLayout.addView(tv);
        exitLayout.setGravity(Gravity.CENTER);
        exitLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mainLayout.addView(exitLayout);

        exitLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ExitDialog exitDialog = new ExitDialog(getActivity());

                        exitDialog.show();
                        exitDialog.exit(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The session is cleared and LoginActivity started before the
                                // dialog is dismissed.
                                logout();
                                exitDialog.dismiss();
                            }
                        });
                    }
                }
        );
    }


    /**
     * Inflates header_personal as the next child of mainLayout. The name shows the stored full
     * name for the current uid; when that is null or empty (TextUtils.isEmpty covers both), it
     * falls back to the uid itself.
     */
    private void addHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_personal, null);
        mainLayout.addView(view);

        TextView back = view.findViewById(R.id.tv_back);
        // Kept in a field so onResume can reload the avatar after returning from
        // PersonalInfoActivity.
        avatarView = view.findViewById(R.id.iv_avatar);


        RelativeLayout profileLayout = view.findViewById(R.id.rl_profile);
        TextView name = view.findViewById(R.id.tv_name);
        signText = view.findViewById(R.id.tv_sign);

        if (TextUtils.isEmpty(AppPreferences.getInstance().getFullName(PageExtra.getUid())))
            name.setText(PageExtra.getUid());
        else
            name.setText(AppPreferences.getInstance().getFullName(PageExtra.getUid()));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Must run first in onCreateView, because every later step appends to mainLayout and the
     * ScrollView already holds it.
     */
    private void createRootLayout() {
        mainLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));


        scrollView = new ScrollView(getActivity());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(mainLayout);
    }

    /**
     * Appends the settings row after the six menu rows. It hides the row's own bottom line and
     * adds a 1-pixel divider with zero top margin in its place.
     */
    private void addSettingItem() {
        View menu = View.inflate(getActivity(),
                R.layout.item_menu_with_icon, null);
        TextView tv = menu.findViewById(R.id.rd_menu_item_name);
        tv.setText("设置");
        tv.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.ic_setting),
                null, null, null);
        mainLayout.addView(menu);
        menu.findViewById(R.id.view_bottom_line).setVisibility(View.INVISIBLE);

        mainLayout.addView(createDivider(0));


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(SettingMainActivity.class);
            }
        });
    }

    // 退出操作，1、清除session 2、重新登录
    private void logout() {
        // clearSession and the login screen need a Context; the application's is used when the
        // fragment is detached.
        Context context = getActivity() != null ? getActivity() : BaseVolleyApplication.appContext;
        // Session state is reset before the login screen starts, so that screen sees a logged-out
        // PageExtra.
        clearSession(context);
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when context is the application context, since a
        // non-activity context cannot start an activity without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, so older devices keep the default status
            // bar.
            return;
        }
        Window window = getActivity().getWindow();
        // Removing the translucent flag and enabling system-bar background drawing is what lets
        // the colour set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getActivity().getResources().getColor(R.color.color_00A3FC));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createRootLayout();
        addHeader();

        addMenuItems();
        addSettingItem();

        addExitButton();

        return scrollView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        signText.setText(PageExtra.getSign());
        ImageUtil2.loadUserAvatar(getActivity(), avatarView);
        if (PageExtra.isLogin()) {
            exitLayout.setVisibility(View.VISIBLE);
        } else {
            exitLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds six rows in which index i ties together icons[i], texts[i] and case i in
     * setItemClickListeners; inserting or reordering an entry shifts every later action and the
     * badge lookup.
     */
    private void addMenuItems() {
        menuLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setLayoutParams(params);
        mainLayout.addView(menuLayout);

        int[] icons = new int[]{
                R.mipmap.ic_suggestion,
                R.mipmap.ic_about,
                R.mipmap.ic_policy,
                R.mipmap.ic_privacy,
                R.mipmap.ic_permission_explain,
                R.mipmap.ic_check_update
        };

        String texts[] = new String[]{"问题反馈", "关于我们",
                "隐私政策", "隐私设置",
                "权限说明", "检测更新"};

        for (int i = 0; i < texts.length; i++) {
            View menu = View.inflate(getActivity(),
                    R.layout.item_menu_with_icon, null);
            menuLayout.addView(menu);

            TextView textView = menu.findViewById(R.id.rd_menu_item_name);
            textView.setText(texts[i]);
            textView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(icons[i]),
                    null, null, null);

        }

        // Called only after all rows exist, because it attaches listeners to the children present
        // at that moment.
        setItemClickListeners(menuLayout);

        // Child 5 is the check-update row. The badge is only ever made visible here, never hidden,
        // so it reflects the flag as it was when the view was built.
        updateBadge = ((ImageView) menuLayout.getChildAt(5).findViewById(R.id.red_point));
        if (AppPreferences.getInstance().isUpdate()) {
            updateBadge.setVisibility(View.VISIBLE);
        }

        // 问题反馈一项显示客服电话
        TextView textView = menuLayout.getChildAt(0).findViewById(R.id.tv_suggestion);
        // The same service_phone string is what case 0 dials.
        textView.setText(getString(R.string.service_phone));
        textView.setVisibility(View.VISIBLE);


    }

    /**
     * Returns a full-width, 1-pixel grey line; topMargin is in pixels.
     */
    private View createDivider(int topMargin) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.parseColor("#cccccc"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        params.topMargin = topMargin;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Static so it can be called without a fragment instance. It empties sid and uid, clears the
     * login and third-party flags, then stops DownloadService; any exception from stopping is
     * printed and swallowed, so logout still proceeds.
     */
    public static void clearSession(Context context) {
        PageExtra.setSid("");
        PageExtra.setUid("");
        PageExtra.setLogin(false);
        PageExtra.setIsThird(false);

        try {
            Intent intent = new Intent(context, DownloadService.class);
            context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startActivityOf(Class<?> clz) {
        getActivity().startActivity(new Intent(getActivity(), clz));
    }

    /**
     * Each iteration captures its own final index. For example, tapping the third row (index 2)
     * opens X5WebActivity titled with the privacy-policy label. MobclickClickListener's own
     * onClick runs after the selected action.
     */
    private void setItemClickListeners(LinearLayout parent) {

        for (int i = 0; i < parent.getChildCount(); i++) {
            final int index = i;
            parent.getChildAt(i).setOnClickListener(new MobclickClickListener(getActivity()) {
                @Override
                public void onClick(View view) {
                    Logger.e("AAA","index" + index);
                    switch (index) {
                        case 0:
                            dialPhone(getActivity(), getResources().getString(R.string.service_phone));
                            break;
                        case 1:
                            Intent intent = new Intent(getActivity(), AboutActivity.class);
                            intent.putExtra("title", "关于我们");
                            getActivity().startActivity(intent);
                            break;
                        case 2: //隐私政策
                            Intent intentJump = new Intent(getActivity(), X5WebActivity.class);
                            intentJump.putExtra("theme", "隐私政策");
                            // With a network available, the page path comes from the
                            // PRIVACY_POLICY config key; offline it comes from the policy key
                            // instead.
                            if (NetUtil.detectAvailable(getActivity()))
                                intentJump.putExtra("filepath", BaseConfig.getInstance().getConfig().getProperty("PRIVACY_POLICY"));
                            else
                                intentJump.putExtra("filepath", BaseConfig.getInstance().getConfig().getProperty("policy"));
                            startActivity(intentJump);
                            break;
                        case 3: //隐私设置
                            Intent privacyIntent =
                                    new Intent(getActivity(), PrivacySettingActivity.class);
                            startActivity(privacyIntent);
                            break;
                        case 4:
                            Intent permissionExplainIntent =
                                    new Intent(getActivity(), X5WebActivity.class);
                            permissionExplainIntent.putExtra("theme", "权限说明");
                            permissionExplainIntent.putExtra("filepath",
                                    BaseConfig.getInstance().getConfig().getProperty("PRIVACY_INTRODUCE"));
                            startActivity(permissionExplainIntent);
                            break;
                        case 5:
                            checkUpdate();
                            break;
                        default:
                            break;
                    }
                    super.onClick(view);
                }
            });
        }
    }


    /**
     * Offline, it only shows a network-error toast and leaves the update flag alone. Online, it
     * resets the flag to false, and the listener sets it true on onNeedUpdate or false on
     * onNoUpdate. updateBadge is not touched here, because its visibility is set only in
     * addMenuItems.
     */
    private void checkUpdate() {
        if (NetUtil.detectAvailable(getActivity())) {
            AppPreferences.getInstance().setUpdate(false);
            final UpdateChecker versionUpdate = new UpdateChecker(getActivity(), "setting");
            versionUpdate.setThemeColor(getResources().getColor(R.color.color_0096FF));
            versionUpdate.setIconRes(R.mipmap.app_icon);
            versionUpdate.check(new UpdateListener() {

                @Override
                public void onNoUpdate() {
                    Logger.i(PersonalFragment.class.getSimpleName(), "不需要升级");
                    AppPreferences.getInstance().setUpdate(false);
                }

                @Override
                public void onNeedUpdate() {
                    Logger.i(PersonalFragment.class.getSimpleName(), "需要升级，走异步升级流程");
                    AppPreferences.getInstance().setUpdate(true);
                }

                @Override
                public void onDownloaded() {
                }
            });

        } else {
            ToastUtil2.showToast(getActivity(), ToastUtil2.ToastType.WARNING, R.string.network_error);
        }
    }

    /**
     * Tries ACTION_DIAL with a tel: URI first. If starting that throws, for instance when no app
     * handles it, it retries with ACTION_VIEW. If that also throws, it shows the dial_phone_error
     * text followed by the number. NEW_TASK allows a non-activity context.
     */
    public void dialPhone(@NonNull Context context, String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                MyToast.show(context, context.getResources().getString(R.string.dial_phone_error) + phone);
            }
        }
    }
}
