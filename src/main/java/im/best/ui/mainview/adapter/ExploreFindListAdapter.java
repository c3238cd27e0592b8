/*
 * Lists text items with one extra trailing row whose label is fixed text, and that row appears
 * only when the list is non-empty. The icon is visible on the first row only. setItems swaps in a
 * new list and refreshes the view.
 */
package im.best.ui.mainview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import im.best.R;
import im.best.model.ItemHolder;

import java.util.List;

public class ExploreFindListAdapter extends BaseAdapter {

    private Context context;
    private List<ItemHolder> items;
    private String tag = "MainExploreFindListAdapter";

    public ExploreFindListAdapter(Context context, List<ItemHolder> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<ItemHolder> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 items the count is 4 and position 3 is the fixed row; with 0 items the count is
        // 0, so no fixed row is shown on its own.
        if (items.size() > 0) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExploreFindViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.main_find_item, null);
            holder = new ExploreFindViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.main_find_item_img);
            holder.label = (TextView) convertView.findViewById(R.id.main_find_item_txt);
            convertView.setTag(holder);
        } else {
            holder = (ExploreFindViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches on each bind, because a converted view keeps whatever
        // state its previous row left.
        if(position > 0){
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }
        // The position equal to items.size() is the extra row; every lower position takes its text
        // from items.
        if (items.size() > 0 && position == items.size()) {
            holder.label.setText("清除历史");
        } else {
            holder.label.setText(items.get(position).item);
        }
        return convertView;
    }

    class ExploreFindViewHolder {
        ImageView icon;
        TextView label;
    }
}
