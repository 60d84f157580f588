/*
 * Shows a three-column grid of local image paths and opens a full-screen preview popup for the
 * tapped image. onLazyLoad inflates the layout, reads the arguments into the shared fields, then
 * starts loadImagesAsync. That method runs loadImages on an IO thread and switches back to the
 * main thread to show either the empty-state view or the grid adapter. The path list comes
 * straight from the arguments or, when that list is empty and a file path is given, from an
 * ImageScanner lookup. previewInfo is rebuilt for each popup and points at the same imagePaths
 * list that is handed to the grid adapter.
 */
package com.obdera.revenue.localimage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.picture.imagewidget.info.ImageLocation;
import com.obdera.baseui.picture.imagewidget.model.PreviewInfo;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelLazyFragment;
import com.obdera.revenue.album.loader.ImageScanner;
import com.obdera.revenue.localimage.adapter.ItemClickListener;
import com.obdera.revenue.localimage.adapter.PreviewGridAdapter;

import image.preview.widget.popup.ImagePreviewPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LocalImagePreviewFragment extends BaseModelLazyFragment {
    private      RecyclerView       recyclerView;
    private      PreviewGridAdapter adapter;
    /**
     * Filled by loadArguments or loadImages; it is written on the IO thread in loadImages and read
     * on the main thread after the load signals completion.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String            filePath;
    private PreviewInfo previewInfo;
    private ImagePreviewPopup popup;
    /**
     * Start position for the preview, clamped to 0 or more by loadArguments; replaced by the
     * scanner's index when the list comes from filePath.
     */
    private int     index;
    /**
     * When the "is_show" argument is true, setupAdapter opens the popup right after the grid is
     * attached.
     */
    private boolean showPreview;
    /**
     * Optional callback that receives the popup's dismiss; nothing is forwarded while it is null.
     */
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Runs off the main thread. The scanner is used only when no paths were passed in and a
     * filePath exists, and its result replaces previewInfo, the list and index. Otherwise
     * previewInfo is built from the passed-in list at index. If the scanner returns null, the list
     * stays empty and the no-photos view follows.
     */
    private void loadImages() {
        if (ListUtils.isEmpty(imagePaths) && !TextUtils.isEmpty(filePath)) {
            PreviewInfo imageSet = ImageScanner.getImageSet(filePath);
            if (imageSet != null) {
                previewInfo = imageSet;
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                } else {
                    imagePaths.clear();
                }
                if (!ListUtils.isEmpty(imageSet.imagePaths)) {
                    imagePaths.addAll(imageSet.imagePaths);
                }
                index = imageSet.index;
            }
        } else {
            buildPreviewInfo(index);
        }
    }

    /**
     * The emitted Boolean carries no data; it only signals that loadImages has finished, so the
     * main-thread consumer can read the fields it wrote. The subscription goes through
     * addDisposable, which onLazyDestroyView pairs with releaseDisposable.
     */
    private void loadImagesAsync() {
        //loadImages
        addDisposable(Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                        loadImages();
                        // Skips emitting if the subscriber was disposed while the scan ran, for
                        // example after the view was destroyed.
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // An empty list here means neither the arguments nor the scanner produced
                        // any paths.
                        if (ListUtils.isEmpty(imagePaths)) {
                            mErrorView.setMessageRes(R.string.no_photos);
                            mErrorView.setErrorVisible(false);
                            showErrorView();
                        } else {
                            //show images
                            setupAdapter();
                        }
                    }
                }));
    }

    /**
     * Must run on the main thread after loadImages. The auto-open branch reads previewInfo.index,
     * and previewInfo is set whenever the list is non-empty, which is the only case that reaches
     * here.
     */
    private void setupAdapter() {
        DLGridLayoutManager layoutManager = new DLGridLayoutManager(getContext(), 3, DLGridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PreviewGridAdapter(imagePaths);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                showPreviewPopup(position);
            }
        });
        recyclerView.setAdapter(adapter);
        if (showPreview) {
            showPreviewPopup(previewInfo.index);
        }
    }

    /**
     * Rebuilds previewInfo for the given position before the empty check, so the popup opens at
     * the tapped index and replaces any scanner-provided previewInfo. Showing is posted to
     * recyclerView so it runs later on the main thread instead of inside the current click or
     * setup call.
     */
    private void showPreviewPopup(int position) {
        //set preview info
        buildPreviewInfo(position);
        if (ListUtils.isEmpty(imagePaths)) {
            MyToast.show(getActivity(), R.string.no_photos);
            return;
        }

        popup = new ImagePreviewPopup(getActivity(), previewInfo);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                popup.showAtLocation(recyclerView.getRootView(), Gravity.CENTER, 0, 0);
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    protected void onLazyDestroyView() {
        super.onLazyDestroyView();
        // Pairs with the addDisposable call in loadImagesAsync.
        releaseDisposable();
    }

    @Override
    public ActionBarView createTitleBar() {
        // No ActionBarView is supplied for this screen.
        return null;
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_preview_layout);
        loadArguments(getArguments());
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        //scan images
        loadImagesAsync();
    }


    /**
     * The location is all zeros because a new int array is zero-filled and no view is measured, so
     * the popup gets no source rectangle. The list is assigned by reference, and a negative
     * position is clamped, e.g. -1 becomes 0.
     */
    private void buildPreviewInfo(int position) {
        previewInfo = new PreviewInfo();
        previewInfo.isLocal = true;
        int[] location = new int[2];
        ImageLocation locationInfo = new ImageLocation();
        locationInfo.locX = location[0];
        locationInfo.locY = location[1];
        locationInfo.width = 0;
        locationInfo.height = 0;
        previewInfo.imagePaths = imagePaths;
        previewInfo.isLocal = true;
        previewInfo.locs = locationInfo;
        previewInfo.index = Math.max(0, position);

    }

    /**
     * A null Bundle leaves every field unchanged. Otherwise a missing "index" reads as 0 and a
     * negative one is raised to 0. The list is cleared even when "list" is absent, so earlier
     * paths never survive.
     */
    private void loadArguments(Bundle arguments) {
        if (arguments != null) {
            ArrayList<String> paths = arguments.getStringArrayList("list");
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            } else {
                imagePaths.clear();
            }
            if (!ListUtils.isEmpty(paths)) {
                imagePaths.addAll(paths);
            }
            index = Math.max(0, arguments.getInt("index"));
            filePath = arguments.getString("filePath");
            showPreview = arguments.getBoolean("is_show");
        }
    }
}
