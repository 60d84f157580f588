/*
 * Lists every captured request held by CaptureManager and filters the list from a search box.
 * initData shows the manager's requestList and registers a listener that redraws the list on the
 * UI thread whenever the manager reports a record; onDestroy removes that listener again. A search
 * swaps the adapter's list for a filtered one. Tapping a row opens HttpCaptureDetailActivity with
 * that record's fields.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.adapter.CaptureInterfaceItemAdapter;
import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.manager.CaptureManager;
import com.obdera.accmobile.httpcapture.model.CaptureRecord;
import com.obdera.accmobile.httpcapture.util.CollectionUtils;
import com.obdera.accmobile.httpcapture.util.NetworkUtils;
import com.obdera.accmobile.httpcapture.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/** 所有请求展示页
 */
public class HttpCaptureListActivity extends BaseActivity {
  private CaptureInterfaceItemAdapter adapter;
  private RecyclerView recyclerView;
  private List<CaptureRecord> allItems;
  private List<CaptureRecord> filteredItems;
  private SearchView searchView;

  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void initData() {
    // allItems is the manager's list object itself, not a copy, so an empty search later restores
    // exactly this list.
    allItems = CaptureManager.getInstance().requestList;
    adapter.setList(allItems);
    adapter.notifyDataSetChanged();

    // 实时监听数据更新
    CaptureManager.getInstance()
        .setOnRequestListener(
            new CaptureManager.OnRequestListener() {
              @Override
              public void onRequest(CaptureRecord requestItem) {
                // The record is only null-checked; the whole list is redrawn rather than one row
                // inserted.
                if (adapter == null || requestItem == null) {
                  return;
                }
                // runOnUiThread posts the redraw to the main thread, where RecyclerView changes
                // must be made, whichever thread called onRequest.
                runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        adapter.notifyDataSetChanged();
                      }
                    });
              }
            });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_debug_list;
  }

  @Override
  public void initViews() {
    searchView = findViewById(R.id.search_view);
    recyclerView = findViewById(R.id.debugRecyclerView);
    filteredItems = new ArrayList<>();
    adapter = new CaptureInterfaceItemAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void initTitleBar() {
    // The title shows network info from NetworkUtils instead of a fixed string.
    getTitleView().setText(NetworkUtils.getNetworkInfo(this));
  }

  @SuppressLint("NotifyDataSetChanged")
  @Override
  protected void onResume() {
    super.onResume();
    // Redraws only when the manager's list is empty, so rows removed from it do not linger on
    // screen. adapter is checked because it is only created in initViews.
    if (CollectionUtils.isEmpty(CaptureManager.getInstance().requestList) && adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onDestroy() {
    // Clearing the listener stops later records from triggering redraws through this finished
    // activity.
    CaptureManager.getInstance().setOnRequestListener(null);
    super.onDestroy();
  }

  @Override
  public void setListeners() {
    getBackView().setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
    // 点击每一条详情数据
    adapter.setOnItemClickListener(
        new CaptureInterfaceItemAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(int position) {
            // position indexes the adapter's current list, which is the filtered one after a
            // search. urlKey, requestKey and responseKey are the keys HttpCaptureDetailActivity
            // reads.
            CaptureRecord requestItem = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("methodKey", requestItem.getMethod());
            bundle.putString("hostKey", requestItem.getMethod());
            bundle.putString("urlKey", requestItem.getUrl());
            bundle.putString("requestKey", requestItem.getRequest());
            bundle.putString("responseKey", requestItem.getResponse());
            openActivity(bundle, HttpCaptureDetailActivity.class);
          }
        });
    // 搜索相关方法
    searchView.setOnSearchListener(
        new SearchView.OnSearchListener() {
          @Override
          public void onTextChanged(String text) {}

          @SuppressLint("NotifyDataSetChanged")
          @Override
          public void onSearch(String query) {
            // A fresh list, so the shared request list is never cleared
            filteredItems = new ArrayList<>();
            // An empty or null query restores the full list.
            if (TextUtils.isEmpty(query)) {
              filteredItems = allItems;
            } else {
              // First pass: a case-insensitive substring match on the URL. For example, the query
              // "User" matches a URL ending in /api/user/1.
              if (!CollectionUtils.isEmpty(allItems)) {
                for (int i = 0; i < allItems.size(); i++) {
                  CaptureRecord requestItem = allItems.get(i);
                  if (requestItem != null
                      && requestItem.getUrl().toLowerCase().contains(query.toLowerCase())) {
                    filteredItems.add(requestItem);
                  }
                }
              }
              // A second pass runs only when no URL matched, and it matches the method instead.
              // For example, "po" finds POST records whose URLs lack "po". Records without a
              // method are skipped.
              if (CollectionUtils.isEmpty(filteredItems)) {
                for (int i = 0; i < allItems.size(); i++) {
                  CaptureRecord requestItem = allItems.get(i);
                  if (requestItem != null
                      && !TextUtils.isEmpty(requestItem.getMethod())
                      && requestItem.getMethod().toLowerCase().contains(query.toLowerCase())) {
                    filteredItems.add(requestItem);
                  }
                }
              }
            }
            // Replaces the adapter's list. Later redraws from the manager listener redraw this
            // filtered list until another search is made.
            adapter.setList(filteredItems);
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onFocusChanged(View edit, boolean hasFocus) {}
        });
  }
}
