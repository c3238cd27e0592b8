/*
 * Shows the message tab: a header with comment, zan, new-friend, notice and chat rows, each with a
 * count badge, above a pull-to-refresh list backed by the notice endpoint. Badge counts are read
 * from Prefs on every resume. Tapping a row zeroes its counter, cancels its notification, asks the
 * host activity to refresh its badges and opens the matching screen. reload and onRefresh post
 * without previous_id, and onLoad passes it. Each skips while the loading flag is set, and replies
 * reach the handler as message codes through onSuccess and onFailure.
 */
package im.best.ui.mainview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.ActivityNavigator;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.notification.BaseNotifier;
import im.best.settings.Prefs;
import im.best.ui.base.BaseFragment;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.common.activity.ChatActivity;
import im.best.ui.mainview.activity.MainViewActivity;
import im.best.ui.mainview.adapter.MainMsgListAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMsgListFragment extends BaseFragment
				implements SwipeRefreshLayout.OnRefreshListener,JsonCallback,
							RefreshLayout.OnLoadListener{

	@Override
	@OnClick({R.id.main_msg_comment, R.id.main_msg_zan, R.id.main_msg_new_friend,
			R.id.main_msg_notice, R.id.main_msg_editor})
	@Instrumented
	public void onClick(View v) {
		// The enter call here and the exit call after the switch bracket the whole click, so an
		// early return inside the switch would skip the exit call.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.main_msg_comment:
				// Each row passes its own notification type and clears its own Prefs counter. The
				// badge text itself is redrawn by updateBadges on the next onResume, for example
				// after returning from the opened screen.
				cancelNotification(3);
				Prefs.setScoreC(0);

				refreshTabs();
				ActivityNavigator.openCommentList(getActivity());
				break;
			case R.id.main_msg_zan:
				cancelNotification(2);
				Prefs.setScoreA(0);

				refreshTabs();
				ActivityNavigator.openUserZanList(getActivity());
				break;
			case R.id.main_msg_new_friend:
				cancelNotification(4);
				Prefs.setScoreD(0);

				refreshTabs();
				ActivityNavigator.openFansList(getActivity());
				break;
			case R.id.main_msg_notice:
				cancelNotification(1);
				Prefs.setScoreB(0);

				refreshTabs();
				ActivityNavigator.openNoticeList(getActivity());
				break;
			case R.id.main_msg_editor:
				Prefs.setScoreG(0);

				refreshTabs();
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				this.startActivity(intent);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// Unbinding nulls the header view fields, so updateBadges must not be called between here
		// and the next onCreateView.
		ButterKnife.unbind(this);
	}
	private BestApplication app;
	private View rootView;

	@Bind(R.id.main_msg_comment_count)
	TextView commentCountTv;

	@Bind(R.id.main_msg_comment)
	RelativeLayout commentRl;

	@Bind(R.id.main_msg_zan_count)
	TextView zanCountTv;

	@Bind(R.id.main_msg_zan)
	RelativeLayout zanRl;

	@Bind(R.id.main_msg_new_friend_count)
	TextView newFriendCountTv;

	@Bind(R.id.main_msg_new_friend)
	RelativeLayout newFriendRl;

	@Bind(R.id.main_msg_notice_count)
	TextView noticeCountTv;

	@Bind(R.id.main_msg_notice)
	RelativeLayout noticeRl;

	@Bind(R.id.main_msg_editor)
	RelativeLayout mainMsgEditor;

	@Bind(R.id.main_msg_editor_count)
	TextView mainMsgEditorCount;


	RefreshLayout refreshLayout;
	ListView listView;
	MainMsgListAdapter adapter;

	private Handler handler;
	/**
	 * Holds the most recent successful notice response; onSuccess overwrites it before each
	 * handler message, so only the latest payload is kept.
	 */
	JSONObject lastResponse;
	String previousId = null;
    private View headerView;

	/**
	 * canLoad gates only reload; onRefresh and onLoad check loading alone.
	 */
	public boolean canLoad = true;
	boolean loading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 app=(BestApplication)getActivity().getApplication();
		rootView=inflater.inflate(R.layout.main_msg_new_view,null);
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateBadges();
	}

	private void initViews(){
		handler=new MsgListHandler(this);
		refreshLayout=(RefreshLayout) rootView.findViewById(R.id.main_msg_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.main_color);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		listView  = (ListView) rootView.findViewById(R.id.main_msg_list_view);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.main_msg_new_head, null);
        // The @Bind fields live in the header layout, not in rootView, so ButterKnife is bound to
        // headerView. The header is added before setAdapter because older ListView versions reject
        // headers added afterwards.
        ButterKnife.bind(this, headerView);
        listView.addHeaderView(headerView);
		listView.setAdapter(null);
	}
    public void reload() {
		// Clearing previousId makes onSuccess report the reply as a first-page reload.
		if (!canLoad || loading) {
			return;
		}
		loading = true;
		previousId = null;
		Http.post(AppUtils.buildApiUrl("/notice/official/1.0"), null, this);

	}


	@Override
	public void onLoad() {
		if (!loading) {
			loading = true;
			Map<String, String> params = new HashMap<String, String>();
			// previous_id carries the current previousId; when it is non-null, onSuccess reports
			// the reply as a next page.
			params.put("previous_id", previousId);
			Http.post(AppUtils.buildApiUrl("/notice/official/1.0"), params, this);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onRefresh() {
		if (!loading) {
			loading = true;
			previousId = null;
			Http.post(AppUtils.buildApiUrl("/notice/official/1.0"), null, this);
		}
	}

	public void updateBadges() {
        // The names cross over: ScoreA feeds the zan badge, ScoreC the comment badge, ScoreB the
        // notice badge, ScoreD the new-friend badge and ScoreG the chat badge, matching the
        // counters onClick clears. A value of zero or less hides the badge; a ScoreC of 3 shows
        // "3" on the comment row.
        int ca = Prefs.getScoreA();
        int cb = Prefs.getScoreC();
        int cc = Prefs.getScoreB();
        int cd = Prefs.getScoreD();
        int cg = Prefs.getScoreG();

        if (ca > 0) {
            zanCountTv.setVisibility(View.VISIBLE);
            zanCountTv.setText("" + ca);
        } else {
            zanCountTv.setVisibility(View.GONE);
        }

        if (cb > 0) {
            commentCountTv.setVisibility(View.VISIBLE);
            commentCountTv.setText("" + cb);
        } else {
            commentCountTv.setVisibility(View.GONE);
        }

        if (cc > 0) {
            noticeCountTv.setVisibility(View.VISIBLE);
            noticeCountTv.setText("" + cc);
        } else {
            noticeCountTv.setVisibility(View.GONE);
        }

        if (cd > 0) {
            newFriendCountTv.setVisibility(View.VISIBLE);
            newFriendCountTv.setText("" + cd);
        } else {
            newFriendCountTv.setVisibility(View.GONE);
        }

		if (cg > 0) {
			mainMsgEditorCount.setVisibility(View.VISIBLE);
			mainMsgEditorCount.setText("" + cg);
		} else {
			mainMsgEditorCount.setVisibility(View.GONE);
		}
    }

	public void refreshTabs() {
        ((MainViewActivity) getActivity()).refreshBadges();
    }

	private void cancelNotification(int type) {
		BaseNotifier.cancelNotification(getActivity(), type);
	}



	@Override
	public void onSuccess(String url, JSONObject json) throws JSONException {
		// getBoolean throws JSONException if "ok" is missing. A true ok for any other URL sends
		// nothing, while a false ok sends the same code 2 as onFailure.
		if (json.getBoolean("ok")) {
			if (url.endsWith("/notice/official/1.0")) {
				lastResponse = json;

				// 0: first page reloaded, 1: next page loaded
				if (previousId == null) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(2);
	}

}
