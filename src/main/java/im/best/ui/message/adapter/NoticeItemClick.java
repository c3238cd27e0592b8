/*
 * Handles a tap on a notice row, wrapped in GrowingIO and NetworkBench click tracking. For the
 * notice_type at the stored position, types 1 and 4 open photo detail for photo_id and
 * pk_photo_id. Types 2 and 5 hand the notice's link to a new UrlRouter. Type 3 and unknown types
 * only record the click.
 */
package im.best.ui.message.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.common.util.UrlRouter;

class NoticeItemClick implements View.OnClickListener {
	final NoticeAdapter adapter;
	final int position;

	NoticeItemClick(NoticeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (adapter.notices.get(position).notice_type) {
            case "1":
                ActivityNavigator.openPhotoDetail(adapter.context, adapter.notices.get(position).photo_id);
                break;
            case "2":
                String link = adapter.notices.get(position).link;
                // Null and empty links are skipped, so a system notice without a link ignores the
                // tap; the UrlRouter is not kept, only constructed.
                if (link != null && !link.equals("")) {
                    new UrlRouter(adapter.context, link);
                }
                break;
            case "4":
                ActivityNavigator.openPhotoDetail(adapter.context, adapter.notices.get(position).pk_photo_id);
                break;
            case "5":
			String link1 = adapter.notices.get(position).link;
			if (link1 != null && !link1.equals("")) {
				new UrlRouter(adapter.context, link1);
			}

                break;
		}
		// Runs after every branch, including unmatched types, so each enter event is paired with
		// an exit.
		NBSEventTraceEngine.onClickEventExit();
	}
}
