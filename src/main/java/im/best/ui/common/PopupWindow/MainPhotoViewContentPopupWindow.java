/*
 * Full-screen, transparent popup that shows a block of text with its #tag and @mention spans made
 * clickable. The constructor inflates the layout, binds the TextView through ViewHolder, sets the
 * text, and then linkifies it. TagClickListener and MentionClickListener set linkClicked and open
 * other screens. DismissClickListener closes the popup when the text view itself is tapped. The
 * window is focusable, so it takes input while it is shown.
 */
package im.best.ui.common.PopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MainPhotoViewContentPopupWindow extends PopupWindow implements View.OnClickListener {

	static class ViewHolder {
		@Bind(R.id.content)
		TextView content;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private String tag = "PhotoSelectPopupWindow";

	private View contentView;
	private ViewHolder holder;
	/**
	 * Package-visible flag that TagClickListener and MentionClickListener set to true when a link
	 * span is tapped.
	 */
	boolean linkClicked = false;

	public MainPhotoViewContentPopupWindow(Context context, String text) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.main_photoview_content_popupwindow, null);
		holder = new ViewHolder(contentView);
		// The text must be set before linkifyContent runs, because LinkBuilder scans the view's
		// current text for matches when build is called.
		holder.content.setText(text);
		linkifyContent(context, holder.content);
		setContentView(this.contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);

		// Fully transparent background, so only the inflated layout shows over the screen beneath.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		setFocusable(true);

	}

	public void linkifyContent(Context context, TextView contentView) {
		List<Link> list_linkers = new ArrayList<Link>();

		// Matches '#' followed by one or more ASCII letters, digits, underscores, hyphens or CJK
		// ideographs from U+4E00 to U+9FA5. For example, in 'see #best_photo!' the span is
		// '#best_photo' and stops before '!'.
		Link tagLinker = new Link(Pattern.compile("#[0-9a-zA-Z\\u4e00-\\u9fa5_-]+"));
		tagLinker.setTextColor(Color.parseColor("#f95548"));
		// Zero highlight alpha means no pressed highlight is drawn over the span when it is
		// tapped.
		tagLinker.setHighlightAlpha(0f);
		tagLinker.setUnderlined(false);
		tagLinker.setOnClickListener(new TagClickListener(this, context));
		Link mentionLinker = new Link(Pattern.compile("@[0-9a-zA-Z\\u4e00-\\u9fa5_-]+"));
		mentionLinker.setTextColor(Color.parseColor("#f95548"));
		mentionLinker.setHighlightAlpha(0f);
		mentionLinker.setUnderlined(false);
		mentionLinker.setOnClickListener(new MentionClickListener(this, context));

		// 描述文字内
		// @x、#y
		list_linkers.add(tagLinker);
		list_linkers.add(mentionLinker);
		// Both patterns are applied in a single build pass over the view's text.
		LinkBuilder.on(contentView).addLinks(list_linkers).build();
		// A tap on the text view dismisses the popup through DismissClickListener.
		contentView.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

}
