/*
 * Camera screen built on TuCameraFragment that adds its own close behavior. After the base class
 * loads the view, loadView binds a ViewHolder through ButterKnife and attaches a
 * CloseClickListener to the close button.
 */
package im.best.ui.camera.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;

import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;

/**
 * 拍照Fragment
 */
public class Camera3Fragment extends TuCameraFragment {

    @Override
    protected void loadView(ViewGroup view) {
        super.loadView(view);
        // ViewHolder binds in its constructor, so lsqCloseButton is set before the next line uses
        // it.
        ViewHolder holder = new ViewHolder(view);
        holder.lsqCloseButton.setOnClickListener(new CloseClickListener(this));
    }

    static class ViewHolder {
        @Bind(R.id.lsq_closeButton)
        TuSdkImageButton lsqCloseButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
