/*
 * Converts between the label state of an AnimateLabelView and a flat tag record. The record holds
 * position, brand and goods, currency and price, nation and location, and style. The view
 * constructor reads up to three TagState slots, each typed 1, 2 or 3, into the matching fields,
 * and setTagInfo goes the other way by packing the filled groups into the lowest free slots.
 * getJSON serialises one tag or a list with Jackson and returns null, after printing the error, if
 * that fails.
 */
package im.best.model;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import im.best.ui.base.widget.AnimateLabelView;

import java.util.ArrayList;

public class PriceTag {

    public float x;//列坐标
    public float y;//行坐标
    public String brand;//品牌名
    public String goods;//产品
    public String currency;//货币
    public String price;//金额
    public String nation;//国家
    public String location;//城市
    public int style;// 选择出来的样式

    public PriceTag() {

    }

    /**
     * Leaves every field at its default when the view has no label info. Slot 1 may hold any type,
     * slot 2 only type 2 or 3, and slot 3 only type 3. A later slot overwrites fields set earlier
     * by a slot of the same type.
     */
    public PriceTag(AnimateLabelView v) {
        TagState ti = v.getLabelInfo();
        if (ti != null) {
            x = ti.pcX;
            y = ti.pcY;
            switch (ti.tag1) {
                case 1:
                    brand = ti.title1Text;
                    goods = ti.input1Text;
                    break;
                case 2:
                    // For type 2 the title holds the price and the input the currency, the same
                    // layout setTagInfo writes back.
                    currency = ti.input1Text;
                    price = ti.title1Text;
                    break;
                case 3:
                    nation = ti.title1Text;
                    location = ti.input1Text;
                    break;
                default:
                    break;
            }

            switch (ti.tag2) {
                case 2:
                    currency = ti.input2Text;
                    price = ti.title2Text;
                    break;
                case 3:
                    nation = ti.title2Text;
                    location = ti.input2Text;
                    break;
                default:
                    break;
            }

            switch (ti.tag3) {
                case 3:
                    nation = ti.title3Text;
                    location = ti.input3Text;
                    break;
                default:
                    break;
            }
            style = v.getTagStyle();
        }
    }

    public static String getJSON(PriceTag p) {
        String str = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            str = mapper.writeValueAsString(p);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getJSON(ArrayList<PriceTag> plist) {
        String str = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            str = mapper.writeValueAsString(plist);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Builds one TagState per tag in input order; a null list throws NullPointerException.
     */
    public static ArrayList<TagState> getLabelInfos(ArrayList<PriceTag> pList) {
        ArrayList<TagState> list = new ArrayList<>();
        for (PriceTag p : pList) {
            TagState t = setTagInfo(p);
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    /**
     * Slot 1 starts as a type 1 brand and goods group. A price group, used when currency or price
     * is non-empty, takes slot 1 only if brand and goods are both empty, otherwise slot 2; its
     * input is set to "RMB" whatever p.currency holds. The nation and location group then takes
     * the first slot that is still empty. So brand, price and place fill slots 1, 2 and 3, while
     * price and place alone fill slots 1 and 2.
     */
    private static TagState setTagInfo(PriceTag p) {
        TagState ti = new TagState();
        ti.resetTag();
        ti.title1Text = p.brand;
        ti.input1Text = p.goods;
        ti.tag1 = 1;
        ti.style = p.style;
        if (!TextUtils.isEmpty(p.currency)) {
            if (TextUtils.isEmpty(ti.input1Text) && TextUtils.isEmpty(ti.title1Text)) {
                ti.title1Text = p.price;
                ti.input1Text = "RMB";
                ti.tag1 = 2;
            } else {
                ti.title2Text = p.price;
                ti.input2Text = "RMB";
                ti.tag2 = 2;
            }
        } else if (!TextUtils.isEmpty(p.price)) {
            if (TextUtils.isEmpty(ti.input1Text) && TextUtils.isEmpty(ti.title1Text)) {
                ti.title1Text = p.price;
                ti.input1Text = "RMB";
                ti.tag1 = 2;
            } else {
                ti.title2Text = p.price;
                ti.input2Text = "RMB";
                ti.tag2 = 2;
            }
        }

        if (TextUtils.isEmpty(ti.input1Text) && TextUtils.isEmpty(ti.title1Text)) {
            ti.title1Text = p.nation;
            ti.input1Text = p.location;
            ti.tag1 = 3;
        } else if (TextUtils.isEmpty(ti.input2Text) && TextUtils.isEmpty(ti.title2Text)) {
            ti.title2Text = p.nation;
            ti.input2Text = p.location;
            ti.tag2 = 3;
        } else {
            ti.title3Text = p.nation;
            ti.input3Text = p.location;
            ti.tag3 = 3;
        }

        ti.pcX = p.x;
        ti.pcY = p.y;

        return ti;
    }
}
