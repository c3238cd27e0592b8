/*
 * Wires the head views of MainExploreListFragment: bind looks up each id in source, casts the view
 * to the field's type and stores it in the target, and unbind sets the same fields back to null.
 * ButterKnife.bind(this, headView) runs bind, so source is the inflated head layout and every
 * listed id must exist there.
 */
package im.best.ui.mainview.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;

/*
* 程序主界面Mainview探恋模块根视图片段FragmentUI视图绑定类
* */
public class MainExploreListFragment$$ViewBinder<T extends MainExploreListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the quoted field when its id is missing from
   * source, so a layout edit that drops any of these ids breaks binding of the whole head.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_more, "field 'newsMore'");
    // castView checks the view against the field's type; the id and the quoted description are
    // used only in the error message if that cast fails.
    target.newsMore = finder.castView(view, R.id.news_more, "field 'newsMore'");
    view = finder.findRequiredView(source, R.id.main_explore_news_items_img, "field 'newsImg1'");
    target.newsImg1 = finder.castView(view, R.id.main_explore_news_items_img, "field 'newsImg1'");
    view = finder.findRequiredView(source, R.id.main_explore_news_items_text, "field 'newsText1'");
    target.newsText1 = finder.castView(view, R.id.main_explore_news_items_text, "field 'newsText1'");
    view = finder.findRequiredView(source, R.id.main_explore_news1_rl, "field 'newsRl1'");
    target.newsRl1 = finder.castView(view, R.id.main_explore_news1_rl, "field 'newsRl1'");
    view = finder.findRequiredView(source, R.id.main_explore_news_items_img2, "field 'newsImg2'");
    target.newsImg2 = finder.castView(view, R.id.main_explore_news_items_img2, "field 'newsImg2'");
    view = finder.findRequiredView(source, R.id.main_explore_news_items_text2, "field 'newsText2'");
    target.newsText2 = finder.castView(view, R.id.main_explore_news_items_text2, "field 'newsText2'");
    view = finder.findRequiredView(source, R.id.main_explore_news2_rl, "field 'newsRl2'");
    target.newsRl2 = finder.castView(view, R.id.main_explore_news2_rl, "field 'newsRl2'");
    view = finder.findRequiredView(source, R.id.main_explore_head_items_img, "field 'itemsImg1'");
    target.itemsImg1 = finder.castView(view, R.id.main_explore_head_items_img, "field 'itemsImg1'");
    view = finder.findRequiredView(source, R.id.main_explore_head_items_text, "field 'itemsText1'");
    target.itemsText1 = finder.castView(view, R.id.main_explore_head_items_text, "field 'itemsText1'");
    // Field numbers and id suffixes differ here: itemsImg2 takes the id ending img1 and itemsText2
    // the one ending text1, while itemsImg3 and itemsImg4 match their ids.
    view = finder.findRequiredView(source, R.id.main_explore_head_items_img1, "field 'itemsImg2'");
    target.itemsImg2 = finder.castView(view, R.id.main_explore_head_items_img1, "field 'itemsImg2'");
    view = finder.findRequiredView(source, R.id.main_explore_head_items_text1, "field 'itemsText2'");
    target.itemsText2 = finder.castView(view, R.id.main_explore_head_items_text1, "field 'itemsText2'");
    view = finder.findRequiredView(source, R.id.main_explore_head_items_img3, "field 'itemsImg3'");
    target.itemsImg3 = finder.castView(view, R.id.main_explore_head_items_img3, "field 'itemsImg3'");
    view = finder.findRequiredView(source, R.id.main_explore_head_items_text3, "field 'itemsText3'");
    target.itemsText3 = finder.castView(view, R.id.main_explore_head_items_text3, "field 'itemsText3'");
    view = finder.findRequiredView(source, R.id.main_explore_head_items_img4, "field 'itemsImg4'");
    target.itemsImg4 = finder.castView(view, R.id.main_explore_head_items_img4, "field 'itemsImg4'");
  }

  /**
   * Clears exactly the fields set in bind, so the fragment drops these views; ButterKnife.unbind
   * in onDestroyView leads here.
   */
  @Override public void unbind(T target) {
    target.newsMore = null;
    target.newsImg1 = null;
    target.newsText1 = null;
    target.newsRl1 = null;
    target.newsImg2 = null;
    target.newsText2 = null;
    target.newsRl2 = null;
    target.itemsImg1 = null;
    target.itemsText1 = null;
    target.itemsImg2 = null;
    target.itemsText2 = null;
    target.itemsImg3 = null;
    target.itemsText3 = null;
    target.itemsImg4 = null;
  }
}
