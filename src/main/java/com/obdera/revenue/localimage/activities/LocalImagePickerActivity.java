/*
 * Shows one album's photos in a grid, tracks which are picked and returns the selection through
 * PickerHelper. setContentView wires the pieces in a fixed order: the RecyclerView first, then the
 * helper that needs it, then the album from AlbumDataHolder and the prior selection from the
 * intent, and last the grid adapter if the album has photos. The pickedImages list is shared: the
 * adapter receives it, and each exit through the helper passes it back. A camera capture either
 * puts the new file at the top of the grid or deletes it when the capture is not confirmed.
 */
package com.obdera.revenue.localimage.activities;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.localimage.adapter.PickerGridAdapter;
import com.obdera.revenue.localimage.bean.Album;
import com.obdera.revenue.localimage.bean.AlbumDataHolder;
import com.obdera.revenue.localimage.bean.Define;
import com.obdera.revenue.localimage.bean.PhotoEntry;
import com.obdera.revenue.localimage.bean.PickedImageBean;
import com.obdera.revenue.localimage.tools.PickerHelper;

import java.io.File;
import java.util.ArrayList;

public class LocalImagePickerActivity extends BaseModelFragmentActivity {

    private RecyclerView recyclerView;

    private Album album;

    private PickerHelper pickerHelper;

    private PickerGridAdapter gridAdapter;

    private ArrayList<PickedImageBean> pickedImages;

    /**
     * Album position from the intent's position extra, -1 when absent; it goes back with the
     * result on back or home.
     */
    private int position;

    private void initHelper() {
        // Takes recyclerView, so initRecyclerView has to run before this.
        this.pickerHelper = new PickerHelper(this, this.recyclerView);
    }

    private void initRecyclerView() {

        DLGridLayoutManager gridLayoutManager = new DLGridLayoutManager(this, Define.PHOTO_SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        this.recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Define.TAKE_A_PICK_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // On a confirmed capture the file at the helper's camera path is scanned and then
                // added as the first grid item.
                this.pickerHelper.scanCameraFile();
                this.gridAdapter.prependPhoto(this.pickerHelper.getCameraFilePath());
            } else {
                // Any other result code deletes the file at the camera path.
                File file = new File(this.pickerHelper.getCameraFilePath());
                file.delete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; finishing is left to the helper, which also receives the album
        // position.
        this.pickerHelper.finishWithResultAndPosition(this.pickedImages, this.position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // Same exit as back: the picked images and position go back through the helper,
                // after which the superclass still sees the item.
                this.pickerHelper.finishWithResultAndPosition(this.pickedImages, this.position);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void handleMessage() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.activity_local_image_picker);
        this.initRecyclerView();
        this.initHelper();
        readIntent(getIntent());
        // The grid and title are set up only when an album was handed over with at least one
        // photo.
        if (this.album != null && !ListUtils.isEmpty(this.album.getPhotos())) {
            showPhotos(this.album.getPhotos());
        }
    }

    @Override
    protected void setListeners() {
        mTitleBar.getRight_button().setText("确定");
        mTitleBar.getRight_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm returns the selection without the album position, while the left button
                // finishes without passing the selection to the helper.
                pickerHelper.finishWithResult(pickedImages);
            }
        });
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void updateUI() {

    }

    private void readIntent(Intent intent) {
        this.album = AlbumDataHolder.getInstance().getData();
        this.position = intent.getIntExtra("position", -1);
        // The selection is built only once per activity, with beans numbered from 1 in intent
        // order and -1 as the third value: [x, y] gives (1, x, -1) and (2, y, -1).
        if (this.pickedImages == null) {
            this.pickedImages = new ArrayList<PickedImageBean>();
            ArrayList<String> list = getIntent().getStringArrayListExtra(Define.INTENT_PATH);
            if (list != null) {
                PickedImageBean imageBean;
                for (int i = 0; i < list.size(); i++) {
                    imageBean = new PickedImageBean(i + 1, list.get(i), -1);
                    this.pickedImages.add(imageBean);
                }
            }
        }
    }

    /**
     * Updates the activity title with the number of selected photos.
     */
    public void updateTitle(int selected) {
        // A limit of one shows the plain title; otherwise the count is appended, so 2 picked with
        // a limit of 9 shows the title followed by (2/9).
        if (Define.ALBUM_PICKER_COUNT == 1) {
            mTitleBar.getTitle_text().setText("照片选择");
        } else {
            mTitleBar.getTitle_text().setText("照片选择" + "(" + selected + "/" + Define.ALBUM_PICKER_COUNT + ")");
        }
    }

    public void showPhotos(ArrayList<PhotoEntry> photos) {
        // The first call builds and attaches the adapter; later calls update it in place with the
        // same selection list and camera directory.
        if (this.gridAdapter == null) {
            this.gridAdapter = new PickerGridAdapter(photos, this.pickedImages, this.pickerHelper, this.pickerHelper.getCameraDir());
            this.recyclerView.setAdapter(this.gridAdapter);
        } else {
            this.gridAdapter.update(photos, this.pickedImages, this.pickerHelper.getCameraDir());
        }
        this.updateTitle(this.pickedImages.size());
    }
}
