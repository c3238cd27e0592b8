/*
 * Shows local photos grouped by album, with a grid for the selected album and a popup list of all
 * albums. onViewCreated builds the views and starts AlbumLoader in the background. Its
 * AlbumListCallback fills albums and posts to AlbumHandler, which builds the grid and list
 * adapters on the main thread. The helper listener classes share this fragment's package-private
 * fields (albums, selectedAlbum, handler, the adapters and the static popup) and report choices
 * through the PhotoCallback given to setListener.
 */
package im.best.ui.camera.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import im.best.R;
import im.best.ui.base.BaseFragment;
import im.best.ui.camera.adapter.AlbumGridAdapter;
import im.best.ui.camera.adapter.AlbumListAdapter;
import im.best.ui.camera.callback.PhotoCallback;
import im.best.ui.camera.data.album.AlbumLoader;
import im.best.ui.camera.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumFragment extends BaseFragment {

    private RelativeLayout nameLayout;
    private ImageView backButton;
    private AlbumLoader albumLoader;
    /**
     * Albums in display order, with camera albums first; selectedAlbum indexes into it, and both
     * adapters are built from it.
     */
    List<FolderInfo> albums;
    TextView albumNameText;
    GridView photoGrid;
    Handler handler;
    AlbumGridAdapter gridAdapter;
    /**
     * Index into albums of the album shown in the grid. It is reset to 0 after each load and set
     * by picks in the popup list.
     */
    int selectedAlbum;
    PhotoCallback listener;
    ListView albumListView;
    /**
     * Static, so one popup is shared by all instances and replaced on each onViewCreated. It is
     * null while no view exists.
     */
    static PopupWindow albumPopup;
    AlbumListAdapter albumListAdapter;
    private String tag = "PhotoAlbumFragment";

    public static PhotoAlbumFragment newInstance() {
        PhotoAlbumFragment frag = new PhotoAlbumFragment();
        // The fragment is retained, so the instance survives configuration changes, but
        // onViewCreated still runs again and reloads the albums.
        frag.setRetainInstance(true);
        return frag;
    }

    public void setListener(PhotoCallback listener) {
        this.listener = listener;
    }

    private void initData() {
        // A new list is created on each call, so a reload never appends to the previous albums.
        albums = new ArrayList<FolderInfo>();
        loadAlbums();
        handler = new AlbumHandler(this);
    }

    private void loadAlbums() {
        albumLoader = AlbumLoader.newInstance();
        albumLoader.setActivity(getActivity());
        albumLoader.setCallback(new AlbumListCallback(this));
        // Runs the loader as an AsyncTask with one Boolean argument; when it is an AsyncTask the
        // call goes through the instrumentation wrapper instead of execute.
        Boolean[] params = {false};
        if (!(albumLoader instanceof AsyncTask)) {
            albumLoader.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) albumLoader, params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //initData            初始化要显示的相册
        initData();
        //albumListView       显示相册的ListView
        albumListView = new ListView(getActivity());
        //backButton          返回按钮(<)
        backButton = (ImageView) view.findViewById(R.id.photo_album_back);
        //nameLayout          相册名字和下拉按钮(相册名字v)
        nameLayout = (RelativeLayout) view.findViewById(R.id.photo_album_name_layout);
        //albumNameText       相册名称
        albumNameText = (TextView) view.findViewById(R.id.photo_album_name);
        //photoGrid           本地图
        photoGrid = (GridView) view.findViewById(R.id.photo_album_gridView);
        //photoGrid监听
        photoGrid.setOnItemClickListener(new AlbumGridItemClickListener(this));
        //gridAdapter         本地图Grid的Adapter
        gridAdapter = new AlbumGridAdapter(getActivity(), null);
        // This adapter has no items until AlbumHandler message 0 replaces it with one over the
        // selected album's items.
        photoGrid.setAdapter(gridAdapter);
        //backButton          返回按钮监听
        backButton.setOnClickListener(new AlbumBackClickListener(this));
        //nameLayout          相册名字和下拉按钮监听
        nameLayout.setOnClickListener(new AlbumNameClickListener(this));
        //albumPopup          显示相册的PopupWindow
        //albumListView       显示相册的ListView
        albumPopup = new PopupWindow(albumListView, getPopupWidth(), getPopupHeight());
        //反正点击空白处不会消失
        albumPopup.setOutsideTouchable(false);
        //albumListView       显示相册的ListView监听
        albumListView.setOnItemClickListener(new AlbumListItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the views inside it are looked up in
        // onViewCreated.
        return inflater.inflate(R.layout.photo_album, null);
    }

    @Override
    public void onDestroyView() {
        Log.i(tag, "onDestroyView");
        // Comparing the content view clears the shared static popup only if this instance created
        // it, so a newer instance's popup is left in place.
        if (albumPopup != null && albumPopup.getContentView() == albumListView) {
            albumPopup.dismiss();
            albumPopup = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        Log.i(tag, "onStop");
        super.onStop();
    }

    @Override
    public void onStart() {
        Log.i(tag, "onStart");
        super.onStart();
    }

    /**
     * Dismisses the album popup when the back key is pressed while it is showing.
     *
     * @param keyCode the pressed key
     * @return true if the popup was dismissed
     */
    public static boolean dismissPopupOnBack(int keyCode) {
        // Static so it can be called without an instance. Without a popup it returns false. Keys
        // other than back return false and change nothing.
        boolean dismissed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (albumPopup != null && albumPopup.isShowing()) {
                albumPopup.dismiss();
                dismissed = true;
            }
        }
        return dismissed;
    }
}
