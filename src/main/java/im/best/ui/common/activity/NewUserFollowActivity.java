/*
 * Shows star accounts recommended to a new user. onCreate posts /recommend/starsForNew/1.0, and
 * onSuccess hands results to NewUserFollowHandler. It sends code 0 once users holds the parsed
 * stars, and code 1 for a batch follow answer, a refused answer or a failure.
 */
package im.best.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.model.UserSummary;
import im.best.ui.base.BaseActivity;
import im.best.ui.common.adapter.InviteStarAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserFollowActivity extends BaseActivity implements View.OnClickListener,JsonCallback{

    @Bind(R.id.new_user_common_listview) ListView listView;
    @Bind(R.id.new_user_start) RelativeLayout start_rl;

    InviteStarAdapter adapter;
    ArrayList<UserSummary> users;

    Handler handler = new NewUserFollowHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_commend);
        ButterKnife.bind(this);
        Http.post(AppUtils.buildApiUrl("/recommend/starsForNew/1.0"),null,this);
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        boolean ok = json.getBoolean("ok");
        // An ok stars answer with no stars list posts nothing, and so does an ok answer from any
        // other URL.
        if(ok == true){
            if(url.endsWith("/recommend/starsForNew/1.0")){
                // users is set before code 0, so the handler reads the new list.
                ArrayList<UserSummary> list = (ArrayList<UserSummary>) AppUtils.parseNestedList(json, "stars", UserSummary.class);
                if(list != null){
                    this.users = list;
                    handler.sendEmptyMessage(0);
                }
            }
            else if(url.endsWith("/setting/batchFollow/1.0")){
                handler.sendEmptyMessage(1);
            }
        }
        else{
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure() {
        // A failed request goes on to the main screen, as a refused one does.
        handler.sendEmptyMessage(1);
    }

}
