/*
 * Confirmation dialog for sending one gift. The caller sets the gift with setGiftBean, the balance
 * with setCurrentCoinNum and a LivePlusGiftListener, then calls show. Four radio buttons pick a
 * count of 1, 6, 10 or 66. Each pick recomputes price times count, shows the cost and then either
 * the remaining balance or a shortage notice, and enables OK only when the balance covers the cost
 * and the count is nonzero. OK sends the id, name, selected count and unit price to the listener,
 * and Cancel just dismisses. Price, balance and count are fields shared by every refresh, so they
 * must be set before show.
 */
package com.obdera.liveplus.gift.pop;

import android.content.Context;

import com.obdera.liveplus.live.popup.DialogCustom;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.imageload.ImageLoader;

import com.obdera.liveplus.gift.LivePlusGiftListener;
import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;
import com.obdera.liveplus.gift.util.ResourceUtil;
import com.obdera.liveplus.liveplus_gift_library.R;

public class LivePlusGiftDetailPop extends DialogCustom implements CompoundButton.OnCheckedChangeListener {
    private LivePlusGiftEntity giftBean;
    /**
     * Unit price in coins; it stays 1 until setGiftBean parses the gift's price.
     */
    private int mGiftPrice = 1;
    private int mCurrentCoinNum;
    /**
     * Count chosen by the radio buttons. It is 0 until one is checked, and both the OK handler and
     * refreshViews read it.
     */
    private int mSelectGiftNum;
    private String mGiftId;
    private String mGiftName;
    private LivePlusGiftListener onSubmitGiftListener;
    private ImageView mIvGiftIcon;
    private TextView mTvGiftCount;
    private RadioButton mRbNum1;
    private RadioButton mRbNum6;
    private RadioButton mRbNum10;
    private RadioButton mRbNum66;
    private TextView mTvCoinHas;
    private TextView mTvCoinCost;
    private TextView mTvCoinTip;
    private Button mBtnCancel;
    private Button mBtnOk;

    public LivePlusGiftDetailPop(Context context) {
        super(context, R.layout.pop_live_plus_gift, "");
        onViewCreated();
    }

    private void onViewCreated() {
        mIvGiftIcon = findViewById(R.id.iv_gift_icon);
        mTvGiftCount = findViewById(R.id.tv_gift_count);
        mRbNum1 = findViewById(R.id.rb_gift_num_1);
        mRbNum6 = findViewById(R.id.rb_gift_num_6);
        mRbNum10 = findViewById(R.id.rb_gift_num_10);
        mRbNum66 = findViewById(R.id.rb_gift_num_66);
        mTvCoinHas = findViewById(R.id.tv_coin_has);
        mTvCoinCost = findViewById(R.id.tv_coin_cost);
        mTvCoinTip = findViewById(R.id.tv_coin_left_tip);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnOk = findViewById(R.id.btn_ok);

        setListener();
    }

    /**
     * Recomputes the total cost and the OK state for a count. Example: price 5, balance 12 and
     * count 6 give a cost of 30, so the shortage text shows and OK is disabled; count 1 gives a
     * cost of 5, enables OK and shows 7 left.
     */
    private void refreshViewsByGiftNum(int giftcount) {
        int coinTotalCost = mGiftPrice * giftcount;

        String cost = ResourceUtil.getString(context, R.string.cost_number_of_cdel_coin, coinTotalCost);
        mTvCoinCost.setText(cost);
        if (mCurrentCoinNum < coinTotalCost) {
            //C币不够，显示欠费提示，不可以点蓝色勾
            String coinLess = ResourceUtil.getString(context, R.string.cdel_coin_no_enough1);
            mTvCoinTip.setText(coinLess);
            mBtnOk.setEnabled(false);
        } else {
            if (giftcount == 0) {
                //礼物数量为0,不能打赏
                mBtnOk.setEnabled(false);
            } else {
                mBtnOk.setEnabled(true);
            }

            String coinLeft = ResourceUtil.getString(context, R.string.cdel_coin_left_number, mCurrentCoinNum - coinTotalCost);
            mTvCoinTip.setText(coinLeft);
        }
    }

    private void setHasCoinView(int money) {

        String hasCoin = ResourceUtil.getString(context, R.string.has_number_of_cdel_coin, money);
        SpannableString moneyNum = new SpannableString(hasCoin);
        // Colors from index 2 for as many characters as the balance has digits, so the formatted
        // string must put the number at index 2. A balance of 250 colors indices 2 to 4.
        moneyNum.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(context, R.color.main)), 2, String.valueOf(money).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCoinHas.setText(moneyNum);
    }

    private void setListener() {
        mRbNum1.setOnCheckedChangeListener(this);
        mRbNum6.setOnCheckedChangeListener(this);
        mRbNum10.setOnCheckedChangeListener(this);
        mRbNum66.setOnCheckedChangeListener(this);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the count and price current at click time, both as decimal strings.
                submitGiftsData(String.valueOf(mSelectGiftNum), String.valueOf(mGiftPrice));
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void submitGiftsData(String giftNum, String giftPrice) {
        // Without a listener the click does nothing, and the dialog stays open either way.
        if (onSubmitGiftListener != null) {
            onSubmitGiftListener.givingGifts(mGiftId, mGiftName, giftNum, giftPrice);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void hidePop() {
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a button also calls this method; only the newly checked button is handled.
        if (isChecked) {
            int buttonId = buttonView.getId();
            // An id outside the four buttons leaves the count at 0, and refreshViewsByGiftNum then
            // disables OK again.
            int currentNum = 0;
            if (buttonId == R.id.rb_gift_num_1) {
                currentNum = 1;
            } else if (buttonId == R.id.rb_gift_num_6) {
                currentNum = 6;
            } else if (buttonId == R.id.rb_gift_num_10) {
                currentNum = 10;
            } else if (buttonId == R.id.rb_gift_num_66) {
                currentNum = 66;
            }
            mSelectGiftNum = currentNum;

            String tip = getContext().getString(R.string.plus_count, String.valueOf(currentNum));
            mTvGiftCount.setText(tip);
            // OK is enabled first, and refreshViewsByGiftNum may disable it again if the balance
            // is short.
            mBtnOk.setEnabled(true);
            refreshViewsByGiftNum(currentNum);
        }
    }

    /**
     * Redraws the balance and cost for the stored count. show uses it, and it can be called after
     * setCurrentCoinNum to show a new balance.
     */
    public void refreshViews() {
        setHasCoinView(mCurrentCoinNum);
        refreshViewsByGiftNum(mSelectGiftNum);
    }

    public void setCurrentCoinNum(int currentCoinNum) {
        this.mCurrentCoinNum = currentCoinNum;
    }

    public void setGiftBean(LivePlusGiftEntity giftbean) {
        this.giftBean = giftbean;
        mGiftId = giftbean.getId();
        mGiftName = giftbean.getGiftName();
        // Throws NumberFormatException when the price text is not an integer, with the id and name
        // already updated.
        mGiftPrice = Integer.parseInt(giftbean.getGiftPrice());

        ImageLoader.display(giftbean.getPopImage(), mIvGiftIcon, ImageLoader.createOptions(R.drawable.ic_gift_pop_default));
    }

    public void setLivePlusGiftListener(LivePlusGiftListener livePlusGiftListener) {
        this.onSubmitGiftListener = livePlusGiftListener;
    }

    @Override
    public void show() {
        // refreshViews runs first with the previous count, which is 0 on the first show and so
        // disables OK. Checking the first button then fires onCheckedChanged with count 1. If that
        // button was already checked, no change event fires and the earlier count stays.
        super.show();
        refreshViews();
        if (null != mRbNum1) {
            mRbNum1.setChecked(true);
        }
    }
}
