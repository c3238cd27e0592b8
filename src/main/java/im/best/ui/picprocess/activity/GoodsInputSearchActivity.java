package im.best.ui.picprocess.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.JsonCallback;
import im.best.model.ImageEntry;
import im.best.ui.base.BaseActivity;
import im.best.ui.picprocess.adapter.GoodsSearchAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Searches a price-tag value on the server while the user types. For "brand" (or "nation") the
 * first pick shows in firstTv and the search goes on within it for goods (or the city); that
 * second pick, or the typed text on Done, is posted as a ShareEvent for SetGoodsActivity.
 * Extras: "tagType" ("brand" or "nation"), "firstText" (the value set so far), "tagValue".
 */
public class GoodsInputSearchActivity extends BaseActivity implements JsonCallback {

    @Bind(R.id.show_goods_first_tv)
    TextView firstTv;
    @Bind(R.id.show_goods_search_input_cancel)
    ImageView inputCancel;
    @Bind(R.id.show_goods_find_cancel)
    TextView findCancel;
    @Bind(R.id.main_find_list)
    ListView list;
    @Bind(R.id.show_goods_search_edit)
    EditText searchEdit;

    String tagType;
    String tagValue;
    String firstText;
    /**
     * The first-level search ("brand" or "nation") and the one scoped by selectedId ("goods" or
     * "location").
     */
    String searchType;
    String subSearchType;
    String selectedId;
    String keyword;
    GoodsSearchAdapter adapter;
    ArrayList results = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_goods_search);
        ButterKnife.bind(this);
        tagType = getIntent().getStringExtra("tagType");
        if (tagType == null) {
            tagType = "brand";
        }
        tagValue = getIntent().getStringExtra("tagValue");
        firstText = getIntent().getStringExtra("firstText");
        searchType = tagType;
        subSearchType = "nation".equals(tagType) ? "location" : "goods";
        adapter = new GoodsSearchAdapter(this, null);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new GoodsSearchItemClickListener(this));
        searchEdit.addTextChangedListener(new GoodsSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        firstTv.setOnClickListener(new ClearSearchClickListener(this));
        loadFirstLevel(firstText);
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 300);
    }

    /**
     * Back to the first-level search, starting from text.
     */
    void loadFirstLevel(String text) {
        firstTv.setVisibility(View.GONE);
        selectedId = null;
        adapter.setGoods(null);
        searchEdit.setText(text == null ? "" : text);
        searchEdit.setSelection(searchEdit.length());
        refreshTitle();
    }

    /**
     * The input's hint names what is searched now.
     */
    void refreshTitle() {
        boolean second = firstTv.getVisibility() == View.VISIBLE;
        if ("nation".equals(tagType)) {
            searchEdit.setHint(second ? R.string.goods_search_location : R.string.goods_search_nation);
        } else {
            searchEdit.setHint(second ? R.string.goods_search_goods : R.string.goods_search_brand);
        }
    }

    void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * A second-level row was picked: hands brand and goods (or nation and city) back.
     */
    void onNameSelected(String name) {
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new im.best.event.ShareEvent(tagType, firstTv.getText().toString(), tagValue, name));
        hideKeyboard();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_goods_search_input_cancel) {
            searchEdit.setText("");
        } else if (v.getId() == R.id.show_goods_find_cancel) {
            hideKeyboard();
            finish();
        }
        super.onClick(v);
    }

    /**
     * Rows of /search/{brand,goods,nation,location}: items[] of {id, name, image}. Replies to an
     * older keyword are dropped.
     */
    @Override
    public void onSuccess(String url, JSONObject j) {
        if (j == null || !j.optBoolean("ok") || !TextUtils.equals(keyword, searchEdit.getText().toString())) {
            return;
        }
        ArrayList items = (ArrayList) AppUtils.parseNestedList(j, "items", ImageEntry.class);
        if (items != null) {
            runOnUiThread(new SearchResultUpdater(this, items));
        }
    }

    @Override
    public void onFailure() {
    }
}
