// Stand-in for TuSDK's camera screen (org.lasque.tusdk.impl.components.camera.TuCameraFragment),
// which no registry serves. The camera engine is not rebuilt: the screen inflates the root layout
// it is given (an empty frame without one) and hands it to loadView, the hook where a subclass adds
// to it. captureImage answers as the album component's stand-in does (the newest photo of the
// album, or a null result when there is none) and tells the delegate on the main thread.
package org.lasque.tusdk.impl.components.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuCameraFragment extends TuFragment {

    public interface TuCameraFragmentDelegate {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);
    }

    private int rootViewLayoutId;
    private TuCameraFragmentDelegate delegate;

    public void setRootViewLayoutId(int id) {
        rootViewLayoutId = id;
    }

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = rootViewLayoutId == 0 ? new FrameLayout(inflater.getContext())
                : (ViewGroup) inflater.inflate(rootViewLayoutId, container, false);
        loadView(root);
        return root;
    }

    public void captureImage() {
        if (getActivity() == null) return;
        TuSdkGeeV1.albumMultipleCommponent(getActivity(), new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                if (delegate != null) delegate.onTuCameraFragmentCaptured(TuCameraFragment.this, result);
            }
        }).showComponent();
    }

    protected void loadView(ViewGroup view) {
    }
}
