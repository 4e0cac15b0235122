/*
 * Binds categories to a RecyclerView, showing each name with a downscaled drawable and reporting
 * taps to the listener given at construction. doRefresh replaces the contents and redraws every
 * row, and each bind decodes its image through decodeImage using the stored context's resources.
 */
package com.velvoto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.R;
import com.velvoto.interfaces.OnCategoryClickListener;
import com.velvoto.model.CategoryModel;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until the first doRefresh.
     */
    private ArrayList<CategoryModel> list = new ArrayList<>();
    private OnCategoryClickListener onCategoryClickListener;
    private Context context;

    public CategoryAdapter(Context context, OnCategoryClickListener onCategoryClickListener) {
        this.context = context;
        this.onCategoryClickListener = onCategoryClickListener;
    }

    /**
     * Copies the items into the existing list instead of keeping the caller's reference, so later
     * changes to postList do not reach the adapter; a null postList throws from addAll.
     */
    public void doRefresh(ArrayList<CategoryModel> postList) {
        if (list != null) {
            list.clear();
            list.addAll(postList);
        } else {
            list = postList;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_category, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.textView.setText(list.get(position).getCatName());
        // image is a drawable resource id; decodeImage runs on every bind and returns null on
        // failure, which leaves the ImageView empty.
        viewHolder.imageView.setImageBitmap(decodeImage(list.get(position).image));
        viewHolder.llCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, and the click reports the item at that index
                // in the current list.
                onCategoryClickListener.onCategoryClickListener(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        FrameLayout llCat;
        ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.tv_cat);
            llCat = v.findViewById(R.id.fl_cat);
            imageView = v.findViewById(R.id.iv_profile);
        }
    }

    /**
     * Decodes in two passes: inJustDecodeBounds first reads only the dimensions, then inSampleSize
     * shrinks the bitmap by a power of two.
     */
    public Bitmap decodeImage(int id) {
        try {
            int REQUIRED_SIZE = 300;
            final BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), id, o);
            int scale = 1;
            // Doubles scale while one more halving keeps both sides at least 300 px. For 1200x900,
            // scale 1 passes (600x450) and scale 2 fails (300x225), so the bitmap decodes at scale
            // 2, about 600x450.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE
                    && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeResource(context.getResources(), id, o2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
