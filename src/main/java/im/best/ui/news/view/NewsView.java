/*
 * Builds and fills one news card. It inflates the item layout, binds its views through
 * ButterKnife, and renders a NewsDetail's header, liker avatars, image grid and comment preview.
 * setNews stores the item and calls refresh, and this must happen before any click arrives,
 * because every click branch reads newsItem. Clicks come through the debounced listeners into
 * onClick, which toggles a like over Http, opens the share popup, or navigates to the detail and
 * comment screens. As the JsonCallback, onSuccess updates like state and posts to NewsViewHandler
 * to rebind the likers on its thread. For a share reply, it loads a thumbnail and hands it to
 * ShareRunnable on the UI thread.
 */
package im.best.ui.news.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.model.Avatar;
import im.best.model.LinkInfo;
import im.best.model.NewsDetail;
import im.best.ui.base.widget.NoScrollListView;
import im.best.ui.news.activity.NewsListActivity;
import im.best.ui.news.adapter.NewsListCommentAdapter;
import im.best.ui.news.adapter.UserHeadAdapter;
import im.best.ui.news.popupwindow.NewsSharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsView implements JsonCallback {
    /**
     * ShareRunnable switches on this against the dialog_weibo, dialog_weixin and dialog_moment
     * ids; any other value shares nothing.
     */
    int shareTarget;
    NewsSharePopupWindow sharePopupWindow;
    private UserHeadAdapter likerAdapter;
    private NewsListCommentAdapter commentAdapter;
    /**
     * When false, bindComments does nothing, so the hiding done in the boolean constructor is
     * kept.
     */
    private boolean showComments = true;
    /**
     * -1 means no list position, in which case a reply-bar click skips asking NewsListActivity to
     * show its reply bar. The boolean constructor leaves it at -1.
     */
    private int position = -1;
    /**
     * The no-argument Handler uses the looper of the thread that constructs this NewsView, so
     * message 1 rebinds the likers on that thread.
     */
    private Handler handler = new NewsViewHandler(this);
    NewsDetail newsItem;
    Context context;
    private View rootView;
    @Bind(R.id.news_title)
    TextView title;

    @Bind(R.id.news_time)
    TextView time;

    @Bind(R.id.news_content)
    TextView content;

    @Bind(R.id.news_img_rl)
    RelativeLayout imgRl;

    @Bind(R.id.news_zan)
    ImageView zanBtn;

    @Bind(R.id.news_zan_grid)
    GridView grid;

    @Bind(R.id.article_detail_liker_rl)
    RelativeLayout likerRl;

    @Bind(R.id.news_comment_list)
    NoScrollListView commentList;

    @Bind(R.id.news_more_comment)
    TextView moreComment;

    @Bind(R.id.news_share)
    RelativeLayout share;

    @Bind(R.id.news_reply_bar)
    RelativeLayout replyBar;

    @Bind(R.id.white_rl)
    RelativeLayout whiteRl;

    /**
     * List-mode constructor: comments are always shown, and pos is recorded so reply clicks can
     * reach the hosting list.
     */
    public NewsView(Context context, int pos) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.news_items_view, null);
        ButterKnife.bind(this, rootView);
        showComments = true;
        position = pos;
    }

    /**
     * When showComments is true, the comment views keep the layout's visibility. When false, the
     * comment list, the more-comments link and the reply bar are hidden and whiteRl is shown
     * instead.
     */
    public NewsView(Context context, boolean showComments) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.news_items_view, null);
        ButterKnife.bind(this, rootView);
        this.showComments = showComments;
        if (!this.showComments) {
            moreComment.setVisibility(View.GONE);
            replyBar.setVisibility(View.GONE);
            whiteRl.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.GONE);
        }
    }

    /**
     * Every bind method and every click branch dereferences newsItem, so this must run before the
     * view is shown or clicked.
     */
    public void setNews(NewsDetail newsItem) {
        this.newsItem = newsItem;
        refresh();
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Rebinds every section from the current newsItem. bindImages clears imgRl first, so repeated
     * refreshes do not stack images.
     */
    public void refresh() {
        bindHeader();
        bindLikers();
        bindImages();
        bindComments();

    }

    @OnClick({R.id.news_zan, R.id.news_share, R.id.news_reply_bar, R.id.news_more_comment})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dispatches on the view id because all four click listeners share this one method.
        switch (v.getId()) {
            case R.id.news_zan:
                toggleZan();
                break;
            case R.id.news_share:
                showSharePopup();
                break;
            case R.id.news_more_comment:
                ActivityNavigator.openNewsDetailAt(context, newsItem.news_id, position);
                break;
            case R.id.news_reply_bar:
                // Only runs with a known position, and then context must be a NewsListActivity or
                // the cast throws.
                if (position > -1) {
                    ((NewsListActivity)context).showReplyBar(position, computeReplyOffset());
                }
                // Opens the comment screen on every reply-bar click, whether or not the list's
                // reply bar was shown first.
                ActivityNavigator.openNewsComment(context, newsItem.news_id, null, null, position);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // share box show
    private void showSharePopup() {
        // Each share click builds a new popup and replaces the previous reference.
        sharePopupWindow = new NewsSharePopupWindow(context, shareDialogClickListener);
        NewsSharePopupWindow popupWindow = sharePopupWindow;
        View anchor = rootView.findViewById(R.id.news_content);
        // popupWindow was just constructed and is a PopupWindow, so the else branch runs. VdsAgent
        // then shows it at the bottom centre of the window that holds news_content.
        if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) popupWindow, anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, 0);
        }
    }


    /**
     * One listener instance, holding a reference back to this NewsView, is passed to every share
     * popup this view creates.
     */
    private View.OnClickListener shareDialogClickListener = new ShareDialogClickListener(this);

    /**
     * Blocks the calling thread until Glide delivers a 300x300 bitmap, so it must run off the UI
     * thread; onSuccess calls it for share replies. If the load is interrupted or fails, the stack
     * trace is printed, bitmap stays null and nothing is shared.
     */
    private void loadShareBitmap(LinkInfo shareInfo) {
        final String imgUrl = shareInfo.img_url;

        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .load(imgUrl)
                    .asBitmap()
                    .into(300, 300)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            runShare(shareInfo, bitmap);
        }
    }

    /**
     * Moves the share SDK calls onto the UI thread; context must be an Activity or the cast
     * throws.
     */
    private void runShare(final LinkInfo shareInfo, final Bitmap bitmap) {
        ((Activity)context).runOnUiThread(new ShareRunnable(this, shareInfo, bitmap));
    }


    private void bindHeader() {
        title.setText(newsItem.title);
        time.setText(AppUtils.formatTimeAgo(newsItem.created, false));
        // The content is HTML, parsed into styled text, and linkifyText then runs on the populated
        // view.
        content.setText(Html.fromHtml(newsItem.content));
        AppUtils.linkifyText(context, content);
    }

    /**
     * Package-visible so NewsViewHandler can call it after a like toggle. The grid has eight fixed
     * columns, each 30dp wide with 4dp gaps and no stretching. The adapter is created on the first
     * call; later calls only swap its data and notify it.
     */
    final void bindLikers() {
        grid.setColumnWidth(DisplayUtil.dpToPx(context, 30));
        grid.setHorizontalSpacing(DisplayUtil.dpToPx(context, 4));
        grid.setStretchMode(GridView.NO_STRETCH);
        grid.setNumColumns(8);
        if (likerAdapter == null) {
            likerAdapter = new UserHeadAdapter(context, newsItem.likers, newsItem.like_count);
            grid.setAdapter(likerAdapter);
        } else {
            likerAdapter.setUsers(newsItem.likers,newsItem.like_count);
            likerAdapter.notifyDataSetChanged();
        }

        // The icon follows newsItem.liked, which changes only when onSuccess handles a like or
        // unlike reply.
        if (newsItem.liked) {
            zanBtn.setImageResource(R.drawable.article_zan_red);
        } else {
            zanBtn.setImageResource(R.drawable.article_zan_gray);
        }
    }

    private void bindComments() {
        // If comments are hidden nothing here runs. Otherwise a fresh adapter is built on each
        // call, and null or empty comments hide the list.
        if (showComments) {
            //comments
            if (newsItem.comments != null && newsItem.comments.size() > 0) {
                commentList.setVisibility(View.VISIBLE);
                commentAdapter = new NewsListCommentAdapter(newsItem.comments,
                        context);
                commentList.setAdapter(commentAdapter);
            } else {
                commentList.setVisibility(View.GONE);
            }
            // More than three comments shows the link, with the count in its label (for example,
            // comment_count 5 shows 5); a count of 3 or fewer hides it.
            if (newsItem.comment_count > 3) {
                moreComment.setVisibility(View.VISIBLE);
                moreComment.setText("查看全部 " + newsItem.comment_count + "条评论");
            } else {
                moreComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Places image views absolutely inside imgRl using margins. width starts at a third of the
     * screen width minus 30dp, and a single image gets a square twice that size. Two or four
     * images use two columns, and any other count uses three. Row and column offsets are multiples
     * of step, which is width plus 5dp.
     */
    private void bindImages() {
        imgRl.removeAllViews();
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int margin = DisplayUtil.dpToPx(context, 2.5f);
        int width = (screenWidth - DisplayUtil.dpToPx(context, 30)) / 3;

        // img_urls must not be null. An empty list falls to the last branch and adds nothing,
        // because (0+2)/3 is 0.
        if (newsItem.img_urls.size() == 1) {
            ImageView imgView1 = new ImageView(context);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width*2,width*2);
            lp1.setMargins(margin, margin, margin, margin);
            imgView1.setLayoutParams(lp1);
            loadImage(imgView1, 0);
            imgRl.addView(imgView1);
        } else if (newsItem.img_urls.size() == 2 || newsItem.img_urls.size() == 4) {
            // For example, a 1080px screen at 3px per dp gives width=(1080−75)/2=502 and
            // step=502+15=517, so the second column starts at margin+517.
            width = (screenWidth - DisplayUtil.dpToPx(context, 25)) / 2;
            int step = width + DisplayUtil.dpToPx(context, 5);

            // The number of rows is (size+1)/2: 2 images give 1 row and 4 images give 2.
            for (int i = 0; i < (newsItem.img_urls.size() + 1) / 2; i++) {
                ImageView imgView1 = new ImageView(context);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width,width);
                lp1.setMargins(margin, step * i + margin, margin, margin);
                imgView1.setLayoutParams(lp1);
                // loadImage returns false for an index past the list, so an empty slot adds no
                // view.
                boolean imgLoaded = loadImage(imgView1, i * 2);
                if (imgLoaded) {
                    imgRl.addView(imgView1);
                }

                ImageView imgView2 = new ImageView(context);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width,width);
                lp2.setMargins(margin + step, step * i + margin, margin, margin);
                imgView2.setLayoutParams(lp2);
                imgLoaded = loadImage(imgView2, i * 2 + 1);
                if (imgLoaded) {
                    imgRl.addView(imgView2);
                }
            }
        } else {
            // For example, a 1080px screen at 3px per dp gives width=(1080−90)/3=330 and step=345.
            // Five images make (5+2)/3=2 rows; index 3 lands in row 1, column 0, with a top margin
            // of 345+margin, and index 5 is skipped.
            int step = width + DisplayUtil.dpToPx(context, 5);
            for (int i = 0; i < (newsItem.img_urls.size() + 2) / 3; i++) {
                ImageView imgView1 = new ImageView(context);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width,width);
                lp1.setMargins(margin, i * step + margin, margin, margin);
                imgView1.setLayoutParams(lp1);
                boolean imgLoaded = loadImage(imgView1, i * 3);
                if (imgLoaded) {
                    imgRl.addView(imgView1);
                }

                ImageView imgView2 = new ImageView(context);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width,width);
                lp2.setMargins(margin + step, step * i + margin, margin, margin);
                imgView2.setLayoutParams(lp2);
                imgLoaded = loadImage(imgView2, i * 3 + 1);
                if (imgLoaded) {
                    imgRl.addView(imgView2);
                }

                ImageView imgView3 = new ImageView(context);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width,width);
                lp3.setMargins(margin + step * 2, step * i + margin, margin, margin);
                imgView3.setLayoutParams(lp3);
                imgLoaded = loadImage(imgView3, i * 3 + 2);
                if (imgLoaded) {
                    imgRl.addView(imgView3);
                }
            }
        }
    }

    /**
     * Posts a cancel-like or add-like request depending on the current liked state. liked itself
     * changes only when onSuccess handles the reply.
     */
    private void toggleZan() {
        if (newsItem.liked) {
            Map<String, String> params = new HashMap<>();
            params.put("news_id", newsItem.news_id);
            // onSuccess tells the replies apart by a tag ending in this path.
            Http.post(AppUtils.buildApiUrl("/news/cancelZan/1.0"), params, this);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("news_id", newsItem.news_id);
            Http.post(AppUtils.buildApiUrl("/news/zan/1.0"), params, this);
        }
    }

    /**
     * When pos is past the list, returns false and leaves imgView untouched. Otherwise it starts a
     * centre-cropped Glide load into the view and sets a click listener carrying that index.
     */
    private boolean loadImage(ImageView imgView, int pos) {
        if (pos < newsItem.img_urls.size()) {
            Glide.with(context)
                    .load(newsItem.img_urls.get(pos))
                    .centerCrop()
                    .into(imgView);
            imgView.setOnClickListener(new ImageClickListener(this, imgView, pos));
            return true;
        }
        return false;
    }

    /**
     * Computed as card height minus reply bar height minus 13dp. For example, a 900px card with a
     * 120px bar at 3px per dp gives 900−120−39=741. Both heights are 0 before layout.
     */
    private int computeReplyOffset() {
        return rootView.getHeight() - replyBar.getHeight() - DisplayUtil.dpToPx(context, 13);
    }

    @Override
    public void onSuccess(String tag, JSONObject json) throws JSONException {
        if (json.getBoolean("ok")) {
            if (tag.endsWith("/news/zan/1.0")) {
                newsItem.like_count = json.getInt("like_count");
                List<Avatar> likerList = (List<Avatar>) AppUtils.parseNestedList(json, "likers", Avatar.class);
                newsItem.liked = true;
                // newsItem.likers is an ArrayList, so the list returned by parseNestedList must be
                // one or this cast throws.
                newsItem.likers = (ArrayList<Avatar>)likerList;
                handler.sendEmptyMessage(1);

            } else if (tag.endsWith("/news/cancelZan/1.0")) {
                newsItem.like_count = json.getInt("like_count");
                List<Avatar> likerList = (List<Avatar>) AppUtils.parseNestedList(json, "likers", Avatar.class);
                newsItem.liked = false;
                newsItem.likers = (ArrayList<Avatar>)likerList;
                handler.sendEmptyMessage(1);
            } else if (tag.endsWith("/news/share/1.0")) {
                LinkInfo shareInfo = AppUtils.parseObject(json, LinkInfo.class);
                if (shareInfo != null) {
                    loadShareBitmap(shareInfo);
                }
            }
        }

    }

    @Override
    public void onFailure() {

    }
}
