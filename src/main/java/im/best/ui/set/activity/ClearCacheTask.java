/*
 * Clears Glide's disk cache off the main thread, then posts code 0 to the activity's clearHandler,
 * which is the only signal that ends the clearing state.
 */
package im.best.ui.set.activity;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 描述: 缓存清理处理程序，在单独的线程 <br>
 */
 class ClearCacheTask implements Runnable {
    final ClearCacheConfirmListener confirmListener;

    ClearCacheTask(ClearCacheConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        Glide.get((Context) confirmListener.activity).clearDiskCache();
        // 通知UI线程清理完成
        confirmListener.activity.clearHandler.sendEmptyMessage(0);
    }
}
