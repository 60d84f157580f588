/*
 * Shows a live practice question in a popup as a single or multiple choice with up to six options,
 * runs a clock of the time since the question was published, and submits the chosen answers. bind
 * takes a PracticeInfo, records its option count and type, resets the option views through
 * updateOptionsLayout, and starts a one-second timer whose result is posted to the UI thread;
 * dismissing the popup cancels the timer. Option clicks go to selectSingleOption for types 0 and
 * 1, which keeps selectedIndex, or to setMultiChecked for type 2, which keeps selectedOptions;
 * either one enables submit. Submit checks the network, dismisses, and hands both option positions
 * and option ids to PracticeManager. bind relies on the views that initViews looks up.
 */
package app.live.practice.question;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.live.callback.PracticeManager;
import app.helper.SlideAnimations;
import app.helper.TimeUtil2;
import com.obdera.live.component.base.view.BasePopupWindow2;

import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.util.NetworkUtils;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述： 答题popwindow
 */

public class PracticeQuestionView extends BasePopupWindow2 {

    private ImageView closeButton;
    private LinearLayout selectLayout;
    private TextView typeDesc;
    private TextView timerText;
    /**
     * Question last passed to bind; the submit handler reads its options and id from here.
     */
    PracticeInfo practiceInfo;
    /**
     * Replaced on every bind; the old timer and task are cancelled on rebind and on dismiss, so
     * one clock at most writes timerText.
     */
    Timer refreshTimer;
    TimerTask refreshTask;
    /**
     * Shown only when a submit tap finds no network; hidden again by bind or by a later submit
     * that finds the network up.
     */
    private TextView networkError;

    //选项数量
    private int optionCount;
    //选项类型
    private int questionType;
    //单选选中的index
    private int selectedIndex = -1;
    //多选选中的选项
    private ArrayList<String> selectedOptions = new ArrayList<>();

    private RadioGroup singleChoiceGroup;
    private LinearLayout multiChoiceLayout;
    /**
     * Six option rows in position order, index 0 to 5; rows at or beyond optionCount are hidden by
     * updateOptionsLayout.
     */
    private ArrayList<RelativeLayout> singleSelectLayouts;
    private RelativeLayout singleSelectLayout0;
    private RelativeLayout singleSelectLayout1;
    private RelativeLayout singleSelectLayout2;
    private RelativeLayout singleSelectLayout3;
    private RelativeLayout singleSelectLayout4;
    private RelativeLayout singleSelectLayout5;
    private ArrayList<RelativeLayout> multiSelectLayouts;
    private RelativeLayout multiSelectLayout0;
    private RelativeLayout multiSelectLayout1;
    private RelativeLayout multiSelectLayout2;
    private RelativeLayout multiSelectLayout3;
    private RelativeLayout multiSelectLayout4;
    private RelativeLayout multiSelectLayout5;

    /**
     * The button, row, box and sign lists are filled in the same order, so index i names the same
     * option position in each of them.
     */
    private ArrayList<RadioButton> singleChoiceButtons;
    private RadioButton singleChoiceButton0;
    private RadioButton singleChoiceButton1;
    private RadioButton singleChoiceButton2;
    private RadioButton singleChoiceButton3;
    private RadioButton singleChoiceButton4;
    private RadioButton singleChoiceButton5;

    private ArrayList<CheckBox> multiChoiceBoxes;
    private CheckBox multiChoiceBox0;
    private CheckBox multiChoiceBox1;
    private CheckBox multiChoiceBox2;
    private CheckBox multiChoiceBox3;
    private CheckBox multiChoiceBox4;
    private CheckBox multiChoiceBox5;

    /**
     * Markers shown beside a chosen option; their visibility is set together with the check state.
     */
    private ImageView singleSelectSign0;
    private ImageView singleSelectSign1;
    private ImageView singleSelectSign2;
    private ImageView singleSelectSign3;
    private ImageView singleSelectSign4;
    private ImageView singleSelectSign5;
    private ArrayList<ImageView> singleSelectSigns;

    private ImageView multiSelectSign0;
    private ImageView multiSelectSign1;
    private ImageView multiSelectSign2;
    private ImageView multiSelectSign3;
    private ImageView multiSelectSign4;
    private ImageView multiSelectSign5;
    private ArrayList<ImageView> multiSelectSigns;

    /**
     * Disabled by bind and on submit; enabled only once a selection exists.
     */
    private Button submitButton;


    public PracticeQuestionView(Context context) {
        super(context);
    }

    @Override
    protected Animation createShowAnimation() {
        return SlideAnimations.enterAnimation();
    }

    @Override
    protected Animation createDismissAnimation() {
        return SlideAnimations.exitAnimation();
    }


    @Override
    protected void initViews() {
        // Looks up every view by id and groups the per-option views into lists indexed by option
        // position, so the helpers can reach any option by number.
        closeButton = (ImageView) findView(IdRes2.qs_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectLayout = (LinearLayout) findView(IdRes2.qs_select_layout);
        typeDesc = (TextView) findView(IdRes2.choose_type_desc);

        timerText = (TextView) findView(IdRes2.timer);
        networkError = (TextView) findView(IdRes2.network_error);

        singleChoiceGroup = (RadioGroup) findView(IdRes2.rg_qs_multi);
        singleChoiceButton0 = (RadioButton) findView(IdRes2.rb_multi_0);
        singleChoiceButton1 = (RadioButton) findView(IdRes2.rb_multi_1);
        singleChoiceButton2 = (RadioButton) findView(IdRes2.rb_multi_2);
        singleChoiceButton3 = (RadioButton) findView(IdRes2.rb_multi_3);
        singleChoiceButton4 = (RadioButton) findView(IdRes2.rb_multi_4);
        singleChoiceButton5 = (RadioButton) findView(IdRes2.rb_multi_5);
        multiChoiceLayout = (LinearLayout) findView(IdRes2.ll_qs_checkboxs);
        multiChoiceBox0 = (CheckBox) findView(IdRes2.cb_multi_0);
        multiChoiceBox1 = (CheckBox) findView(IdRes2.cb_multi_1);
        multiChoiceBox2 = (CheckBox) findView(IdRes2.cb_multi_2);
        multiChoiceBox3 = (CheckBox) findView(IdRes2.cb_multi_3);
        multiChoiceBox4 = (CheckBox) findView(IdRes2.cb_multi_4);
        multiChoiceBox5 = (CheckBox) findView(IdRes2.cb_multi_5);
        singleSelectLayouts = new ArrayList<>();
        singleSelectLayout0 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_0);
        singleSelectLayout1 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_1);
        singleSelectLayout2 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_2);
        singleSelectLayout3 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_3);
        singleSelectLayout4 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_4);
        singleSelectLayout5 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_5);
        multiSelectLayouts = new ArrayList<>();
        multiSelectLayout0 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_0);
        multiSelectLayout1 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_1);
        multiSelectLayout2 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_2);
        multiSelectLayout3 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_3);
        multiSelectLayout4 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_4);
        multiSelectLayout5 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_5);

        singleSelectLayouts.add(singleSelectLayout0);
        singleSelectLayouts.add(singleSelectLayout1);
        singleSelectLayouts.add(singleSelectLayout2);
        singleSelectLayouts.add(singleSelectLayout3);
        singleSelectLayouts.add(singleSelectLayout4);
        singleSelectLayouts.add(singleSelectLayout5);
        multiSelectLayouts.add(multiSelectLayout0);
        multiSelectLayouts.add(multiSelectLayout1);
        multiSelectLayouts.add(multiSelectLayout2);
        multiSelectLayouts.add(multiSelectLayout3);
        multiSelectLayouts.add(multiSelectLayout4);
        multiSelectLayouts.add(multiSelectLayout5);

        singleChoiceButtons = new ArrayList<>();
        singleChoiceButtons.add(singleChoiceButton0);
        singleChoiceButtons.add(singleChoiceButton1);
        singleChoiceButtons.add(singleChoiceButton2);
        singleChoiceButtons.add(singleChoiceButton3);
        singleChoiceButtons.add(singleChoiceButton4);
        singleChoiceButtons.add(singleChoiceButton5);

        multiChoiceBoxes = new ArrayList<>();
        multiChoiceBoxes.add(multiChoiceBox0);
        multiChoiceBoxes.add(multiChoiceBox1);
        multiChoiceBoxes.add(multiChoiceBox2);
        multiChoiceBoxes.add(multiChoiceBox3);
        multiChoiceBoxes.add(multiChoiceBox4);
        multiChoiceBoxes.add(multiChoiceBox5);

        // Each radio button passes its fixed position to selectSingleOption, which unchecks every
        // button and then checks one, so only one stays selected without relying on the
        // RadioGroup.
        singleChoiceButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSingleOption(0);
            }
        });
        singleChoiceButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSingleOption(1);
            }
        });
        singleChoiceButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSingleOption(2);
            }
        });
        singleChoiceButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSingleOption(3);
            }
        });
        singleChoiceButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSingleOption(4);
            }
        });
        singleChoiceButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSingleOption(5);
            }
        });
        // These listeners fire on programmatic changes too, so when initPopupSize unchecks a
        // checked box, setMultiChecked removes that position and updates the submit button.
        multiChoiceBox0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setMultiChecked(0, isChecked);
            }
        });
        multiChoiceBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setMultiChecked(1, isChecked);
            }
        });
        multiChoiceBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setMultiChecked(2, isChecked);
            }
        });
        multiChoiceBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setMultiChecked(3, isChecked);
            }
        });
        multiChoiceBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setMultiChecked(4, isChecked);
            }
        });
        multiChoiceBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setMultiChecked(5, isChecked);
            }
        });

        singleSelectSign0 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_0);
        singleSelectSign1 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_1);
        singleSelectSign2 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_2);
        singleSelectSign3 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_3);
        singleSelectSign4 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_4);
        singleSelectSign5 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_5);
        multiSelectSign0 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_0);
        multiSelectSign1 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_1);
        multiSelectSign2 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_2);
        multiSelectSign3 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_3);
        multiSelectSign4 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_4);
        multiSelectSign5 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_5);
        singleSelectSigns = new ArrayList<>();
        singleSelectSigns.add(singleSelectSign0);
        singleSelectSigns.add(singleSelectSign1);
        singleSelectSigns.add(singleSelectSign2);
        singleSelectSigns.add(singleSelectSign3);
        singleSelectSigns.add(singleSelectSign4);
        singleSelectSigns.add(singleSelectSign5);
        multiSelectSigns = new ArrayList<>();
        multiSelectSigns.add(multiSelectSign0);
        multiSelectSigns.add(multiSelectSign1);
        multiSelectSigns.add(multiSelectSign2);
        multiSelectSigns.add(multiSelectSign3);
        multiSelectSigns.add(multiSelectSign4);
        multiSelectSigns.add(multiSelectSign5);

        submitButton = (Button) findView(IdRes2.btn_qs_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //无网络
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    networkError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    networkError.setVisibility(View.GONE);
                }
                // Disabled before anything is sent, so a second tap is ignored.
                submitButton.setEnabled(false);
                dismiss();

                //选中的选项number
                ArrayList<Integer> selectOptionNumberList;
                //选中的选项id
                ArrayList<String> selectOptionIdList;
                //单选
                if (questionType == 0 || questionType == 1) {
                    // The id list gets only the option whose position equals selectedIndex, and
                    // the number list gets selectedIndex itself; e.g. selectedIndex 2 with four
                    // options sends numbers [2] and ids [id of option 2]. If selectedIndex is -1,
                    // no id matches and numbers is [-1].
                    if (practiceInfo != null && !ListUtils.isEmpty(practiceInfo.getOptions())) {
                        selectOptionNumberList = new ArrayList<>();
                        selectOptionIdList = new ArrayList<>();
                        for (int i = 0; i < practiceInfo.getOptions().size(); i++) {
                            if (selectedIndex == i) {
                                selectOptionIdList.add(practiceInfo.getOptions().get(i).getId());
                            }
                        }
                        selectOptionNumberList.add(selectedIndex);
                        //发送answer
                        PracticeManager.getInstance().submitAnswerNumbers(practiceInfo.getId(), selectOptionNumberList);
                        PracticeManager.getInstance().submitAnswerIds(practiceInfo.getId(), selectOptionIdList);
                    }
                }
                //多选
                else if (questionType == 2) {
                    // A multiple choice needs at least one ticked box; otherwise a toast is shown
                    // and nothing is sent.
                    if (ListUtils.getSize(selectedOptions) < 1){
                        MyToast.show(context, StringIds.live_first_choose_choice);
                        return;
                    }
                    if (practiceInfo != null && !ListUtils.isEmpty(practiceInfo.getOptions())) {
                        selectOptionIdList = new ArrayList<>();
                        selectOptionNumberList = new ArrayList<>();
                        // Walks options in position order, so both lists come out sorted whatever
                        // order the boxes were ticked in; e.g. ticking 3 then 0 sends numbers [0,
                        // 3]. Stored positions at or beyond the option count are never matched.
                        for (int j = 0; j < ListUtils.getSize(practiceInfo.getOptions()); j++) {
                            if (selectedOptions.contains(String.valueOf(j))) {
                                selectOptionIdList.add(practiceInfo.getOptions().get(j).getId());
                                selectOptionNumberList.add(j);
                            }
                        }
                        PracticeManager.getInstance().submitAnswerNumbers(practiceInfo.getId(), selectOptionNumberList);
                        PracticeManager.getInstance().submitAnswerIds(practiceInfo.getId(), selectOptionIdList);
                    }
                }
            }
        });
    }

    /**
     * 清除多选的全部选中状态
     */
    private void initPopupSize() {
        // Unchecks every box and hides every multi-choice marker. A box that was checked fires its
        // listener, which drops its position from selectedOptions and may disable submit.
        if (!ListUtils.isEmpty(multiChoiceBoxes)) {
            for (CheckBox checkBox : multiChoiceBoxes) {
                checkBox.setChecked(false);
            }
        }
        if (!ListUtils.isEmpty(multiSelectSigns)) {
            for (ImageView selectSign : multiSelectSigns) {
                selectSign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 清除单选的全部选中状态
     */
    private void clearSingleSelection() {
        // Unchecks every radio button and hides every single-choice marker; selectedIndex is left
        // for the caller to set.
        if (!ListUtils.isEmpty(singleChoiceButtons)) {
            for (RadioButton radioButton : singleChoiceButtons) {
                radioButton.setChecked(false);
            }
        }
        if (!ListUtils.isEmpty(singleSelectSigns)) {
            for (ImageView imageView : singleSelectSigns) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout the base popup inflates; every id looked up in initViews must exist in it.
        return LayoutRes2.practice_layout;
    }


    /**
     * 选项数量及类型初始化
     */
    private void updateOptionsLayout() {
        // Types 0 and 1 share the single-choice panel, type 2 uses the check-box panel; any other
        // type only makes selectLayout visible and leaves both panels as they were. Rows are shown
        // for positions below optionCount, e.g. optionCount 4 shows rows 0 to 3 and hides 4 and 5;
        // a count above six still shows only the six rows.
        selectLayout.setVisibility(View.VISIBLE);
        switch (questionType) {
            case 0://单选
            case 1://单选
                typeDesc.setText(StringIds.live_single_choice);
                // Cleared so a selection from an earlier question cannot carry over to this one.
                selectedIndex = -1;
                clearSingleSelection();
                singleChoiceGroup.setVisibility(View.VISIBLE);
                multiChoiceLayout.setVisibility(View.GONE);
                for (int i = 0; i < singleSelectLayouts.size(); i++) {
                    RelativeLayout singleChoice = singleSelectLayouts.get(i);
                    if (i < optionCount) {
                        singleChoice.setVisibility(View.VISIBLE);
                    } else {
                        singleChoice.setVisibility(View.GONE);
                    }
                }
                break;
            case 2://多选
                typeDesc.setText(StringIds.live_multiple_choice);
                // A fresh list is made before the boxes are unchecked, so the listener removals
                // that follow find nothing to remove.
                selectedOptions = new ArrayList<>();
                initPopupSize();
                singleChoiceGroup.setVisibility(View.GONE);
                multiChoiceLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < multiSelectLayouts.size(); i++) {
                    RelativeLayout multiChoice = multiSelectLayouts.get(i);
                    if (i < optionCount) {
                        multiChoice.setVisibility(View.VISIBLE);
                    } else {
                        multiChoice.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


    /**
     * 选中单选选项
     */
    private void selectSingleOption(int index) {
        // index must be 0 to 5, the range of the button and sign lists. All others are cleared
        // first so one button and one marker stay shown.
        clearSingleSelection();
        this.selectedIndex = index;
        singleChoiceButtons.get(index).setChecked(true);
        singleSelectSigns.get(index).setVisibility(View.VISIBLE);
        // Any single-choice selection is enough to allow submitting.
        submitButton.setEnabled(true);
    }

    /**
     * A null info is ignored and the previous question stays bound. The options list must not be
     * null, since its size is read directly; type decides which panel updateOptionsLayout shows.
     */
    public void bind(final PracticeInfo info) {
        if (info == null) {
            return;
        }
        practiceInfo = info;
        optionCount = info.getOptions().size();
        questionType = info.getType();

        // Starts disabled; a selection callback enables it.
        submitButton.setEnabled(false);
        networkError.setVisibility(View.GONE);
        updateOptionsLayout();

        // Cancels the clock of a previous bind so two tasks never update the same text.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // TimerTask runs on the timer's background thread, so the time is taken here
                    // and the text update is posted to the view's UI thread.
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Publish time is parsed on every tick with this pattern in the device's
                    // default time zone; on a ParseException the stack trace is printed and the
                    // text keeps its last value.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    final Date pubDate = format.parse(info.getPublishTime());
                    if (timerText != null) {
                        timerText.post(new Runnable() {
                            @Override
                            public void run() {
                                // The elapsed time is the current time minus the parsed publish
                                // time; e.g. published at 12:00:00 and now 12:01:05 gives 65000 ms
                                // to formatDuration.
                                timerText.setText(TimeUtil2.formatDuration(currentTimeMillis - pubDate.getTime()));
                            }
                        });
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };
        // First run without delay, then once every 1000 ms until cancelled.
        refreshTimer.schedule(refreshTask, 0, 1000);
        // Set again on every bind; dismissing stops both the task and the timer thread, so the
        // clock does not keep running after the popup closes.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (refreshTask != null){
                    refreshTask.cancel();
                }
                if (refreshTimer != null){
                    refreshTimer.cancel();
                }
            }
        });
    }

    /**
     * 设置多选的选项状态
     */
    private void setMultiChecked(int i, boolean isChecked) {
        // Positions are kept as strings, e.g. box 3 as "3". The contains check keeps each position
        // at most once even if the listener fires twice.
        if (isChecked) {
            if (!selectedOptions.contains(String.valueOf(i))) {
                selectedOptions.add(String.valueOf(i));
            }
            multiSelectSigns.get(i).setVisibility(View.VISIBLE);
        } else {
            if (selectedOptions.contains(String.valueOf(i))) {
                // With a String argument, remove takes the Object overload and drops the entry
                // equal to "3", not the element at index 3.
                selectedOptions.remove(String.valueOf(i));
            }
            multiSelectSigns.get(i).setVisibility(View.GONE);
        }

        // Submit is enabled exactly while at least one box is ticked.
        if (selectedOptions.size() > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

}
