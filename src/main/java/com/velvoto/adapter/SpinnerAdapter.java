/*
 * Supplies spinner rows that each show one SpinnerModel's getSortBy text. convertView is reused
 * through a Holder kept in its tag, so findViewById runs once per inflated row.
 */
package com.velvoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvoto.R;
import com.velvoto.model.SpinnerModel;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {
    class Holder {

        private TextView tvSortBy;
    }

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SpinnerModel> sortingBy;
    private int intHideIndex = 0;

    /**
     * Custom adapter for spinner
     *
     * @param context       activity context
     * @param sortingBy list of sortingBy
     */
    public SpinnerAdapter(final Context context, final ArrayList<SpinnerModel> sortingBy) {
        this.context = context;
        this.sortingBy = sortingBy;
    }

    @Override
    public int getCount() {
        return sortingBy.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the model, so getItem yields an Integer index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        try {
            if (convertView == null) {
                // The inflater is fetched only when a new row is needed. Inflating with a null
                // parent means the root layout params from the layout file are not applied.
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.spinner_layout, null);
                holder = new Holder();
                holder.tvSortBy = convertView
                        .findViewById(R.id.tv_sortby);
                convertView.setTag(holder);
            } else {
                // A recycled row already carries its Holder, so only the text is updated.
                holder = (Holder) convertView.getTag();
            }

            holder.tvSortBy.setText(sortingBy.get(position).getSortBy());
        } catch (Exception e) {
            // On failure the trace is printed and convertView is returned as is, which is still
            // null if inflation failed.
            e.printStackTrace();
        }
        return convertView;
    }
}
