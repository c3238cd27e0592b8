/*
 * Handler that applies the explore list fragment's results according to msg.what. Codes 0 and 1
 * parse the fragment's shared response into ArticleData items: 0 builds a new adapter for a first
 * load, and 1 appends to the existing adapter. Code 2 shows a long connection-timeout toast, and
 * codes 3 to 5 ask the fragment to set up its banner, head items and news items. Every message
 * first clears the fragment's loading flag and hides its loading view. Afterwards it stops the
 * refresh layout's loading and refreshing indicators.
 */
package im.best.ui.mainview.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.model.ArticleData;
import im.best.ui.mainview.adapter.ArticleListAdapter;

import java.util.ArrayList;

class ExploreListHandler extends Handler {

    final MainExploreListFragment fragment;

    ExploreListHandler(MainExploreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reset for every code, including 3 to 5 and codes the switch does not handle.
        fragment.loading = false;
        fragment.hideLoading();
        switch (msg.what) {
            case 0:
                if (fragment.response != null) {
                    ArrayList<ArticleData> articles;
                    // Both load codes read fragment.response, which must be set before the message
                    // is sent. A null parse result skips the whole update.
                    articles = (ArrayList<ArticleData>) AppUtils.parseNestedList(fragment.response, "items", ArticleData.class);
                    if (articles != null) {
                        // An empty page leaves previousId as it was. The last
                        // article_id becomes previousId, so ids 30, 29, 28 leave 28.
                        if (articles.size() > 0) fragment.previousId = articles.get(articles.size() - 1).article_id;
                        fragment.adapter = new ArticleListAdapter(articles, DisplayUtil.getScreenWidth(fragment.getActivity()), fragment.getActivity());
                        // Headers are added only while the list has none, so repeated first loads
                        // do not stack a second banner. The banner goes above headView, and the
                        // carousel turns every 2000 ms.
                        if (null != fragment.banner && fragment.listView.getHeaderViewsCount() == 0) {
                            fragment.listView.addHeaderView(fragment.banner);
                            fragment.listView.addHeaderView(fragment.headView);
                            fragment.banner.startTurning(2000);
                        }
                        // The adapter is set after the headers are added, because on older Android
                        // versions ListView needs its header views before setAdapter.
                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                if (fragment.response != null) {
                    ArrayList<ArticleData> articles;
                    articles = (ArrayList<ArticleData>) AppUtils.parseNestedList(fragment.response, "items", ArticleData.class);
                    if (articles != null) {
                        if (articles.size() > 0) fragment.previousId = articles.get(articles.size() - 1).article_id;
                        // Code 1 relies on the adapter built by an earlier code 0. It parses the
                        // items and advances previousId the same way before appending.
                        fragment.adapter.addArticles(articles);
                    }
                }
                break;
            case 2:
                Toast toast = Toast.makeText(fragment.getActivity(), "连接超时", Toast.LENGTH_LONG);
                if (!(toast instanceof Toast)) {
                    toast.show();
                    break;
                }
                VdsAgent.showToast((Toast) toast);
                break;

            case 3:
                fragment.setupBanner();
                break;

            case 4:
                fragment.setupHeadItems();
                break;

            case 5:
                fragment.setupNewsItems();
                break;
        }
        // Runs after every code, so a pull-to-refresh or load-more indicator stops even after a
        // timeout or an unhandled code.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setLoading(false);
            fragment.refreshLayout.setRefreshing(false);
        }
        super.handleMessage(msg);
    }
}
