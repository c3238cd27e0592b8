/*
 * Edits a goods photo in two tabs, filter and tag, then passes it to the next step. The draft
 * photo comes from PlayStateHolder, and its filtered copy and filter id are reset when the screen
 * opens. In tag mode a tap on the photo opens the price-tag panel, whose fields are filled by
 * GoodsInputSearchActivity through ShareEvent posts. complete turns the panel into a centred
 * AnimateLabelView kept in labels. goNext writes every label as PriceTag JSON, and the filter id,
 * back to the draft before it opens PicProcessActivity.
 */
package im.best.ui.picprocess.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.PlayStateHolder;
import im.best.common.util.imgfilter.FilterGalleryAdapter;
import im.best.common.util.imgfilter.config.FilterFactory;
import im.best.common.util.imgfilter.item.FilterItem;
import im.best.event.ShareEvent;
import im.best.model.CameraPhoto;
import im.best.model.PriceTag;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.AnimateLabelView;
import im.best.ui.base.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Goods photo: a filter tab and a tag tab. In tag mode a tap on the photo opens the price-tag
 * panel (brand and goods, price, nation and city, the names searched in GoodsInputSearchActivity);
 * "complete" puts the tag on the photo as a label. "next" stores the labels as the draft's
 * PriceTag JSON and goes on to the text step (PicProcessActivity, caller 6).
 */
public class SetGoodsActivity extends BaseActivity {

    TextView brand;
    ImageView brandCancel;
    TextView goods;
    ImageView goodsCancel;
    TextView currency;
    ImageView currencyCancel;
    EditText price;
    ImageView priceCancel;
    TextView nation;
    ImageView nationCancel;
    TextView location;
    ImageView locationCancel;
    TextView complete;
    RelativeLayout tagMain;
    RelativeLayout viewMain;
    RelativeLayout viewMainRl;
    ImageView close;
    ImageView back;
    TextView next;
    ImageView gpuImageView;
    HorizontalListView filterListView;
    TextView mainTip;
    ImageView tagPic;
    TextView tagText;
    LinearLayout mainTag;
    ImageView filterPic;
    TextView filterText;
    LinearLayout mainFilter;
    ImageView imgPk;

    /**
     * true on the tag tab: taps on the photo add labels instead of showing the original.
     */
    boolean labelMode = false;
    /**
     * The label added last; addLabel points it at each new label.
     */
    AnimateLabelView selectedLabel;
    /**
     * Every label on the photo in the order it was added; goNext writes the tags in this order.
     */
    List<AnimateLabelView> labels = new ArrayList<AnimateLabelView>();
    GPUImage filterProcessor;
    List<FilterItem> filterItems;
    FilterGalleryAdapter filterAdapter;
    /**
     * Written to the draft by goNext; it starts at 0, the same id the draft is reset to in
     * onCreate.
     */
    int filterId = 0;
    /**
     * Side of the square photo area in pixels, equal to the screen width; each label receives it
     * as its parent size.
     */
    private int photoSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_goods);
        ButterKnife.bind(this);
        // Stays registered for the whole life of the screen, not only while it is in front,
        // because the search screen posts its ShareEvent while it covers this one.
        EventBus.getDefault().register(this);

        // The draft shared by the photo steps; goNext writes the tag and the filter id back into
        // this same object.
        CameraPhoto photo = PlayStateHolder.getMusicState();
        photoSize = DisplayUtil.getScreenWidth(this);
        viewMainRl.getLayoutParams().height = photoSize;
        gpuImageView.setImageBitmap(photo.getOriginalPhoto());
        // The filtered copy starts as the original and the id as 0, so a filter picked on an
        // earlier visit does not carry over.
        photo.setFilterPhoto(photo.getOriginalPhoto());
        photo.setFilterId(0);
        gpuImageView.setOnTouchListener(new SetGoodsImageTouchListener(this));

        filterProcessor = new GPUImage(this);
        filterItems = new FilterFactory().createFilters(this);
        filterAdapter = new FilterGalleryAdapter(this, photo.getOriginalPhoto());
        filterListView.setAdapter(filterAdapter);
        filterListView.setOnItemClickListener(new FilterItemClickListener(this));

        price.addTextChangedListener(new PriceTextWatcher(this));
        // The compared photo shows only when the draft has a pked photo id, and the image is
        // loaded by the pked photo UUId.
        if (!TextUtils.isEmpty(photo.getPkedPhotoId())) {
            imgPk.setVisibility(View.VISIBLE);
            Glide.with(this).load(AppUtils.buildImageUrl(AppUtils.ImageType.PHOTO, photo.getPkedPhotoUUId()))
                    .placeholder(R.color.photo_placeholder_gray).into(imgPk);
        }
        // Opens on the filter tab, so photo taps do not open the tag panel until the tag tab is
        // chosen.
        showFilterTab();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showFilterTab() {
        labelMode = false;
        filterListView.setVisibility(View.VISIBLE);
        mainTip.setVisibility(View.GONE);
        filterText.setTextColor(getResources().getColor(R.color.main_color));
        tagText.setTextColor(0xFFFFFFFF);
    }

    private void showTagTab() {
        labelMode = true;
        filterListView.setVisibility(View.GONE);
        mainTip.setVisibility(View.VISIBLE);
        tagText.setTextColor(getResources().getColor(R.color.main_color));
        filterText.setTextColor(0xFFFFFFFF);
    }

    private void openTagPanel() {
        // Each opening starts with empty fields and hidden cancel icons; the currency text is left
        // as it was.
        for (TextView v : new TextView[]{brand, goods, nation, location}) {
            v.setText("");
        }
        price.setText("");
        for (View v : new View[]{brandCancel, goodsCancel, priceCancel, nationCancel, locationCancel}) {
            v.setVisibility(View.GONE);
        }
        tagMain.setVisibility(View.VISIBLE);
    }

    /**
     * The current first-level value goes along as firstText so the search can start from it; the
     * pick comes back through onEvent, not as an activity result.
     */
    private void search(String tagType, TextView first) {
        Intent intent = new Intent(this, GoodsInputSearchActivity.class);
        intent.putExtra("tagType", tagType);
        intent.putExtra("firstText", first.getText().toString());
        startActivity(intent);
    }

    /**
     * Puts the panel's values on the photo as a new label in the middle of the photo.
     */
    private void addLabel() {
        PriceTag tag = new PriceTag();
        tag.brand = brand.getText().toString();
        tag.goods = goods.getText().toString();
        tag.price = price.getText().toString();
        // A currency is kept only with a price; without a price the tag's currency is null.
        tag.currency = TextUtils.isEmpty(tag.price) ? null : currency.getText().toString();
        tag.nation = nation.getText().toString();
        tag.location = location.getText().toString();
        // Currency is not part of this check, so a tag with only a currency shows the toast and
        // adds nothing.
        if (TextUtils.isEmpty(tag.brand) && TextUtils.isEmpty(tag.goods) && TextUtils.isEmpty(tag.price)
                && TextUtils.isEmpty(tag.nation) && TextUtils.isEmpty(tag.location)) {
            AppUtils.showToastOnUiThread(this, "请填写标签内容");
            return;
        }
        // Fractions of the photo size: 0.5 and 0.5 place the new label in the middle.
        tag.x = 0.5f;
        tag.y = 0.5f;
        ArrayList<PriceTag> one = new ArrayList<PriceTag>();
        one.add(tag);
        AnimateLabelView label = new AnimateLabelView(this);
        label.setParent(photoSize, photoSize);
        viewMainRl.addView(label);
        // getLabelInfos works on a list, so the one tag is wrapped and its single result taken.
        label.setLabelInfo(PriceTag.getLabelInfos(one).get(0));
        label.setOnTouchListener(new LabelTouchListener(this));
        label.setOnLongClickListener(new LabelLongClickListener(this));
        labels.add(label);
        // The panel closes only when a label was added; in the empty case above it stays open with
        // its values.
        selectedLabel = label;
        tagMain.setVisibility(View.GONE);
        hideKeyboard();
    }

    private void goNext() {
        ArrayList<PriceTag> tags = new ArrayList<PriceTag>();
        for (AnimateLabelView label : labels) {
            // Each tag is rebuilt from its label view at this point, not taken from the tag that
            // addLabel built.
            tags.add(new PriceTag(label));
        }
        PlayStateHolder.getMusicState().setTag(PriceTag.getJSON(tags));
        PlayStateHolder.getMusicState().setFilterId(filterId);
        Intent intent = new Intent(this, PicProcessActivity.class);
        // Caller 6 tells PicProcessActivity which screen opened it.
        intent.putExtra("caller", 6);
        startActivity(intent);
    }

    /**
     * Values chosen in GoodsInputSearchActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        // A nation event fills nation and location, any other type fills brand and goods. With no
        // firstText only the first field is set and the second keeps its text. Otherwise both are
        // set: for type nation, firstText A and text B, nation shows A and location shows B. Each
        // cancel icon then shows only when its field is not empty.
        boolean isNation = "nation".equals(event.type);
        TextView first = isNation ? nation : brand;
        TextView second = isNation ? location : goods;
        if (event.firstText == null) {
            first.setText(event.text);
        } else {
            first.setText(event.firstText);
            second.setText(event.text);
        }
        (isNation ? nationCancel : brandCancel).setVisibility(TextUtils.isEmpty(first.getText()) ? View.GONE : View.VISIBLE);
        (isNation ? locationCancel : goodsCancel).setVisibility(TextUtils.isEmpty(second.getText()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.show_goods_tag_brand || id == R.id.show_goods_tag_goods) {
            // Both the brand and the goods rows open the brand search, because goods is searched
            // within the chosen brand.
            search("brand", brand);
        } else if (id == R.id.show_goods_tag_nation || id == R.id.show_goods_tag_location) {
            search("nation", nation);
        } else if (id == R.id.show_goods_tag_brand_cancel) {
            // Goods depends on the brand, so clearing the brand clears goods too; the goods cancel
            // below clears only goods.
            brand.setText("");
            goods.setText("");
            brandCancel.setVisibility(View.GONE);
            goodsCancel.setVisibility(View.GONE);
        } else if (id == R.id.show_goods_tag_goods_cancel) {
            goods.setText("");
            goodsCancel.setVisibility(View.GONE);
        } else if (id == R.id.show_goods_tag_currency_cancel || id == R.id.show_goods_tag_price_cancel) {
            // The currency and price cancels both clear only the price; the currency text stays.
            price.setText("");
            priceCancel.setVisibility(View.GONE);
        } else if (id == R.id.show_goods_tag_nation_cancel) {
            nation.setText("");
            location.setText("");
            nationCancel.setVisibility(View.GONE);
            locationCancel.setVisibility(View.GONE);
        } else if (id == R.id.show_goods_tag_location_cancel) {
            location.setText("");
            locationCancel.setVisibility(View.GONE);
        } else if (id == R.id.show_goods_tag_complete) {
            addLabel();
        } else if (id == R.id.show_goods_tag_main) {
            // Taps on the panel's background stay in the panel.
        } else if (id == R.id.show_goods_main_view) {
            // Photo taps open the panel only on the tag tab.
            if (labelMode) {
                openTagPanel();
            }
        } else if (id == R.id.show_goods_close) {
            // Closes the panel without adding a label; the entered values stay until the next
            // openTagPanel.
            tagMain.setVisibility(View.GONE);
            hideKeyboard();
        } else if (id == R.id.show_goods_main_back) {
            finish();
        } else if (id == R.id.show_goods_main_next) {
            goNext();
        } else if (id == R.id.show_goods_main_tag) {
            showTagTab();
        } else if (id == R.id.show_goods_main_filter) {
            showFilterTab();
        }
        super.onClick(v);
    }

    /**
     * Long press on a label asks whether to delete it.
     */
    static class LabelLongClickListener implements View.OnLongClickListener {
        final SetGoodsActivity activity;

        LabelLongClickListener(SetGoodsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onLongClick(View v) {
            // The cast holds because this listener is set only on labels made in addLabel.
            new AlertDialog.Builder(activity)
                    .setMessage("删除这个标签?")
                    .setPositiveButton("删除", new DeleteLabelDialogListener(this, (AnimateLabelView) v))
                    .setNegativeButton("取消", new DismissDialogListener(this))
                    .show();
            // Returning true consumes the long press, so it is not also handled as a click.
            return true;
        }
    }
}
