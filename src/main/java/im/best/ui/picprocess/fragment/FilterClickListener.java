/*
 * Applies the tapped filter to the photo being edited and records the choice both on the editing
 * fragment and in the shared photo state. Each tap starts again from the original photo, so
 * filters never stack.
 */
package im.best.ui.picprocess.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.PlayStateHolder;
import im.best.common.util.imgfilter.item.FilterItem;

class FilterClickListener implements AdapterView.OnItemClickListener {
    final PicProcessDealFragment fragment;

    FilterClickListener(PicProcessDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Log.d(fragment.tag, "select Filter" + position);
        // The GPU image is reset to the original photo first; otherwise the new filter would be
        // applied on top of the last filtered bitmap.
        fragment.gpuImage.setImage(PlayStateHolder.getMusicState().getOriginalPhoto());
        Bitmap filterBitmap;
        // The list position indexes fragment.filters directly, so the gallery adapter must list
        // filters in the same order as that list.
        fragment.gpuImage.setFilter(((FilterItem) fragment.filters.get(position)).getConfig());
        filterBitmap = fragment.gpuImage.getBitmapWithFilterApplied();
        fragment.gpuImageView.setImageBitmap(filterBitmap);
        // The index is saved on the fragment for the Next button, and the adapter is told so it
        // can mark the selected cell.
        fragment.filterIndex = position;
        fragment.filterAdapter.setSelectedPosition(position);
        // The filtered bitmap and its ID go to the shared state, where the hold-to-compare touch
        // listener and the edit-text fragment read them.
        PlayStateHolder.getMusicState().setFilterPhoto(filterBitmap);
        PlayStateHolder.getMusicState().setFilterId(fragment.filterIndex);
        NBSEventTraceEngine.onItemClickExit();
    }
}
