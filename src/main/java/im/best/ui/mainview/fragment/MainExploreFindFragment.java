/*
 * Sets up the explore search screen: onCreateView inflates the layout, then init binds the views,
 * attaches one listener object per input, each holding this fragment, and gives the result list an
 * adapter over results. The listeners work through the fragment's package-visible fields such as
 * searchEdit, adapter and results, so those must be set before any input arrives.
 */
package im.best.ui.mainview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import im.best.R;
import im.best.app.BestApplication;
import im.best.model.ItemHolder;
import im.best.ui.base.BaseFragment;
import im.best.ui.mainview.adapter.ExploreFindListAdapter;
import im.best.ui.mainview.listener.GridSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MainExploreFindFragment extends BaseFragment {

    public EditText searchEdit;
    private TextView cancelText;
    private RadioGroup filterGroup;
    RadioButton userRadio;
    RadioButton tagRadio;
    ListView resultList;
    private View rootView;

    private BestApplication app;
    private String logTag = "MainExploreFindFragment";
    private String query = null;
    boolean enabled = true;
    public boolean ready = false;
    GridSelectListener listener;
    ExploreFindListAdapter adapter;
    List<ItemHolder> results;

    boolean showing = true;
    static int count = 0;


    private void init() {
        // Casts the application object, so the app must run with BestApplication as its
        // Application class.
        app = (BestApplication) getActivity().getApplication();
        // bindViews must come first, because setupAdapter uses resultList, which is only looked up
        // there.
        bindViews();
        setupAdapter();
    }

    public void setListener(GridSelectListener listener) {
        this.listener = listener;
    }

    // 初始化控件
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        rootView = inflater.inflate(R.layout.main_find, null);
        init();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setupAdapter() {
        // An existing results list is reused when the view is rebuilt, so earlier results stay,
        // though a new adapter is made each time.
        if (results == null) {
            results = new ArrayList<>();
        }
        adapter = new ExploreFindListAdapter(getActivity(), results);
        resultList.setAdapter(adapter);
    }

    private void bindViews() {
        searchEdit = (EditText) rootView.findViewById(R.id.main_find_edit);
        cancelText = (TextView) rootView.findViewById(R.id.main_find_cancel);
        filterGroup = (RadioGroup) rootView.findViewById(R.id.main_find_group);
        userRadio = (RadioButton) rootView.findViewById(R.id.main_find_user);
        tagRadio = (RadioButton) rootView.findViewById(R.id.main_find_tag);
        resultList = (ListView) rootView.findViewById(R.id.main_find_list);

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        filterGroup.setOnCheckedChangeListener(new FindTabCheckListener(this));
        resultList.setOnItemClickListener(new SearchResultClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        cancelText.setOnClickListener(new RetryClickListener(this));
    }
}
