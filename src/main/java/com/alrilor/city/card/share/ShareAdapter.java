/*
 * Binds a list of ShareItem objects to row views, each showing an icon and a title label. Icons
 * come from a separate array indexed by the same position as the items, not from ShareItem. Row
 * views are recycled through a ViewHolder kept in each view's tag.
 */
package com.alrilor.city.card.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilor.city.card.R;
import com.alrilor.city.card.share.model.ShareItem;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    Context context;
    List<ShareItem> items;
    LayoutInflater inflater;
    /**
     * Background resource ids parallel to items: icons[i] is shown for items.get(i), so the array
     * needs at least getCount() entries or getView throws ArrayIndexOutOfBoundsException.
     */
    int [] icons;

    public ShareAdapter(Context context, List<ShareItem> items, int []icons) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means no recycled row is available: a new one is inflated, and its
        // child views are cached in a holder tag so later reuses skip findViewById.
        if (convertView == null) {
            // With no parent given, the layout attributes of the row's root element are not turned
            // into layout params.
            convertView = inflater.inflate(R.layout.share_item, null);
            holder = new ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.share_imageView);
            holder.label = (TextView) convertView.findViewById(R.id.share_textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both views are set on every call, recycled or new, so a reused row never keeps the
        // previous position's icon or label.
        holder.icon.setBackgroundResource(icons[position]);
        holder.label.setText(((ShareItem) getItem(position)).getTitle());
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
