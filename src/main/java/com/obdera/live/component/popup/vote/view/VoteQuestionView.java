/*
 * Shows a quiz popup in two phases: a question phase where the viewer picks one option by radio
 * button or several by checkbox, and a result phase that shows the viewer's answer, the correct
 * answer and per-option statistics. A caller starts a question with moveWindow, which records the
 * option count, vote type and start time and lays out the matching controls. The submit button
 * passes the chosen indices to the VoteSubmitListener and closes the popup. setVoteResult then
 * copies the given result into the held VoteResult together with the submitted answer and elapsed
 * seconds, and showResult switches to the summary layout and notifies the VoteResultListener.
 * Selection state (selectedIndex, selectedAnswers, answerSubmitted) carries over between the
 * phases, so a viewer answer is reported only if submit ran after the last moveWindow.
 */
package com.obdera.live.component.popup.vote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.color.ColorRes2;
import app.color.DrawableRes2;
import app.color.IdRes2;
import app.color.LayoutIds;
import app.color.StringIds;
import app.helper.SlideAnimations;
import app.log.Logger2;
import app.vote.VoteResultListener;
import app.vote.VoteSubmitListener;
import app.vote.model.VoteResult;
import app.vote.model.VoteStatistics;
import app.vote.util.VoteUtils;
import live.announce.AnnounceSizeListener;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.live.component.base.view.BasePopupWindow2;
import com.obdera.live.component.popup.vote.adapter.VoteSummaryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class VoteQuestionView extends BasePopupWindow2 {

    /**
     * Icons per option index for the two-option picture result, holding only indices 0 and 1,
     * which is why fillPictureResult is used only when optionCount is 2; used for a correct viewer
     * answer and for marking the correct option.
     */
    private int[] correctIcons = {
            DrawableRes2.qs_pic_option_right_1,
            DrawableRes2.qs_pic_option_wrong_1};
    private CheckBox multiCheckBox0;
    private CheckBox multiCheckBox1;
    private CheckBox multiCheckBox2;
    private CheckBox multiCheckBox3;
    private CheckBox multiCheckBox4;
    private RadioGroup multiChoiceGroup;
    private RadioButton multiRadio0;
    private RadioButton multiRadio1;
    private RadioButton multiRadio2;
    private RadioButton multiRadio3;
    private RadioButton multiRadio4;
    private ImageView singleSign0;
    private ImageView singleSign1;
    private ImageView singleSign2;
    private ImageView singleSign3;
    private ImageView singleSign4;
    private ImageView multiSign0;
    private ImageView multiSign1;
    private ImageView multiSign2;
    private ImageView multiSign3;
    private ImageView multiSign4;
    private TextView resultTitleView;
    private TextView userResultView;
    private TextView voteCountView;
    /**
     * Counterpart of correctIcons, used for the viewer's answer when it is wrong; also indexed 0
     * or 1 by option.
     */
    private int[] wrongIcons = {
            DrawableRes2.qs_pic_option_right_0,
            DrawableRes2.qs_pic_option_wrong_0};
    /**
     * Chosen option indices as decimal strings ("0" to "4"); toggleMultiOption keeps each index at
     * most once, and a single-choice submit replaces the content with the one chosen index.
     */
    private ArrayList<String> selectedAnswers;
    /**
     * Set in showResult by exact string comparison of the user answer with the correct option;
     * decides the colour and icon of the viewer's answer.
     */
    private boolean isCorrect;
    /**
     * Parsed correct options handed to the summary adapter; replaced by an empty array when
     * parsing returns null.
     */
    private String correctOptions[];
    private RadioGroup doubleChoiceGroup;
    private RadioButton doubleRadio0;
    private RadioButton doubleRadio1;
    private ImageView doubleSign0;
    private ImageView doubleSign1;
    private Button submitButton;
    private RelativeLayout singleItem0;
    private RelativeLayout singleItem1;
    private RelativeLayout singleItem2;
    private RelativeLayout singleItem3;
    private RelativeLayout singleItem4;
    private RelativeLayout multiItem0;
    private RelativeLayout multiItem1;
    private RelativeLayout multiItem2;
    private RelativeLayout multiItem3;
    private RelativeLayout multiItem4;
    /**
     * These row, icon and control lists are filled in option order 0 to 4, so a list index equals
     * an option index in every loop and lookup below.
     */
    private ArrayList<RelativeLayout> singleItems;
    private ArrayList<RelativeLayout> multiItems;
    private ArrayList<ImageView> singleSignIcons;
    private ArrayList<ImageView> multiSignIcons;
    private ArrayList<CheckBox> multiCheckBoxes;
    private ArrayList<RadioButton> singleRadios;
    /**
     * Index of the chosen single-choice option, or -1 while nothing is chosen; submit refuses to
     * send a single-choice vote at -1.
     */
    private int selectedIndex;
    private ImageView closeButton;
    private VoteRollingLayout rollingLayout;
    private ImageView selectNav;
    private ImageView summaryNav;
    private LinearLayout selectLayout;
    private LinearLayout summaryLayout;
    private LinearLayout checkBoxLayout;
    private RecyclerView summaryList;
    private VoteSummaryAdapter summaryAdapter;
    private ArrayList<VoteStatistics> voteOptions = new ArrayList<>();
    /**
     * Number of options of the current question; 2 together with voteType 0 selects the two-button
     * layout and the picture result, otherwise it limits how many of the five rows are shown.
     */
    private int optionCount;
    private VoteResult voteResult;
    private VoteResultListener resultListener;
    private VoteSubmitListener submitListener;
    /**
     * When true, the result phase hides the statistics list and the vote count and uses the result
     * title instead of the statistics title.
     */
    private boolean showResultOnly;
    /**
     * Milliseconds at the last moveWindow; 0 means no question was started, and setVoteResult then
     * reports a cost time of 0.
     */
    private long startTime;
    /**
     * 0 uses radio buttons (one answer) and 1 uses checkboxes (several answers); other values
     * leave the input groups as they were, and submit sends nothing before closing. showResult
     * overwrites it from the result.
     */
    private int voteType;
    private boolean answerSubmitted;

    /**
     * selectedIndex starts at -1, so submit before any pick shows the prompt toast; the held
     * VoteResult is created once and refilled by each setVoteResult.
     */
    public VoteQuestionView(Context context, boolean showResultOnly) {
        super(context);
        voteResult = new VoteResult();
        selectedIndex = -1;
        selectedAnswers = new ArrayList<>();
        this.showResultOnly = showResultOnly;
    }

    /**
     * Clears every single-choice radio and check icon, in both the five-row group and the
     * two-button group, and enables submit. Every single-choice pick calls it first, which keeps
     * exactly one option marked and re-enables submit after applyVoteType disabled it.
     */
    private void resetOptions() {
        submitButton.setEnabled(true);
        Iterator<RadioButton> radios = singleRadios.iterator();
        while (radios.hasNext()) {
            radios.next().setChecked(false);
        }

        Iterator<ImageView> singledigns = singleSignIcons.iterator();
        while (singledigns.hasNext()) {
            singledigns.next().setVisibility(View.GONE);
        }

        doubleSign0.setVisibility(View.GONE);
        doubleSign1.setVisibility(View.GONE);
        doubleRadio0.setChecked(false);
        doubleRadio1.setChecked(false);
    }

    /**
     * Empties the held result so that the id, type, counts, correct option, statistics and user
     * answer of an earlier vote do not survive into the next question or result.
     */
    private void resetResult(){
        voteOptions.clear();
        voteResult.setVoteId("");
        voteResult.setVoteType(0);
        voteResult.setAnswerCount(0);
        voteResult.setCorrectOption("");
        voteResult.setStatisics(null);
        voteResult.setAnswerCount(0);
        voteResult.setUserAnswer("");
    }

    /**
     * Builds one line of the form your-answer title plus user answer, two full-width spaces, then
     * correct-answer title plus correct option, and colours the two halves. The second span starts
     * at yourAnswer.length()+1, so the first separator space stays uncoloured: with a 4-character
     * first half, the first span covers 0 to 3 and the second starts at 5.
     */
    private void fillTextResult(){
        String yourAnswer = context.getString(StringIds.live_choose_answer_result_title);
        if(1 == voteType){
            yourAnswer += StringUtil.stringNotNil(voteResult.getUserAnswer()).trim();
        }else{
            yourAnswer += StringUtil.stringNotNil(voteResult.getUserAnswer()).trim();
        }

        String correctAnswer = context.getString(StringIds.live_correct_answer_result_title);
        if(1 == voteType){
            correctAnswer += StringUtil.stringNotNil(voteResult.getCorrectOption()).trim();
        }else{
            correctAnswer += StringUtil.stringNotNil(voteResult.getCorrectOption()).trim();
        }

        String answerResult = yourAnswer + "　　" + correctAnswer;

        SpannableString styledString = new SpannableString(
                answerResult);

        styledString.setSpan(new ForegroundColorSpan(getResultColor()), 0,
                yourAnswer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledString.setSpan(new ForegroundColorSpan(getRightColor()),
                yourAnswer.length()+1, answerResult.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        userResultView.setText(styledString);
    }

    /**
     * Result for a two-option single-choice question: the same two coloured halves as
     * fillTextResult, but the viewer's answer is shown as an option letter, and icons are drawn
     * over the last character of each half. The viewer's index is used only if submit ran after
     * the last moveWindow; otherwise -1 goes to the letter conversion.
     */
    private void fillPictureResult(){
        int answerIndex = answerSubmitted ? selectedIndex : -1;
        String yourAnswer = String.format(context.getString(StringIds.live_choose_answer_result), VoteUtils.toOptionLetter(answerIndex));
        String correctAnswer = StringUtil.stringNotNil(voteResult.getCorrectOption()).trim();
        String resultPrefix = String.format(context.getString(StringIds.live_correct_answer_result), correctAnswer);
        String answerResult = yourAnswer + "　　" + resultPrefix;
        SpannableString styledString = new SpannableString(
                answerResult);

        styledString.setSpan(new ForegroundColorSpan(getResultColor()), 0,
                yourAnswer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledString.setSpan(new ForegroundColorSpan(getRightColor()),
                yourAnswer.length()+1, answerResult.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index -1 (no submit) adds no icon; 0 or 1 picks from the two-entry icon arrays, so this
        // path depends on optionCount being 2.
        if(answerIndex > -1) {
            if (isCorrect) {
                addIconSpan(styledString, correctIcons[answerIndex],
                        yourAnswer.length() - 1);
            } else {
                addIconSpan(styledString, wrongIcons[answerIndex],
                        yourAnswer.length() - 1);
            }
        }

        // The correct option text is turned back into an index; the bounds check skips the icon
        // when the index is unknown (-1) or past the two icons, for example 2.
        int correctIndex = VoteUtils.optionIndex(correctAnswer);
        if(correctIndex > -1 && correctIcons.length > correctIndex) {
            addIconSpan(styledString, correctIcons[correctIndex],
                    answerResult.length() - 1);
        }

        userResultView.setText(styledString);
    }

    /**
     * Switches to the question layout and prepares the input group that matches voteType.
     */
    private void applyVoteType() {
        setResultMode(true);
        if (voteType == 0) {
            selectedIndex = -1;
            resetOptions();
            // Must come after resetOptions, which enables submit; it stays disabled until the
            // first pick, because every pick handler calls resetOptions again.
            submitButton.setEnabled(false);
            // Two options get their own two-button group; the five-row group shows only the first
            // optionCount rows, so an optionCount above 5 still shows five.
            if (optionCount == 2) {
                multiChoiceGroup.setVisibility(View.GONE);
                checkBoxLayout.setVisibility(View.GONE);
                doubleChoiceGroup.setVisibility(View.VISIBLE);
            } else {
                multiChoiceGroup.setVisibility(View.VISIBLE);
                checkBoxLayout.setVisibility(View.GONE);
                doubleChoiceGroup.setVisibility(View.GONE);
                for (int index = 0; index < singleItems.size(); ++index) {
                    RelativeLayout item = singleItems.get(index);
                    if (index < optionCount) {
                        item.setVisibility(View.VISIBLE);
                    } else {
                        item.setVisibility(View.GONE);
                    }
                }
            }
        }else if(1 == voteType) {
            // A fresh list replaces the one from the last question. resetMultiSelection leaves
            // submit enabled, so an empty selection is caught by the toast at submit instead.
            selectedAnswers = new ArrayList<>();
            resetMultiSelection();
            multiChoiceGroup.setVisibility(View.GONE);
            checkBoxLayout.setVisibility(View.VISIBLE);
            doubleChoiceGroup.setVisibility(View.GONE);

            for (int index = 0; index < multiItems.size(); ++index) {
                RelativeLayout item = multiItems.get(index);
                if (index < optionCount) {
                    item.setVisibility(View.VISIBLE);
                } else {
                    item.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showResultView(){
        setResultMode(false);
    }

    /**
     * Switches to the summary layout and fills it from voteResult. voteType is reread from the
     * result, so the layout follows the result's type, while optionCount still comes from
     * moveWindow.
     */
    private void showResult(){
        voteType = voteResult.getVoteType();
        Logger2.printDebug("demo", "voteResult: " + voteResult.toString());
        showResultView();
        correctOptions = VoteUtils.parseOptions(voteResult.getCorrectOption());
        if(null == correctOptions){
            correctOptions = new String[0];
        }
        String userAnswer = StringUtil.stringNotNil(voteResult.getUserAnswer());
        String correctAnswer = StringUtil.stringNotNil(voteResult.getCorrectOption());
        // Exact comparison without the trimming used for display: "A" and "A " count as different,
        // and multiple letters must match in the same order.
        isCorrect = userAnswer.equals(correctAnswer);
        summaryAdapter.setData(voteType, voteResult.getStatisics(), correctOptions);
        if(resultListener != null){
            resultListener.onResult(voteResult);
        }

        voteCountView.setText(String.format(context.getString(StringIds.live_vote_count), voteResult.getAnswerCount()));
        // The picture layout with icons is used only for a two-option single-choice question,
        // because the icon arrays hold two entries.
        if(2 == optionCount && voteType == 0) {
            fillPictureResult();
        }else{
            fillTextResult();
        }
    }
    /**
     * The viewer's half uses the answer colour when correct and the main colour when wrong; the
     * correct-answer half always uses the answer colour.
     */
    private int getResultColor(){
        return isCorrect ? getRightColor() : context.getResources().getColor(ColorRes2.live_main_color);
    }
    private int getRightColor(){
        return context.getResources().getColor(ColorRes2.live_answer_right_color);
    }
    /**
     * Unchecks every box and hides every multi-choice icon; unchecking a checked box fires its
     * listener, so toggleMultiOption also removes that index from selectedAnswers.
     */
    private void resetMultiSelection() {
        submitButton.setEnabled(true);
        Iterator<CheckBox> checkbox = multiCheckBoxes.iterator();
        while (checkbox.hasNext()) {
            checkbox.next().setChecked(false);
        }

        Iterator<ImageView> multisigns = multiSignIcons.iterator();
        while (multisigns.hasNext()) {
            multisigns.next().setVisibility(View.GONE);
        }
    }

    @Override
    protected Animation createShowAnimation() {
        return SlideAnimations.showAnimation();
    }

    @Override
    protected Animation createDismissAnimation() {
        return SlideAnimations.dismissAnimation();
    }

    /**
     * Looks up every control and wires its handlers; rows, radios, checkboxes and icons are
     * collected into lists in index order, so one option index selects the matching row, control
     * and icon.
     */
    @Override
    protected void initViews() {
        closeButton = (ImageView) findView(IdRes2.qs_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        selectLayout = (LinearLayout)findView(IdRes2.qs_select_layout);
        selectNav = (ImageView) findView(IdRes2.qs_select_nav);
        multiChoiceGroup = (RadioGroup) findView(IdRes2.rg_qs_multi);
        multiRadio0 = (RadioButton) findView(IdRes2.rb_multi_0);
        multiRadio1 = (RadioButton) findView(IdRes2.rb_multi_1);
        multiRadio2 = (RadioButton) findView(IdRes2.rb_multi_2);
        multiRadio3 = (RadioButton) findView(IdRes2.rb_multi_3);
        multiRadio4 = (RadioButton) findView(IdRes2.rb_multi_4);
        //多选
        checkBoxLayout = (LinearLayout)findView(IdRes2.ll_qs_checkboxs);
        multiCheckBox0 = (CheckBox)findView(IdRes2.cb_multi_0);
        multiCheckBox1 = (CheckBox)findView(IdRes2.cb_multi_1);
        multiCheckBox2 = (CheckBox)findView(IdRes2.cb_multi_2);
        multiCheckBox3 = (CheckBox)findView(IdRes2.cb_multi_3);
        multiCheckBox4 = (CheckBox)findView(IdRes2.cb_multi_4);
        rollingLayout = (VoteRollingLayout)findView(IdRes2.id_popup_window_anim_view);
        // Drags reported by the rolling layout move the whole popup window by the same offset.
        rollingLayout.setPopupRollingListener(new AnnounceSizeListener() {
            public void onSizeChanged(int cx, int cy) {
                VoteQuestionView.super.moveBy(cx, cy);
            }
        });

        singleItems = new ArrayList<RelativeLayout>();
        singleItem0 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_0);
        singleItem1 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_1);
        singleItem2 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_2);
        singleItem3 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_3);
        singleItem4 = (RelativeLayout) findView(IdRes2.rl_qs_single_select_4);

        multiItems = new ArrayList<RelativeLayout>();
        multiItem0 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_0);
        multiItem1 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_1);
        multiItem2 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_2);
        multiItem3 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_3);
        multiItem4 = (RelativeLayout) findView(IdRes2.rl_qs_mulit_select_4);

        singleItems.add(singleItem0);
        singleItems.add(singleItem1);
        singleItems.add(singleItem2);
        singleItems.add(singleItem3);
        singleItems.add(singleItem4);

        multiItems.add(multiItem0);
        multiItems.add(multiItem1);
        multiItems.add(multiItem2);
        multiItems.add(multiItem3);
        multiItems.add(multiItem4);

        singleRadios = new ArrayList<>();
        singleRadios.add(multiRadio0);
        singleRadios.add(multiRadio1);
        singleRadios.add(multiRadio2);
        singleRadios.add(multiRadio3);
        singleRadios.add(multiRadio4);

        //多选
        multiCheckBoxes = new ArrayList<>();
        multiCheckBoxes.add(multiCheckBox0);
        multiCheckBoxes.add(multiCheckBox1);
        multiCheckBoxes.add(multiCheckBox2);
        multiCheckBoxes.add(multiCheckBox3);
        multiCheckBoxes.add(multiCheckBox4);

        // Each radio passes its fixed index; selectSingleOption does the checking itself after
        // clearing all the others.
        multiRadio0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectSingleOption(0);
            }
        });

        multiRadio1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectSingleOption(1);
            }
        });

        multiRadio2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectSingleOption(2);
            }
        });

        multiRadio3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectSingleOption(3);
            }
        });

        multiRadio4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectSingleOption(4);
            }
        });

        //多选点击
        multiCheckBox0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Each box forwards its fixed index and new state, keeping selectedAnswers in step
            // with the boxes, including unchecks made by resetMultiSelection.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleMultiOption(0, isChecked);
            }
        });
        multiCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleMultiOption(1, isChecked);
            }
        });
        multiCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleMultiOption(2, isChecked);
            }
        });
        multiCheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleMultiOption(3, isChecked);
            }
        });
        multiCheckBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleMultiOption(4, isChecked);
            }
        });

        singleSign0 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_0);
        singleSign1 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_1);
        singleSign2 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_2);
        singleSign3 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_3);
        singleSign4 = (ImageView) findView(IdRes2.iv_qs_single_select_sign_4);

        multiSign0 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_0);
        multiSign1 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_1);
        multiSign2 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_2);
        multiSign3 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_3);
        multiSign4 = (ImageView) findView(IdRes2.iv_qs_multi_select_sign_4);

        singleSignIcons = new ArrayList<ImageView>();
        singleSignIcons.add(singleSign0);
        singleSignIcons.add(singleSign1);
        singleSignIcons.add(singleSign2);
        singleSignIcons.add(singleSign3);
        singleSignIcons.add(singleSign4);

        multiSignIcons = new ArrayList<ImageView>();
        multiSignIcons.add(multiSign0);
        multiSignIcons.add(multiSign1);
        multiSignIcons.add(multiSign2);
        multiSignIcons.add(multiSign3);
        multiSignIcons.add(multiSign4);

        doubleChoiceGroup = (RadioGroup) findView(IdRes2.rg_qs_double);
        doubleRadio0 = (RadioButton) findView(IdRes2.rb_double_0);
        doubleRadio1 = (RadioButton) findView(IdRes2.rb_double_1);

        // Two-button group for two options: resetOptions also clears the five-row radios and
        // re-enables submit before the index is set.
        doubleRadio0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetOptions();
                selectedIndex = 0;
                doubleRadio0.setChecked(true);
                doubleSign0.setVisibility(View.VISIBLE);
            }
        });

        doubleRadio1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetOptions();
                selectedIndex = 1;
                doubleRadio1.setChecked(true);
                doubleSign1.setVisibility(View.VISIBLE);
            }
        });

        doubleSign0 = (ImageView) findView(IdRes2.iv_qs_double_select_sign_0);
        doubleSign1 = (ImageView) findView(IdRes2.iv_qs_double_select_sign_1);

        submitButton = (Button) findView(IdRes2.btn_qs_submit);
        // Single choice needs selectedIndex set, and multiple choice needs at least one box;
        // otherwise a toast asks for an answer and the popup stays open. On success
        // answerSubmitted is set before onSubmit, and the popup closes for every vote type,
        // including types that send nothing.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArrayList<Integer> selectedOptions = new ArrayList<>();
                if(voteType == 0) {
                    if (selectedIndex == -1) {
                        MyToast.show(context, StringIds.live_choose_answer);
                        return;
                    }
                    // The list is rewritten to hold only this index, because setVoteResult
                    // converts it into the reported user answer.
                    selectedAnswers.clear();
                    selectedAnswers.add(String.valueOf(selectedIndex));
                    selectedOptions.add(selectedIndex);
                    answerSubmitted = true;
                    if(submitListener != null){
                        submitListener.onSubmit(voteType, selectedOptions);
                    }
                }else if(1 == voteType){
                    if (selectedAnswers.size() < 1) {
                        MyToast.show(context, StringIds.live_choose_answer);
                        return;
                    }
                    // String order matches numeric order only because indices are single digits 0
                    // to 4: ["3","0","2"] becomes ["0","2","3"] and is sent as [0, 2, 3].
                    Collections.sort(selectedAnswers, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            String lstr = StringUtil.stringNotNil(lhs);
                            return lstr.compareTo(rhs);
                        }
                    });
                    for (String selected : selectedAnswers) {
                        try {
                            // An entry that is not a number is logged and left out of the
                            // submitted list.
                            int index = Integer.valueOf(selected);
                            selectedOptions.add(index);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    answerSubmitted = true;
                    // Failures while building the log line are caught, so they cannot stop the
                    // submit.
                    try{
                        Logger2.printDebug("CCLive", GsonUtil.getInstance().objectToJson(selectedOptions));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if(submitListener != null){
                        submitListener.onSubmit(voteType, selectedOptions);
                    }
                }
                dismiss();
            }
        });

        resultTitleView = (TextView) findView(IdRes2.tv_result_title);
        summaryLayout = (LinearLayout)findView(IdRes2.qs_summary_layout);
        summaryNav = (ImageView) findView(IdRes2.qs_summary_nav);
        voteCountView = (TextView) findView(IdRes2.qs_vote_people_number);
        userResultView = (TextView) findView(IdRes2.tv_user_result);

        summaryList = (RecyclerView) findView(IdRes2.qs_summary_list);
        // Scrolling is disabled in both directions, so the rows move only with whatever contains
        // the list.
        summaryList.setNestedScrollingEnabled(false);
        summaryList.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        summaryAdapter = new VoteSummaryAdapter(context);
        summaryList.setAdapter(summaryAdapter);
    }

    /**
     * Picks option selected (0 to 4) in the five-row group: everything is cleared first, then only
     * that radio is checked and its icon shown, and the reset re-enables submit.
     */
    private void selectSingleOption(int selected){
        resetOptions();
        selectedIndex = selected;
        singleRadios.get(selected).setChecked(true);
        singleSignIcons.get(selected).setVisibility(View.VISIBLE);
    }

    /**
     * Adds or removes the index as a string; the contains check keeps each index at most once, and
     * remove(Object) removes the string value, not a position.
     */
    private void toggleMultiOption(int selected, boolean checked) {
        if (checked) {
            if (!selectedAnswers.contains(String.valueOf(selected))) {
                selectedAnswers.add(String.valueOf(selected));
            }
            multiSignIcons.get(selected).setVisibility(View.VISIBLE);
        }else {
            if (selectedAnswers.contains(String.valueOf(selected))) {
                selectedAnswers.remove(String.valueOf(selected));
            }
            multiSignIcons.get(selected).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.vote_layout;
    }

    /**
     * Starts a new question: clears the held result and all selection state, records the start
     * time for the cost time, and lays out the inputs. It must run before a submit for
     * setVoteResult to report the viewer's answer and a measured cost time.
     */
    public void moveWindow(int optionCount, int voteType) {
        this.optionCount = optionCount;
        this.voteType = voteType;
        resetResult();
        selectedAnswers.clear();
        selectedIndex = -1;
        answerSubmitted = false;
        startTime = System.currentTimeMillis();
        applyVoteType();
    }

    /**
     * Copies the given result into the held voteResult rather than keeping the caller's object.
     * The user answer becomes the letters of the submitted indices, or empty if nothing was
     * submitted, and the statistics are copied into the held list before the result is shown.
     */
    public void setVoteResult(VoteResult result){
        if(voteResult != null){
            resetResult();
            voteResult.setVoteId(result.getVoteId());
            voteResult.setVoteType(result.getVoteType());
            voteResult.setVoteCount(result.getVoteCount());
            voteResult.setAnswerCount(result.getAnswerCount());
            voteResult.setCorrectOption(result.getCorrectOption());
            voteResult.setUserAnswer(answerSubmitted ? VoteUtils.toOptionLetters(selectedAnswers) : "");
            voteResult.setVoteContent(result.getVoteContent());
            if(voteResult.getStatisics() == null){
                voteResult.setStatisics(new ArrayList<VoteStatistics>());
            }else{
                voteResult.getStatisics().clear();
            }
            voteResult.getStatisics().addAll(result.getStatisics());
            // Cost time is whole seconds since moveWindow, truncated: 2500 ms gives 2; without a
            // moveWindow it is 0.
            if(0L == startTime){
                voteResult.setCostTime(0L);
            }else {
                voteResult.setCostTime((System.currentTimeMillis() - startTime) / 1000);
            }
            Logger2.printDebug(BasePopupWindow2.TAG, "setVoteResult voteResult: " + voteResult.toString());
            showResult();
        }
    }

    /**
     * true shows the question layout and its nav icon, false the summary layout and its nav icon.
     * In summary mode showResultOnly hides the list, makes the count INVISIBLE so it keeps its
     * space, and picks the result title over the statistics title.
     */
    private void setResultMode(boolean vote){
        if(vote){
            selectLayout.setVisibility(View.VISIBLE);
            selectNav.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.GONE);
            summaryNav.setVisibility(View.GONE);
        }else{
            selectLayout.setVisibility(View.GONE);
            selectNav.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.VISIBLE);
            summaryNav.setVisibility(View.VISIBLE);
            summaryList.setVisibility(showResultOnly ? View.GONE : View.VISIBLE);
            voteCountView.setVisibility(showResultOnly ? View.INVISIBLE : View.VISIBLE);
            resultTitleView.setText(showResultOnly ? "答题结果" : "答题统计");
        }
    }

    /**
     * Draws drawable resID over the single character at index with an ImageSpan, so that character
     * stays in the text but displays as the icon. The thumbnail target equals the decoded size, so
     * the bitmap keeps its dimensions.
     */
    private void addIconSpan(SpannableString ss, int resID, int index) {
        Bitmap iconOrg = BitmapFactory.decodeResource(context.getResources(), resID);
        //将原始图片裁剪成符合要求的图片
        Bitmap icon = ThumbnailUtils.extractThumbnail(iconOrg,
                iconOrg.getWidth(), iconOrg.getHeight());
        ss.setSpan(new ImageSpan(context, icon), index, index + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Notified in showResult with the held voteResult after it has been filled, before the result
     * texts are set.
     */
    public void setResultListener(VoteResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Receives the vote type and the chosen indices only when submit passes its checks.
     */
    public void setSubmitListener(VoteSubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
