/*
 * Shows at most the first three comments of a news item. Each row gives the nickname, an optional
 * replyee followed by a colon, and linkified content. Rows are recycled through a
 * ButterKnife-bound ViewHolder kept in the view's tag. Every bind attaches new nickname and
 * replyee click listeners that read the comment from the comments list by position.
 */
package im.best.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.klinker.android.link_builder.LinkConsumableTextView;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.model.Comment;

import java.util.List;

public class NewsListCommentAdapter extends BaseAdapter {
    List<Comment> comments;
    Context context;

    public NewsListCommentAdapter(List<Comment> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Caps the row count at three, e.g. five comments show rows 0 to 2 and later positions are
        // never requested.
        if (this.comments.size() > 3){
            return 3;
        }
        return this.comments.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Comment.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        final ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the layout's root layout parameters are not resolved
            // against the list.
            view = inflater.inflate(R.layout.news_list_comment_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With a replyee, the colon goes after the replyee, e.g. nickname A replying to B reads
        // "A", "B :", then the content. Without one, the colon follows the nickname.
        if (!TextUtils.isEmpty(this.comments.get(i).replyee)) {
            holder.atRl.setVisibility(View.VISIBLE);
            holder.replyee.setText(this.comments.get(i).replyee + " :");
            holder.replyee.setOnClickListener(new CommentReplyClickListener(this, i));
            holder.nickname.setText(this.comments.get(i).nickname);
        } else {
            holder.nickname.setText(this.comments.get(i).nickname + " :");
            // Hidden explicitly because a recycled row may have shown a replyee before.
            holder.atRl.setVisibility(View.GONE);
        }
        holder.content.setText(this.comments.get(i).content);
        // Linkified after setting the text, since linkifying works on the text already in the
        // view.
        AppUtils.linkifyText(context, holder.content);
        // A new listener is made on every bind so it carries this row's current position.
        holder.nickname.setOnClickListener(new CommentNicknameClickListener(this, i));
        return view;
    }

    class ViewHolder {
        @Bind(R.id.news_list_comment_nickname)
        TextView nickname;
        @Bind(R.id.news_list_comment_replyee)
        TextView replyee;
        @Bind(R.id.news_list_comment_at_rl)
        LinearLayout atRl;
        @Bind(R.id.news_list_comment_content)
        LinkConsumableTextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
