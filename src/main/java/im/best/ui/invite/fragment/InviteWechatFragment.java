/*
 * Shows a list of recommended users under a header button and shares a download link. onCreateView
 * builds the views and handler, then posts /recommend/stars/1.0. A good reply stores the parsed
 * stars in wechatFriends and sends the handler message 0. Tapping the header posts
 * /share/downloadLink/1.0 for platform 0, and the returned URL goes to WechatShareRunnable on the
 * UI thread. EventBus events aimed at this class are kept in event and signalled with message 1.
 */
package im.best.ui.invite.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import im.best.R;
import im.best.app.BestApplication;
import im.best.event.EventMessage;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.model.UserSummary;
import im.best.ui.invite.adapter.InviteStarListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请微信好友
 *
 */
public class InviteWechatFragment extends Fragment implements View.OnClickListener, JsonCallback {
    private BestApplication app;
    private View rootView;
    ListView listView;

    InviteStarListAdapter adapter;
    private RelativeLayout headerButton;

    View headerView;

    private String TAG = InviteWechatFragment.class.getSimpleName();

    ArrayList<UserSummary> wechatFriends;
    private Handler handler;

    EventMessage event;

    private void initData() {
        app = (BestApplication) getActivity().getApplication();
        initViews();
        // The handler must exist before any reply or event arrives, which is why the stars request
        // is posted only after initData.
        handler = new WechatInviteHandler(this);

    }

    private void initViews() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.invite_wechat_head, null);
        headerButton = (RelativeLayout) headerView.findViewById(R.id.invite_wechat_head_wechat);
        headerButton.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.invite_wechat_listview);
        // The header is added before setAdapter, the order older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    public void showDownloadLink(String link) {
        Activity activity = getActivity();
        // A reply can arrive after the fragment has left its activity; getActivity is then null
        // and the link is dropped.
        if (activity == null) {
            return;
        }
        // Runs the share on the UI thread, whatever thread delivered the reply.
        activity.runOnUiThread(new WechatShareRunnable(this, link));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // 设置布局
        rootView = inflater.inflate(R.layout.invite_wechat, null);
        // 注册Eventbus
        EventBus.getDefault().register(this);
        // 初始化数据
        initData();
        Http.post(AppUtils.buildApiUrl("/recommend/stars/1.0"), null, this);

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
        // Only events whose target ends with this class name are taken.
        if (event.target.endsWith("InviteWechatFragment")) {
            this.event = event;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = null;
        switch (v.getId()) {
            case R.id.invite_wechat_head_wechat:
                params = new HashMap<String, String>();
                // Both the WeChat and Weibo pages ask for the link with platform "0".
                params.put("platform", "0");
                Http.post(AppUtils.buildApiUrl("/share/downloadLink/1.0"), params, this);
                break;
        }

    }

    @Override
    public void onSuccess(String url, JSONObject result) throws JSONException {
        String link;
        if (result.getBoolean("ok")) {
            if (url.endsWith("/recommend/stars/1.0")) {
                ArrayList<UserSummary> friends = (ArrayList<UserSummary>) AppUtils.parseNestedList(result, "stars", UserSummary.class);
                // A missing stars list leaves wechatFriends unchanged and the handler unsignalled.
                if (friends != null) {
                    wechatFriends = friends;
                    handler.sendEmptyMessage(0);
                }
            } else if (url.endsWith("/share/downloadLink/1.0")) {
                link = result.getString("url");
                if (link != null) {
                    showDownloadLink(link);
                }
            }
        }
    }

    @Override
    public void onFailure() {
    }

}
