/*
 * Lists the user's Weibo friends, splits out those who already use the service, and invites the
 * rest with a download link. Each onStart asks the server for a stored Weibo token; if a uid comes
 * back, bindWeibo loads friends through WeiboSsoManager and the handler gets message 2. Tapping
 * the sign-in layout starts SSO authorization instead. A /recommend/weibo/1.0 reply is matched
 * against weiboFriends in WeiboContactTidyThread, which ends with message 1, and a download link
 * reply is shared through the adapter. A reply with ok false sends message 0 with a failure text,
 * whichever request it answered.
 */
package im.best.ui.invite.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import im.best.R;
import im.best.app.BestApplication;
import im.best.event.EventMessage;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.weibo.WeiboSsoManager;
import im.best.common.util.weibo.WeiboUtil.WeiboFollow;
import im.best.model.ContactUser;
import im.best.model.WeiboAccount;
import im.best.ui.invite.adapter.InviteContactAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 邀请微博好友
 *
 */
public class InviteWeiboFragment extends Fragment implements View.OnClickListener, JsonCallback,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {
    private BestApplication app;
    private View rootView;
    private RelativeLayout contactLayout;
    StickyListHeadersListView contactList;
    InviteContactAdapter adapter;

    private RelativeLayout weiboButton;
    LinearLayout weiboLayout;

    EventMessage event;
    WeiboAccount weiboAccount;

    private Handler handler;
    private String TAG = InviteWeiboFragment.class.getSimpleName();

    private boolean headerFade = true;

    private final int modeDefault = 0;
    private final int modeBound = 1;
    private int position = 0;
    String selectedToken = "";
    /** Weibo uids of the friends list, comma-joined for /recommend/weibo. */
    String uids = "";

    /**
     * weiboFriends holds friends not yet matched to a user; joinedWeiboFriends is rebuilt on each
     * recommend reply.
     */
    ArrayList<WeiboFollow> weiboFriends = new ArrayList<WeiboFollow>();
    ArrayList<WeiboFollow> joinedWeiboFriends = new ArrayList<WeiboFollow>();

    // 主要方法
    private void initData() {
        app = (BestApplication) getActivity().getApplication();
        // Built before initViews and before the token request in onStart, since replies and events
        // post to it.
        handler = new WeiboInviteHandler(this);
        initViews();
    }

    private void initViews() {
        contactLayout = (RelativeLayout) rootView.findViewById(R.id.invite_contact_layout);
        weiboButton = (RelativeLayout) rootView.findViewById(R.id.invite_weibo_weibo1);
        weiboLayout = (LinearLayout) rootView.findViewById(R.id.invite_weibo);
            // onClick does not check the view id, so this layout, made visible and given the
            // listener, starts Weibo sign-in.
            weiboLayout.setVisibility(View.VISIBLE);
            contactList = (StickyListHeadersListView) rootView.findViewById(R.id.invite_contact_list);
            contactList.setOnHeaderClickListener(this);
            contactList.setOnStickyHeaderChangedListener(this);
            contactList.setOnStickyHeaderOffsetChangedListener(this);
            weiboLayout.setOnClickListener(this);
    }

    public void inviteFriend() {
        // Sharing happens only when the link reply reaches onSuccess, through adapter.shareInvite.
        requestDownloadLink();
    }

    public void requestDownloadLink() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "0");
        Http.post(AppUtils.buildApiUrl("/share/downloadLink/1.0"), params, this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the friend list is reloaded each time the page returns.
        Http.post(AppUtils.buildApiUrl("/person/getWeiboToken/1.0"), null, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        // 设置布局
        rootView = inflater.inflate(R.layout.invite_contact, null);
        // 注册Eventbus
        EventBus.getDefault().register(this);
        // 初始化数据
        initData();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.a.a.b_2.b(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.a.a.b_2.a(TAG);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // Receive event from event bus
    @Subscribe
    public void onMessageEvent(EventMessage event) {
        if (event.target.endsWith("InviteWeiboFragment")) {
            this.event = event;
            // This page uses message 3 for events, where the other invite pages use 1.
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onClick(View v) {
        WeiboSsoManager ssoManager;
        ssoManager = WeiboSsoManager.getInstance(getActivity());
        // The authorization result comes back through WeiboAuthCallback; the activity forwards
        // onActivityResult to the same SSO manager.
        ssoManager.authorize(new WeiboAuthCallback(this));
    }

    @Override
    public void onSuccess(String url, JSONObject result) throws JSONException {
        Log.e(TAG, url);
            if (result.getBoolean("ok")) {
                if (url.endsWith("/person/getWeiboToken/1.0")) {
                    // An empty uid means there is no stored Weibo account: nothing is loaded and
                    // no message is sent.
                    if (!TextUtils.isEmpty(result.getString("uid"))) {
                        weiboAccount = new WeiboAccount();
                        weiboAccount.setWeiboId(result.getString("uid"));
                        weiboAccount.setWeiboAccessToken(result.getString("token"));
                        // Friends start loading before message 2 is sent to the handler.
                        bindWeibo();
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } else if (url.endsWith("/recommend/weibo/1.0")) {
                    // A missing joined list skips matching and sends message 1 directly.
                    ArrayList<ContactUser> friends = (ArrayList<ContactUser>) AppUtils.parseNestedList(result, "joined", ContactUser.class);
                    if (friends != null) {
                        new WeiboContactTidyThread(friends).start();
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else if (url.endsWith("/setting/bindWeibo/1.0")) {
                    // Loads friends for the account already held in weiboAccount.
                    bindWeibo();
                    // Signed in now: the sign-in row goes, as when the page opens with Weibo bound.
                    handler.sendEmptyMessage(2);
                } else if (url.endsWith("/share/downloadLink/1.0")) {
                    String link = result.getString("url");
                    if (link != null) {
                        adapter.shareInvite(link);
                    }
                }
            } else {
                // Sent for ok false on any of the four endpoints, though its text speaks of
                // fetching the Weibo account.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "获取微博账号失败";
                handler.sendMessage(msg);
            }
    }

    @Override
    public void onFailure() {
    }

    private void bindWeibo() {
        WeiboSsoManager ssoManager = WeiboSsoManager.getInstance(getActivity());
        ssoManager.loadFriends(weiboAccount, new WeiboRecommendCallback(this));
    }

    /**
     * For each server friend, the first Weibo friend with the same weibo_id is removed from
     * weiboFriends. It moves to joinedWeiboFriends, with the Best user id, nickname, avatar and
     * fstate copied (into sid, location, gender and followCount), only when fstate is below 2.
     */
    class WeiboContactTidyThread extends Thread {
        ArrayList<ContactUser> friends;

        public WeiboContactTidyThread(ArrayList<ContactUser> friends) {
            this.friends = friends;
        }

        @Override
        public void run() {
            // Rebuilt on each reply while weiboFriends keeps losing matched entries, so a later
            // reply can only match friends still left there.
            joinedWeiboFriends = new ArrayList<WeiboFollow>();
            for (ContactUser friend : friends) {
                for (int i = 0; i < weiboFriends.size(); i++) {
                    if (friend.weibo_id.equals(weiboFriends.get(i).uid)) {
                        if (friend.fstate < 2) {
                            weiboFriends.get(i).sid = friend.user;
                            weiboFriends.get(i).location = friend.nickname;
                            weiboFriends.get(i).gender = friend.avatar;
                            weiboFriends.get(i).followCount = friend.fstate;
                            joinedWeiboFriends.add(weiboFriends.get(i));
                        }
                        // Index i is stale after removal, so the loop ends; each server friend
                        // takes at most one Weibo friend.
                        weiboFriends.remove(i);
                        break;
                    }
                }
            }
            // Message 1 marks both lists ready, the same signal sent when no joined list came
            // back.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            super.run();
        }

    }

    // 连续列表监听器
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                              boolean currentlySticky) {
        Toast.makeText(getActivity(), "Header " + headerId + " currentlySticky ? " + currentlySticky,
                Toast.LENGTH_SHORT).show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        if (headerFade && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Same fade as the phone page: alpha is 1 at offset 0 and 0.5 when the offset is half
            // the header height.
            header.setAlpha(1 - (offset / (float) header.getMeasuredHeight()));
        }
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }
}
