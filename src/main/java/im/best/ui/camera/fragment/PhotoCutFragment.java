/*
 * Crop screen for a chosen photo, with a top bar, a square crop area one screen width tall and a
 * bottom bar holding the crop button. loadPhoto and loadPhotoScaled start an ImageSizeThread for
 * the image path. Once bitmap is set, a message to handler lets PhotoCutHandler size the
 * TouchImageView to the bitmap on the handler's thread. The crop button takes the view's result
 * bitmap, crops and scales it with PhotoFileUtil and passes it to the PhotoCallback, and the close
 * button returns to the capture screen.
 */
package im.best.ui.camera.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.DisplayUtil;
import im.best.ui.base.BaseFragment;
import im.best.ui.camera.callback.PhotoCallback;
import im.best.ui.camera.view.PhotoFileUtil;
import im.best.ui.camera.view.TouchImageView;

public class PhotoCutFragment extends BaseFragment {

    private RelativeLayout tabLayout;
    private RelativeLayout endLayout;
    private ImageView closeButton;
    TouchImageView photoView;
    private Button cutButton;
    private float ratio;
    private PhotoCallback listener;
    String tag = "PhotoCutFragment";

    public static PhotoCutFragment newInstance() {
        PhotoCutFragment frag = new PhotoCutFragment();
        frag.setRetainInstance(true);
        return frag;
    }

    /**
     * Must be set before any message reaches handler, because PhotoCutHandler reads its width and
     * height directly.
     */
    Bitmap bitmap;
    private View rootView;
    /**
     * Created with the fragment, so messages run on the thread that constructed it and can touch
     * the views when that is the main thread.
     */
    Handler handler = new PhotoCutHandler(this);

    private void initViews() {
        layoutViews();
    }

    public void setListener(PhotoCallback listener) {
        this.listener = listener;
    }

    private void layoutViews() {
        tabLayout = (RelativeLayout) rootView.findViewById(R.id.camera_cut_tab);
        endLayout = (RelativeLayout) rootView.findViewById(R.id.camera_cut_end);
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int tabHeight = DisplayUtil.dpToPx(getActivity(), 50);
        // The height left below the square crop area, for example 1920 - 150 - 1080 = 690 pixels.
        // Unlike in CameraFragment, the status bar height is not subtracted here.
        int endHeight = height - tabHeight - width;
        ratio = ((float) tabHeight) / wm.getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(width, tabHeight);
        tabParams.width = width;
        tabParams.height = tabHeight;
        tabParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tabLayout.setLayoutParams(tabParams);
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(width, endHeight);
        endParams.width = width;
        endParams.height = endHeight;
        endParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top margin of tabHeight + width places the bottom bar directly under the square crop
        // area.
        endParams.setMargins(0, tabHeight + width, 0, 0);
        endLayout.setLayoutParams(endParams);
        closeButton = (ImageView) rootView.findViewById(R.id.camera_cut_close);
        photoView = (TouchImageView) rootView.findViewById(R.id.camera_cut_photo);
        cutButton = (Button) rootView.findViewById(R.id.camera_cut_bt);
        closeButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
    }

    public void loadPhoto(String imge, Activity activity) {
        // Zero height and width are passed on to ImageSizeThread unchanged.
        loadPhotoScaled(imge, activity, 0, 0);
    }

    /**
     * Height comes before width in this signature, but ImageSizeThread receives width first.
     */
    public void loadPhotoScaled(String img, Activity activity, final int height, final int width) {
        Log.e(tag, "img:" + img);
        new ImageSizeThread(this, activity, width, height, img).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.camera_cut, null);
        // rootView must be set before initViews, because the views are found through it.
        initViews();
        return rootView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.camera_cut_close:
                listener.showCaptureFragment();
                break;

            case R.id.camera_cut_bt:
            // Any id other than close, not only the crop button, crops the photo and delivers it,
            // with 0 as takePreviewBitmap's first argument.
            default:
                Bitmap resultBitmap = photoView.getResultBitmap();
                listener.takePreviewBitmap(0, PhotoFileUtil.cropAndScale(resultBitmap, 0.0F));
                break;
        }
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
