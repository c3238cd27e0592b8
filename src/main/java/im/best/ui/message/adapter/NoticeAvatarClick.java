/*
 * Handles a tap on a notice avatar: the notice_type at the stored position picks which user id
 * opens a profile through ActivityNavigator. Type 1 uses mentioner_id, 3 follower_id, 4 pk_user_id
 * and 5 commenter_id; any other type does nothing, and type 2 avatars carry no listener at all.
 */
package im.best.ui.message.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class NoticeAvatarClick extends SafeClickListener {
	final NoticeAdapter adapter;
	final int position;

	NoticeAvatarClick(NoticeAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onSafeClick(View view) {
		switch (adapter.notices.get(position).notice_type) {
            case "1":
				ActivityNavigator.openProfileByUserId(adapter.context, adapter.notices.get(position).mentioner_id);
                break;
            case "3":
				ActivityNavigator.openProfileByUserId(adapter.context, adapter.notices.get(position).follower_id);
                break;
            case "4":
				ActivityNavigator.openProfileByUserId(adapter.context, adapter.notices.get(position).pk_user_id);
                break;
            case "5":
				ActivityNavigator.openProfileByUserId(adapter.context, adapter.notices.get(position).commenter_id);
                break;
		}
	}
}
