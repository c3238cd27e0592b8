/*
 * Runs a search on every change to the search box. It stores the keyword on the activity and
 * clears the shown results. It then picks the first-level search type, or subSearchType once
 * firstTv shows a chosen item. It posts the keyword to the matching endpoint with the activity as
 * callback. The cancel button is shown only while the box holds text.
 */
package im.best.ui.picprocess.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索框文本变化监听
 */
class GoodsSearchTextWatcher implements TextWatcher {

    private final GoodsInputSearchActivity activity;

    GoodsSearchTextWatcher(GoodsInputSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = activity.searchEdit.getText().toString();
        activity.setKeyword(keyword);
        // Old rows are dropped right away; new ones arrive later through the activity's Http
        // callback.
        activity.adapter.setGoods(null);
        Map<String, String> params = new HashMap<>();
        // firstTv becomes visible only after a brand or nation is picked, which switches searching
        // to the second level.
        String type = activity.firstTv.getVisibility() != View.VISIBLE ? activity.searchType : activity.subSearchType;
        // A null type sends no request, but the list stays cleared.
        if (type != null) {
            params.put("keyword", keyword);
            // An empty keyword is still posted for brand and nation. A type matching no case sends
            // nothing.
            switch (type) {
                case "brand":
                    Http.post(AppUtils.buildApiUrl("/search/brand/1.0"),
                            params, activity);
                    break;
                case "goods":
                    // Goods need the chosen brand's id, so with no selectedId no request is made
                    // and the list stays empty.
                    if (!TextUtils.isEmpty(activity.selectedId)) {
                        params.put("brand_id", activity.selectedId);
                        Http.post(AppUtils.buildApiUrl("/search/goods/1.0"),
                                params, activity);
                    }
                    break;
                case "nation":
                    Http.post(AppUtils.buildApiUrl("/search/nation/1.0"),
                            params, activity);
                    break;
                case "location":
                    // Locations likewise need the chosen nation's id as nation_id; without it
                    // nothing is sent.
                    if (!TextUtils.isEmpty(activity.selectedId)) {
                        params.put("nation_id", activity.selectedId);
                        Http.post(AppUtils.buildApiUrl("/search/location/1.0"),
                                params, activity);
                    }
                    break;
            }
        }
        // The cancel control follows the box text: "abc" shows it, "" hides it.
        if (!TextUtils.isEmpty(keyword)) {
            activity.inputCancel.setVisibility(View.VISIBLE);
        } else {
            activity.inputCancel.setVisibility(View.GONE);
        }
    }
}
