/*
 * Reuses row views, keeping each row's two TextViews in a ViewHolder stored as the row's tag so
 * recycled rows skip the id lookups.
 */
package com.ea.tasbeeh.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ea.tasbeeh.R;

import java.util.List;

/**
 * Fills item_act_dhl_list rows with each item's title and pronunciation.
 */
public class TasbeehItemAdapter extends ArrayAdapter<TasbeehItem>
{
    Context context;

    public TasbeehItemAdapter(Context context, int resourceId, List<TasbeehItem> items)
    {
        super(context, resourceId, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final TasbeehItem item = getItem(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated with a
        // null parent and given its holder.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_act_dhl_list, null);

            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.act_dhl_txv_name);
            holder.pronunciationView = convertView.findViewById(R.id.act_dhl_txv_prnciatn);

            convertView.setTag(holder);
        }
        else
        {
            // Recycled rows come from this method, so their tag holds the ViewHolder set above.
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every call so a recycled row does not keep the previous item's
        // values.
        holder.nameView.setText(item.getTitle());
        holder.pronunciationView.setText(item.getPronunciation());

        return convertView;
    }

    private class ViewHolder
    {
        TextView nameView;
        TextView pronunciationView;
    }
}
