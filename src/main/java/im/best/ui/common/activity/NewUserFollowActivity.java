package im.best.ui.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.ApiHelper;
import im.best.common.util.http.HttpClient;
import im.best.common.util.http.ResponseListener;
import im.best.model.StarUser;
import im.best.ui.base.BaseActivity;
import im.best.ui.common.adapter.RecommendAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the star users recommended to a new account.
 */
public class NewUserFollowActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

    @Bind(R.id.new_user_common_listview) ListView listView;
    @Bind(R.id.new_user_start) RelativeLayout start_rl;

    RecommendAdapter adapter;
    ArrayList<StarUser> starList;

    Handler handler = new NewUserHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_commend);
        ButterKnife.bind(this);
        // Only the stars request starts here.
        HttpClient.request(ApiHelper.getUrl("/recommend/starsForNew/1.0"),null,this);
    }

    @Override
    public void onResponse(String url, JSONObject json) throws JSONException {
        boolean ok = json.getBoolean("ok");
        // Any response with ok false posts message 1, the same as a successful batchFollow.
        if(ok == true){
            if(url.endsWith("/recommend/starsForNew/1.0")){
                ArrayList<StarUser> list = (ArrayList<StarUser>) ApiHelper.parseList(json, "stars", StarUser.class);
                // A missing "stars" list posts no message at all.
                if(list != null){
                    this.starList = list;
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

    }

}
