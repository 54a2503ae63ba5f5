/*
 * Binds a list of Tasbeeh counters to list rows, each showing the title, the limit, the current
 * count and a progress wheel. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag. It parses the stored string value and limit as integers. It then either draws the wheel at
 * the reached fraction of a full circle or, once the count has reached the limit, switches the
 * count to its dark style with an empty wheel.
 */
package com.ea.tasbeeh.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ea.tasbeeh.R;
import com.ea.tasbeeh.db.Tasbeeh;

import java.util.List;

public class TasbeehListAdapter extends BaseAdapter {

	/**
	 * Caches the four child views so a recycled row needs no new findViewById lookups.
	 */
	static class ViewHolder {
		TextView			titleView;
		TextView			limitView;
		TextView			currentView;
		ProgressWheel		progressWheel;
	}


	private Context 			context;
	private LayoutInflater		inflater;

	public List<Tasbeeh> 		items;

	/**
	 * These are only scratch values for the row being bound in getView; nothing reads them between
	 * calls.
	 */
	private	int 				current;
	private	int 				limit;
	private	int 				angle;

	public TasbeehListAdapter(Context context, List<Tasbeeh> items)
	{
		this.context=context;
		this.items=items;
		inflater=(LayoutInflater)(this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}
	@Override
	public int getCount() {
		return items.size();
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

		ViewHolder 	viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_act_tbl_list, null);

			viewHolder = 						new ViewHolder();
			viewHolder.titleView = 		convertView
					.findViewById(R.id.act_tbl_lsitem_txv_title);

			viewHolder.limitView = 		convertView
					.findViewById(R.id.act_tbl_lsitem_txv_limit);

			viewHolder.currentView = 		convertView
					.findViewById(R.id.act_tbl_lsitem_txv_currval);

			viewHolder.progressWheel = convertView
					.findViewById(R.id.act_tbl_lsitem_pgw_currval);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.titleView.setText			(items.get(position).getTitle());
		viewHolder.limitView.setText			(items.get(position).getLimit());
		viewHolder.currentView.setText		(items.get(position).getValue());

		// Both strings must hold integers, since parseInt throws otherwise.
		current=Integer.parseInt(items.get(position).getValue());
		limit=Integer.parseInt(items.get(position).getLimit());

		if (current<limit)
		{
			viewHolder.currentView.setTextColor				(context.getResources().getColor(R.color.white));
			viewHolder.currentView.setBackgroundResource	(R.drawable.shp_circle_light);

			// progress wheel works in degrees
			angle=(360*current)/limit;
			// With integer division, a count of 33 toward a limit of 100 gives 11880 / 100 = 118
			// degrees.
			viewHolder.progressWheel.setProgress			(angle);
		}
		else
		{
			// A count at or past its limit shows as done: dark text and circle, and the wheel
			// cleared.
			viewHolder.currentView.setTextColor				(context.getResources().getColor(R.color.textColorPrimary));
			viewHolder.currentView.setBackgroundResource	(R.drawable.shp_circle_dark);

			viewHolder.progressWheel.setProgress			(0);
		}

		return convertView;
	}
}
