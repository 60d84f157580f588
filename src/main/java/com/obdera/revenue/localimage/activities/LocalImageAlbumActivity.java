/*
 * Lists the device's photo albums in a vertical RecyclerView and hands a final photo selection
 * back to its caller. setContentView inflates the layout, creates an AlbumLoader and starts
 * loading only when the loader's permission check passes; updateAlbums then swaps in the list and
 * shows either the empty view or the list with its adapter. When the album screen it opened
 * returns, onActivityResult either forwards the final selection and finishes, or refreshes the
 * counters and preview paths of the touched entries. The albums list and the adapter's paths list
 * are indexed by the same album position.
 */
package com.obdera.revenue.localimage.activities;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.localimage.adapter.LocalImageAlbumAdapter;
import com.obdera.revenue.localimage.bean.Album;
import com.obdera.revenue.localimage.bean.Define;
import com.obdera.revenue.localimage.tools.AlbumLoader;
import com.obdera.revenue.localimage.tools.DividerItemDecoration;
import com.obdera.revenue.localimage.tools.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class LocalImageAlbumActivity extends BaseModelFragmentActivity {

    private RecyclerView albumRecyclerView;
    private LocalImageAlbumAdapter albumAdapter;
    private AlbumLoader albumLoader;
    private RelativeLayout emptyView;
    /**
     * Replaced whole by updateAlbums; initAdapter hands the current list to the adapter only when
     * the adapter is first created.
     */
    private ArrayList<Album> albums = new ArrayList<Album>();
    private int albumIndex = 0;

    public LocalImageAlbumActivity() {
        new Placeholder();
    }

    private void initLoader() {
        albumLoader = new AlbumLoader(this);
    }

    private void initRecyclerView() {
        albumRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        DLLinearLayoutManager linearLayoutManager = new DLLinearLayoutManager(LocalImageAlbumActivity.this);
        if (albumRecyclerView != null) {
            albumRecyclerView.setLayoutManager(linearLayoutManager);
        }
        // 添加分割线
        albumRecyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
    }

    private void initAdapter() {
        // The adapter is built once, from the albums and the previously selected paths in the
        // INTENT_PATH extra; later calls only reattach it and refresh every row.
        if (albumAdapter == null) {
            albumAdapter = new LocalImageAlbumAdapter(albums, getIntent().getStringArrayListExtra(Define.INTENT_PATH));
        }
        albumRecyclerView.setAdapter(albumAdapter);
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * Takes a loaded album list; an empty list leaves the recycler untouched and only shows
     * emptyView, which setContentView must already have found.
     */
    public void updateAlbums(ArrayList<Album> loadedAlbums) {
        albums = loadedAlbums;
        if (albums.size() > 0) {
            emptyView.setVisibility(View.GONE);
            initRecyclerView();
            initAdapter();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void handleMessage() {
        mTitleBar.getTitle_text().setText("相册");
    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Define.ENTER_ALBUM_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A confirmed pick from the album screen becomes this activity's result unchanged,
                // so the selection reaches this activity's own caller.
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == 29) {
                //update albums counts if needed
                ArrayList<String> selectedPaths = data.getStringArrayListExtra(Define.INTENT_PATH);
                // For result code 29 the returned intent carries the current selection, the newly
                // added paths and the album position, which falls back to -1 when absent.
                ArrayList<String> addResult = data.getStringArrayListExtra(Define.INTENT_ADD_PATH);
                int position = data.getIntExtra(Define.INTENT_POSITION, -1);
                updateAlbumCounts(position, addResult);

                //update last selected path
                if (albumAdapter != null) {
                    // The adapter keeps the latest selection for its rows; this is skipped if no
                    // adapter was ever built.
                    albumAdapter.setSelectedPaths(selectedPaths);
                }
            }
        }
    }

    /**
     * Adds the number of new paths to the counters of entry 0 and of the given position, and sets
     * both entries' preview path to the last added path. Example: position 2 with paths [a, b, c]
     * raises the counters of albums 0 and 2 by 3 and sets lastPaths[0] and lastPaths[2] to c. An
     * empty paths list changes nothing, and both albumAdapter and paths must be non-null.
     */
    private void updateAlbumCounts(int position, ArrayList<String> paths) {
        List<String> lastPaths = albumAdapter.getPaths();
        if (paths.size() > 0) {
            if (position == 0) {
                albums.get(position).counter += paths.size();
                // When albumIndex equals position, the shared entry is counted once rather than
                // twice.
                if (albumIndex != position) {
                    albums.get(albumIndex).counter += paths.size();
                }
                lastPaths.set(position, paths.get(paths.size() - 1));
                lastPaths.set(albumIndex, paths.get(paths.size() - 1));
                albumAdapter.notifyItemChanged(0);
                albumAdapter.notifyItemChanged(albumIndex);
            } else {
                albums.get(0).counter += paths.size();
                albums.get(position).counter += paths.size();
                lastPaths.set(0, paths.get(paths.size() - 1));
                lastPaths.set(position, paths.get(paths.size() - 1));
                albumAdapter.notifyItemChanged(0);
                albumAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // Finishes on the home action, then still lets the superclass handle the item.
            case android.R.id.home: {
                finish();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_local_image_album);
        emptyView = (RelativeLayout) findViewById(R.id.empty);
        this.initLoader();
        // Albums load only if the permission check passes; otherwise neither the list nor the
        // empty view is updated here.
        if (albumLoader.checkPermission()) {
            albumLoader.loadAlbums();
        }
    }

    @Override
    protected void setListeners() {
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
