/*
 * Share and action popup: three share icons, a control button and a more button all send their
 * clicks to one listener from the caller, with an optional music info row above them. The
 * constructor picks the control label by comparing the given user id with the session user's id.
 * It sizes the window to full width with wrapped height and installs PhotoSelectTouchListener,
 * which reads holder to dismiss on touches released above the panel. getViewHolder gives callers
 * the bound views.
 */
package im.best.ui.common.PopupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.model.UserSession;

public class PhotoSelectPopupWindow extends PopupWindow implements View.OnClickListener {

	public static class ViewHolder {
		@Bind(R.id.music_info_cover)
		public ImageView musicInfoCover;
		@Bind(R.id.music_info_content)
		public TextView musicInfoContent;
		@Bind(R.id.music_info_rl)
		public RelativeLayout musicInfoRl;
		@Bind(R.id.shareto)
		public TextView shareto;
		@Bind(R.id.dialog_weibo)
		public ImageView dialogWeibo;
		@Bind(R.id.dialog_weixin)
		public ImageView dialogWeixin;
		@Bind(R.id.dialog_moment)
		public ImageView dialogMoment;
		@Bind(R.id.dialog_control)
		public Button dialogControl;
		@Bind(R.id.dialog_more)
		Button dialogMore;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private String tag = "PhotoSelectPopupWindow";

	private View contentView;
	/**
	 * Package-visible so PhotoSelectTouchListener can read view positions.
	 */
	ViewHolder holder;

	/**
	 * musicInfo decides both whether the music row is made visible and which boundary the touch
	 * listener uses.
	 */
	public PhotoSelectPopupWindow(Context context, View.OnClickListener itemsOnClick, String userId, boolean musicInfo) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.photo_popupwindow, null);
		holder = new ViewHolder(contentView);
		// One listener receives clicks from all five buttons, so it must tell them apart by the
		// view it is given.
		holder.dialogControl.setOnClickListener(itemsOnClick);
		holder.dialogMoment.setOnClickListener(itemsOnClick);
		holder.dialogMore.setOnClickListener(itemsOnClick);
		holder.dialogWeibo.setOnClickListener(itemsOnClick);
		holder.dialogWeixin.setOnClickListener(itemsOnClick);
		Log.e(tag, userId);
		// If the session user's id equals userId, the control button reads delete; otherwise it
		// reads report. Viewing one's own item therefore gives delete.
		if (UserSession.current().user_id.equals(userId)) {
			holder.dialogControl.setText("删除");
		} else {
			holder.dialogControl.setText("举报");
		}

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setFocusable(true);
		// This only switches the row to visible. When musicInfo is false, the row keeps the
		// visibility the layout defines.
		if (musicInfo) {
			holder.musicInfoRl.setVisibility(View.VISIBLE);
		}
		// musicInfo is passed on so the dismiss boundary moves up to the music row when that row
		// is shown.
		contentView.setOnTouchListener(new PhotoSelectTouchListener(this, musicInfo));

	}

	public ViewHolder getViewHolder() {
		return holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

}
