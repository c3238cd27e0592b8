/*
 * Feeds a sticky-header list of Weibo contacts that is split into two groups at splitIndex, with
 * rows before it under one header and rows from it onward under the other. The constructor calls
 * initSections once to build the section labels and start positions, and getHeaderId,
 * getHeaderView and the SectionIndexer methods all read them. getView binds each row and attaches
 * the click listeners, which read context, items, inviteText and fragment directly from this
 * adapter. setItemStatus changes one row's followCount and redraws the list.
 */
package im.best.ui.invite.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.common.util.weibo.WeiboUtil.WeiboFollow;
import im.best.ui.invite.fragment.InviteWeiboFragment;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class InviteContactAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    Context context;
    ArrayList<WeiboFollow> items;
    private String[] sections;
    private int[] sectionPositions;
    /**
     * Number of leading rows in the first group. At 0 every row is in the invite group, and at
     * items.size() every row is in the other group.
     */
    private int splitIndex;
    InviteWeiboFragment fragment;
    /**
     * Nickname of the contact whose invite label was tapped last, written by InviteClickListener
     * and read by ShareRunnable; it stays empty until the first tap.
     */
    String inviteText = "";

    public InviteContactAdapter(Context context, ArrayList<WeiboFollow> items, int splitIndex, InviteWeiboFragment f) {
        this.fragment = f;
        this.context = context;
		this.items = items;
        this.splitIndex = splitIndex;

        initSections();
	}

    private void initSections() {
        // When one group is empty there is a single section starting at 0. With splitIndex 3 over
        // 10 rows, there are two sections starting at 0 and 3.
        if (splitIndex == 0 || splitIndex == items.size()) {

            if (splitIndex == 0) {
                sections = new String[]{"邀请加入Best"};
                sectionPositions = new int[]{0};
            } else if (splitIndex == items.size()) {
                sections = new String[]{"待添加"};
                sectionPositions = new int[]{0};
            }
        } else {

            sections = new String[]{"待添加", "邀请加入Best"};
            sectionPositions = new int[]{0, splitIndex};

        }

    }

    /**
     * A position at or past the end is ignored, so a result that arrives after the list has shrunk
     * changes nothing. A matching position gets the new status, and the whole list redraws.
     */
    public void setItemStatus(int position, int status) {
        if (this.items.size() > position) {
            this.items.get(position).followCount = status;
            notifyDataSetChanged();
        }
    }

    /**
     * Posts the share to the activity's UI thread, so context must be an Activity. The call itself
     * can come from any thread.
     */
    public void shareInvite(String text) {
        ((Activity)this.context).runOnUiThread(new ShareRunnable(this, text));
    }



    @Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Rows are recycled: a new view is inflated and its child views are cached in a ViewHolder
		// tag only when no old view is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_contact_item, parent, false);

			holder = new ViewHolder();

			holder.avatar = (ImageView) convertView.findViewById(R.id.invite_contact_item_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.invite_contact_item_name);
            holder.introView = (TextView) convertView.findViewById(R.id.invite_contact_item_introduction);
            holder.relationView = (TextView) convertView.findViewById(R.id.invite_contact_item_relationship);
            holder.relationIcon = (ImageView) convertView.findViewById(R.id.invite_contact_item_relationship_pic);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        final WeiboFollow item = items.get(position);

        String avatarUrl = item.avatarUrl;
        String avatarId = avatarUrl;
        // The avatar is loaded from avatarUrl unless gender is set. In that case the URL is built
        // from the gender value by AppUtils.buildImageUrl, and avatarUrl is not used.
        if (!TextUtils.isEmpty(item.gender)) {
            avatarId =  AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, item.gender);

        }
        Glide.with(context).load(avatarId).transform(new CircleCropTransformation(context)).into(holder.avatar);
        String name = "";
        String remark = "";

        // The shown name is location when it is set, otherwise nickname. A remark, or else the
        // nickname when it differs from the shown name, is added in full-width parentheses. For
        // example, location "A", nickname "B" and no remark give "A（B）".
        if (!TextUtils.isEmpty(item.location)) {
            name = item.location;
        } else {
            name = item.nickname;
        }



        if (!TextUtils.isEmpty(item.remark)) {
            remark = "（"+item.remark+"）";
        } else if (TextUtils.isEmpty(item.remark) && !name.equals(item.nickname)) {
            remark = "（"+item.nickname+"）";
        }

        holder.nameView.setText(name+remark);

        String description = items.get(position).description;
        holder.introView.setText(description);

        // Rows with a sid belong to existing users: the avatar opens their profile and the icon
        // shows the follow state. Rows without a sid show the invite label instead, and their
        // avatar listener is cleared because a recycled view may still hold one from an earlier
        // row.
        if (!TextUtils.isEmpty(item.sid)) {
            holder.avatar.setOnClickListener(new ProfileClickListener2(this, item));
            holder.relationView.setVisibility(View.GONE);
            holder.relationIcon.setVisibility(View.VISIBLE);
            // Case 0 falls through to case 1, so both show the same follow icon. Values outside 0
            // to 3 keep whatever image the recycled view last held.
            switch (item.followCount) {
                case 0:
                    holder.relationIcon.setImageResource(R.drawable.circle_follow);
                case 1:
                    holder.relationIcon.setImageResource(R.drawable.circle_follow);
                    break;
                case 2:
                    holder.relationIcon.setImageResource(R.drawable.circle_followed);
                    break;
                case 3:
                    holder.relationIcon.setImageResource(R.drawable.circle_mutuallyfollowed);
                    break;
                default:
                    break;
            }
            // The listener keeps the position, not the item, so it reads the current entry in
            // items when tapped.
            holder.relationIcon.setOnClickListener(new FollowClickListener(this, position));
        } else {
            holder.relationView.setVisibility(View.VISIBLE);
            holder.relationIcon.setVisibility(View.GONE);
            holder.relationView.setOnClickListener(new InviteClickListener(this, item));
            holder.avatar.setOnClickListener(null);

        }
        if (splitIndex < position) {

        }
		return convertView;
	}

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * A section number out of range is clamped to the first or last section. For example, section
     * 5 with starts {0, 3} returns 3.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    /**
     * Returns the last section whose start is at or below the position. With starts {0, 3},
     * position 2 stops at i = 1 and returns 0, while position 7 passes both starts and returns 1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.invite_contact_head, parent, false);

            holder.headerText = (TextView) convertView.findViewById(R.id.invite_contact_head_headtxt);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // Rows before splitIndex use label 0 and the rest use label 1. When splitIndex is 0 or
        // equals the row count, every row gets index 0, which matches the single-entry sections
        // array.
        int headId = 0;
        if (splitIndex == 0) {
            headId = 0;
        } else {
            if (position < splitIndex) {
                headId = 0;
            } else {
                headId = 1;
            }
        }
        holder.headerText.setText(sections[headId]);
        return convertView;
    }

    /**
     * The ids only need to differ between the two groups. With a single group every row shares id
     * 1, so the list shows one header.
     */
    @Override
    public long getHeaderId(int position) {
        if (splitIndex == 0 || splitIndex == items.size()) {
            return 1;
        } else {
            if (position < splitIndex) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    class ViewHolder {
        ImageView avatar;
        TextView nameView;
		TextView introView;
        TextView relationView;
        ImageView relationIcon;
	}

    class HeaderHolder {
        TextView headerText;
    }



}
