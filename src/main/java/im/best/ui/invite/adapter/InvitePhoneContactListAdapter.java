/*
 * Supplies the rows and sticky section headers for a phone-contact list. The first inviteCount
 * contacts fall in the first group, and the rest in the invite group. updateSections, run from the
 * constructor, builds matching title and start-position arrays that the SectionIndexer methods and
 * getHeaderView read; getHeaderId gives the group id the sticky-header list uses to separate
 * groups. Each row is drawn either as a contact with an avatar uri and uid, with a follow icon and
 * profile link, or as a plain contact with an invite button. The click listeners keep this adapter
 * and the row position and read the shared contacts list when tapped.
 */
package im.best.ui.invite.adapter;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.AppUtils.ImageType;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.FriendInfo;
import im.best.model.UserSession;
import im.best.ui.invite.fragment.InvitePhoneFragment;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class InvitePhoneContactListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * Same text as the literal PhoneInviteShareClickListener sends by SMS.
     */
    private final String shareText = "我最近在玩 Best--分享最好的自己。推荐你也来体验一下。http://app.example";
    private String TAG = "InvitePhoneContactListAdapter";
    private BestApplication app;
    /**
     * Package-visible so the click listeners here can read each row's FriendInfo; setFriendState
     * changes entries in place.
     */
    ArrayList<FriendInfo> contacts;
    Context context;
    /**
     * Number of leading contacts in the first group; positions from inviteCount onward belong to
     * the invite group.
     */
    private int inviteCount;
    InvitePhoneFragment phoneFragment;
    private LayoutInflater inflater;
    /**
     * Parallel with sectionPositions: sectionPositions[i] is the first list position shown under
     * sectionTitles[i].
     */
    private String[] sectionTitles;
    private int[] sectionPositions;

    class ContactViewHolder {
        ImageView avatar;
        TextView introduction;
        TextView name;
        ImageView relationshipPic;
        TextView relationship;
    }

    class HeaderViewHolder {
        TextView headerText;
    }

    public InvitePhoneContactListAdapter(Context context, ArrayList<FriendInfo> contacts, int inviteCount, InvitePhoneFragment phoneFragment) {
        this.app = (BestApplication) context.getApplicationContext();
        this.phoneFragment = phoneFragment;
        this.context = context;
        this.contacts = contacts;
        this.inviteCount = inviteCount;
        this.inflater = LayoutInflater.from(context);
        updateSections();
    }

    /**
     * Changes one row's follow state and redraws; a position at or past the end of the list is
     * ignored.
     */
    public void setFriendState(int position, int fstate) {
        if (this.contacts.size() > position) {
            ((FriendInfo) this.contacts.get(position)).fstate = fstate;
            notifyDataSetChanged();
        }
    }

    /**
     * With 5 contacts and inviteCount 2 this yields two titles starting at positions 0 and 2.
     * inviteCount 0 keeps only the invite title and inviteCount 5 only the first title, each
     * starting at 0. Only the constructor calls this, so the arrays match the list size at
     * construction.
     */
    private void updateSections() {
        if (this.inviteCount == 0 || this.inviteCount == this.contacts.size()) {
            if (this.inviteCount == 0) {
                this.sectionTitles = new String[]{"邀请加入Best"};
                this.sectionPositions = new int[]{0};
            } else if (this.inviteCount == this.contacts.size()) {
                this.sectionTitles = new String[]{"待添加"};
                this.sectionPositions = new int[]{0};
            }
            return;
        }
        this.sectionTitles = new String[]{"待添加", "邀请加入Best"};
        this.sectionPositions = new int[]{0, this.inviteCount};
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.invite_contact_item, parent, false);
            holder = new ContactViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.invite_contact_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.invite_contact_item_name);
            holder.introduction = (TextView) convertView.findViewById(R.id.invite_contact_item_introduction);
            holder.relationship = (TextView) convertView.findViewById(R.id.invite_contact_item_relationship);
            holder.relationshipPic = (ImageView) convertView.findViewById(R.id.invite_contact_item_relationship_pic);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // A row is drawn with avatar and follow icon only when uri is non-empty and uid is set;
        // any other contact is drawn with the invite button.
        if (!(((FriendInfo) this.contacts.get(position)).uri == null || ((FriendInfo) this.contacts.get(position)).uri.equals("") || ((FriendInfo) this.contacts.get(position)).uid == null)) {
            Glide.with(this.context).load(AppUtils.buildImageUrl(ImageType.AVATAR, ((FriendInfo) this.contacts.get(position)).uri)).transform(new BitmapTransformation[]{new CircleCropTransformation(this.context)}).into(holder.avatar);
            // 8 is View.GONE and 0 is View.VISIBLE: the text label is hidden and the icon shown.
            holder.relationship.setVisibility(8);
            holder.relationshipPic.setVisibility(0);
            // fstate 2 shows the followed icon, 3 the mutual icon and any other value the follow
            // icon; PhoneInviteClickListener treats values below 2 as not yet followed.
            switch (((FriendInfo) this.contacts.get(position)).fstate) {
                case 2:
                    holder.relationshipPic.setImageResource(R.drawable.circle_followed);
                    break;
                case 3:
                    holder.relationshipPic.setImageResource(R.drawable.circle_mutuallyfollowed);
                    break;
                default:
                    holder.relationshipPic.setImageResource(R.drawable.circle_follow);
                    break;
            }
            // The icon is hidden only when the nickname is non-empty and equals the current
            // session user's nickname, so no follow button appears on a row matching the user's
            // own name.
            if (TextUtils.isEmpty(((FriendInfo) this.contacts.get(position)).nickname) || !((FriendInfo) this.contacts.get(position)).nickname.equals(UserSession.current().nickname)) {
                holder.relationshipPic.setVisibility(0);
            } else {
                holder.relationshipPic.setVisibility(8);
            }
            // Listeners are made fresh on each bind so a recycled view never keeps an earlier
            // row's position.
            holder.relationshipPic.setOnClickListener(new PhoneInviteClickListener(this, position));
            holder.avatar.setOnClickListener(new ProfileClickListener(this, position));
        } else {
            Glide.with(this.context).load(Integer.valueOf(R.drawable.ic_launcher)).transform(new BitmapTransformation[]{new CircleCropTransformation(this.context)}).into(holder.avatar);
            holder.relationship.setVisibility(0);
            holder.relationshipPic.setVisibility(8);
            holder.relationship.setOnClickListener(new PhoneInviteShareClickListener(this, position));
            // Clearing the avatar listener stops a recycled view from opening the profile of the
            // row it showed before.
            holder.avatar.setOnClickListener(null);
        }
        // Nickname A with remark B shows "A(B)"; a null nickname with a remark shows the remark;
        // otherwise the nickname is shown as it is.
        String name = ((FriendInfo) this.contacts.get(position)).nickname;
        if (!(name == null || ((FriendInfo) this.contacts.get(position)).remark == null || ((FriendInfo) this.contacts.get(position)).remark.equals(""))) {
            name = name + "(" + ((FriendInfo) this.contacts.get(position)).remark + ")";
        } else if (name == null && ((FriendInfo) this.contacts.get(position)).remark != null && !((FriendInfo) this.contacts.get(position)).remark.equals("")) {
            name = ((FriendInfo) this.contacts.get(position)).remark;
        }
        holder.name.setText(name);
        if (this.inviteCount >= position) {
            return convertView;
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return this.sectionTitles;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range section indexes are clamped, so asking for section 5 when there are two
        // sections returns the start of section 1.
        if (section >= this.sectionPositions.length) {
            section = this.sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return this.sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section whose start is at or before position: with starts 0 and 2,
        // position 1 stops at i = 1 and returns 0, while position 3 passes both and returns 1.
        int i = 0;
        while (i < this.sectionPositions.length) {
            if (position < this.sectionPositions[i]) {
                return i - 1;
            }
            i++;
        }
        return this.sectionPositions.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.invite_contact_head, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.invite_contact_head_headtxt);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Title index 0 is used when inviteCount is 0, since then there is only one title, or when
        // position is before inviteCount; otherwise index 1.
        int i = 1;
        if (this.inviteCount != 0 && position < this.inviteCount) {
            i = 0;
        }
        if (this.inviteCount == 0) {
            i = 0;
        }
        holder.headerText.setText(this.sectionTitles[i]);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Every row gets id 1 when there is a single group; otherwise rows before inviteCount get
        // 1 and the rest 2, and rows with equal ids share one sticky header.
        if (this.inviteCount == 0 || this.inviteCount == this.contacts.size()) {
            return 1;
        }
        return position >= this.inviteCount ? 2 : 1;
    }
}
