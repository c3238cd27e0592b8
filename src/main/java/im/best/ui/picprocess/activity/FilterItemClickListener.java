/*
 * Applies the filter picked from SetGoodsActivity's filter list to the photo, shows the result,
 * and stores the filtered bitmap and filter index in the shared play state.
 */
package im.best.ui.picprocess.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.PlayStateHolder;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final SetGoodsActivity activity;

    FilterItemClickListener(SetGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Resetting the processor to the original photo first means each filter is applied to the
        // unfiltered image, not on top of the previous result.
        activity.filterProcessor.setImage(PlayStateHolder.getMusicState().getOriginalPhoto());
        activity.filterProcessor.setFilter(activity.filterItems.get(position).getConfig());
        Bitmap bitmap = activity.filterProcessor.getBitmapWithFilterApplied();
        activity.gpuImageView.setImageBitmap(bitmap);
        // The list position doubles as the filter id: position 3 selects filterItems.get(3),
        // highlights row 3 and records filterId 3.
        activity.filterId = position;
        activity.filterAdapter.setSelectedPosition(position);
        // SetGoodsImageTouchListener shows this stored filtered photo again when a press on the
        // image ends.
        PlayStateHolder.getMusicState().setFilterPhoto(bitmap);
        PlayStateHolder.getMusicState().setFilterId(activity.filterId);
        NBSEventTraceEngine.onItemClickExit();
    }
}
