/*
 * Shows a popup that offers three share targets for a news item. The constructor inflates the
 * layout, lets ViewHolder bind its views, and routes clicks on the Weibo, Weixin and Moment rows
 * to the caller's listener, so the caller decides what each target does. It then sizes the window
 * to full width and content height, gives it a transparent background and focus, and installs
 * TouchDismissListener on the content. That listener reads viewHolder.shareto to decide whether a
 * tap closes the window. onClick only reports the click to the two tracking agents.
 */
package im.best.ui.news.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class NewsSharePopupWindow extends PopupWindow  implements View.OnClickListener {

    private String tag = "NewsSharePopupWindow";
    private View contentView;
    /**
     * Package-visible so TouchDismissListener can read the position of the shareto view.
     */
    ViewHolder viewHolder;

    public NewsSharePopupWindow(Context context, View.OnClickListener shareDialogClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.news_share_popupwindow, null);
        viewHolder = new ViewHolder(contentView);

        viewHolder.dialogMoment.setOnClickListener(shareDialogClickListener);
        viewHolder.dialogWeibo.setOnClickListener(shareDialogClickListener);
        viewHolder.dialogWeixin.setOnClickListener(shareDialogClickListener);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0x0000 is a fully transparent colour, so only the inflated layout is visible behind the
        // popup's own views.
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setFocusable(true);

        // A touch on the content that lifts above the shareto label closes the popup.
        contentView.setOnTouchListener(new TouchDismissListener(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The constructor fills these fields through ButterKnife, which uses
     * NewsSharePopupWindow$ViewHolder$$ViewBinder. Field names and ids must therefore stay in step
     * with that binder.
     */
    static class ViewHolder {
        @Bind(R.id.music_info_cover)
        ImageView musicInfoCover;
        @Bind(R.id.music_info_content)
        TextView musicInfoContent;
        @Bind(R.id.music_info_rl)
        RelativeLayout musicInfoRl;
        @Bind(R.id.shareto)
        TextView shareto;
        @Bind(R.id.dialog_weibo)
        RelativeLayout dialogWeibo;
        @Bind(R.id.dialog_weixin)
        RelativeLayout dialogWeixin;
        @Bind(R.id.dialog_moment)
        RelativeLayout dialogMoment;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
