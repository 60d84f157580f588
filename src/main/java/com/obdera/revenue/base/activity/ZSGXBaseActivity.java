/*
 * Base activity for screens with a HeadLayout header. Every setContentView(int) call looks up the
 * header by HeadLayout.HEAD_LAYOUT_ID and registers the activity as its click listener. Back
 * presses from both the header and the hardware key go through onBackClick, so overriding that one
 * method changes back behaviour. The lifecycle hooks and the other header callbacks are empty
 * defaults for subclasses.
 */
package com.obdera.revenue.base.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.widget.HeadLayout;

/**
 *基础Activity
 */
public abstract class  ZSGXBaseActivity extends BaseModelFragmentActivity implements View.OnClickListener,HeadLayout.HeadLayoutListener{

    public HeadLayout headLayout;//标题布局

    /**
     * 设置布局
     */
    @Override
    protected void setContentView() {
    }

    /**
     * 设置数据
     */
    @Override
    protected  void  init(){

    }

    /**
     * 设置属性和监听
     */
    @Override
    protected void setListeners() {

    }

    /**
     * handler message
     */
    @Override
    protected  void  handleMessage(){

    }

    /**
     * 取得视图组件
     */
    @Override
    protected void  findViews(){

    }

    /**
     * 释放资源
     */
    @Override
    protected void release() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the superclass onCreate, so from here on mContext is this activity.
        mContext = this;
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackClick() {
        this.onBackPressed();
    }

    @Override
    public void onHomeClick(){
    }

    @Override
    public void onAskClick(){
    }

    @Override
    public void onMyQueryClick(){
    }

    @Override
    public void onPointsDetailClick(){
    }

    @Override
    public void onRuleClick(){
    }

    /**
     * Unchecked cast whose type comes from the assignment, so a wrong target type fails with
     * ClassCastException at the caller, not here.
     */
    public <T> T findView(int id) {
        return (T) findViewById(id);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and rerouted to onBackClick; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public HeadLayout initHeadLayout(){
        // Gives null, and leaves the field null, when the layout has no view with that id.
        headLayout = findView(HeadLayout.HEAD_LAYOUT_ID);
        if(headLayout != null) {
            headLayout.setHeadLayoutOnClickListener(this);
        }
        return headLayout;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initHeadLayout();
    }


    @Override
    public void onResume() {
        super.onResume();

        if (PageExtra.isTeacher()) {

        }
    }
}
