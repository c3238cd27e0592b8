/*
 * Bottom popup with two buttons whose clicks both go to a listener supplied by the caller. The
 * first button's label switches between adding to and removing from a blacklist. The window is
 * full width with wrapped height. OtherOpsTouchListener reads holder.dialogControl and dismisses
 * the popup when a touch is released above the buttons.
 */
package im.best.ui.common.PopupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;

import java.util.ArrayList;

public class OtherOpsPopupWindow extends PopupWindow implements View.OnClickListener {

	static class ViewHolder {
		@Bind(R.id.dialog_control)
		Button dialogControl;
		@Bind(R.id.dialog_more)
		Button dialogMore;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private String tag = "PhotoSelectPopupWindow";

	private View contentView;
	/**
	 * Package-visible so OtherOpsTouchListener can read the control button's position.
	 */
	ViewHolder holder;

	/**
	 * isFollowed must hold at least one element, because get(0) throws on an empty list; only that
	 * first entry is read.
	 */
	public OtherOpsPopupWindow(Context context, View.OnClickListener itemsOnClick, ArrayList<String> isFollowed) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.other_ops_popupwindow, null);
		holder = new ViewHolder(contentView);
		holder.dialogControl.setOnClickListener(itemsOnClick);
		holder.dialogMore.setOnClickListener(itemsOnClick);
		// A first entry of exactly "blacklist" gives the add-to-blacklist label; any other value
		// gives the remove-from-blacklist label.
		if (isFollowed.get(0).equals("blacklist")) {
			holder.dialogControl.setText("加入黑名单");
		} else {
			holder.dialogControl.setText("从黑名单移除");
		}

		setContentView(this.contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		setBackgroundDrawable(new ColorDrawable(0x00000000));

		setFocusable(true);

		// The listener returns true for every event, so the content view consumes each touch it
		// receives.
		contentView.setOnTouchListener(new OtherOpsTouchListener(this));

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

}
