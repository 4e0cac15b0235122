/*
 * Shows a grid of couple images that Picasso loads from Constants.BASE_URL plus each item's url,
 * sizing each image view to the cell width while keeping the item's aspect ratio. The first bind
 * of a url computes that size after layout and caches it by url in storeHashmap, and later binds
 * reuse the cached width and height. Rows slide in when a new highest position first appears,
 * images zoom in on their first successful load, and taps pass the list and position to the
 * listener.
 */
package com.velvoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.R;
import com.velvoto.interfaces.OnImageClickListener;
import com.velvoto.model.CouplesModel;
import com.velvoto.model.StoreValueModel;
import com.velvoto.utils.Constants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.MyViewholder> {
    int viewWidth;
    int imageWidth;
    int imageHeight;
    private ArrayList<CouplesModel.Data> list = new ArrayList<>();
    private OnImageClickListener onImageClickListener;
    private Context context;
    private Random mRandom = new Random();
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    private MyViewholder myViewholder;
    private ArrayList<String> shownUrls = new ArrayList<>();
    /**
     * Maps each url to a one-element list holding the width and height computed for it; only the
     * posted runnable adds entries.
     */
    private HashMap<String, ArrayList<StoreValueModel>> storeHashmap = new HashMap<>();
    private ArrayList<StoreValueModel> storeArrayList = new ArrayList<>();

    public GridAdapter(Context context, OnImageClickListener onImageClickListener) {
        this.context = context;
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Only the list is replaced; lastPosition, shownUrls and storeHashmap persist, so cached sizes
     * and played animations carry over across refreshes.
     */
    public void doRefresh(ArrayList<CouplesModel.Data> postList) {
        if (list != null) {
            list.clear();
            list.addAll(postList);
        } else {
            list = postList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_item_images, viewGroup, false);
        return new MyViewholder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {
        try {

            setAnimation(holder.itemView, position);
            final CouplesModel.Data item = list.get(position);
            // The cell width is only known after the item view is laid out, so the size is
            // computed in a Runnable posted to the view.
            if (!storeHashmap.containsKey(list.get(position).url)) {
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        viewWidth = holder.itemView.getWidth();
                        ViewGroup.LayoutParams layoutParams = holder.ivImages.getLayoutParams();
                        layoutParams.width = viewWidth;
                        // Keeps the item's aspect ratio: a 500 px cell for a 1000x1500 image gives
                        // 500 * 1500 / 1000 = 750 px. Multiplying first stops integer division
                        // from truncating the ratio.
                        imageHeight = viewWidth * item.height / item.width;
                        layoutParams.height = viewWidth * item.height / item.width;
                        holder.ivImages.setLayoutParams(layoutParams);
                        // A new list is built for each url, so each map entry holds its own single
                        // StoreValueModel.
                        storeArrayList = new ArrayList<>();
                        StoreValueModel storeValueModel = new StoreValueModel();
                        storeValueModel.height = imageHeight;
                        storeValueModel.width = viewWidth;
                        storeValueModel.url = item.url;
                        storeArrayList.add(storeValueModel);
                        storeHashmap.put(item.url, storeArrayList);
                    }
                });
            } else {
                // Finds the entry whose key matches the url, ignoring case, and applies the cached
                // size from its first element.
                for (Map.Entry<String, ArrayList<StoreValueModel>> entry : storeHashmap.entrySet()) {
                    String key = entry.getKey();
                    ArrayList<StoreValueModel> values = entry.getValue();
                    System.out.println("Key = " + key);
                    System.out.println("Values = " + values + "n");
                    if (key.equalsIgnoreCase(list.get(position).url)) {
                        ViewGroup.LayoutParams layoutParams = holder.ivImages.getLayoutParams();
                        layoutParams.width = values.get(0).width;
                        layoutParams.height = values.get(0).height;
                        holder.ivImages.setLayoutParams(layoutParams);
                    }
                }
            }
            holder.avi.show();
            myViewholder = holder;
            // fit() resizes the image to the ImageView's measured bounds, so the request waits
            // until the view has a size, which the layout params above provide.
            Picasso.get().load(Constants.BASE_URL + list.get(position).url).fit().into(holder.ivImages, new Callback() {
                @Override
                public void onSuccess() {
                    // The zoom-in plays only on the first successful load of each url.
                    // shownUrls records the urls already shown.
                    if (!shownUrls.contains(item.url)) {
                        shownUrls.add(item.url);
                        holder.ivImages.setAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in));
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
            holder.ivImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter's backing list itself together with the bound position.
                    onImageClickListener.onImageClickListener(list, position);
                }
            });
        } catch (Exception e) {
            // Any exception during binding is printed, and the row stays partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {

        ImageView ivImages;
        CardView cardView;
        private AVLoadingIndicatorView avi;

        public MyViewholder(View v) {
            super(v);

            ivImages = v.findViewById(R.id.imageView);
            cardView = v.findViewById(R.id.card_view);
            avi = v.findViewById(R.id.avi);
            // Picks the indicator animation style by name.
            avi.setIndicator("BallScaleIndicator");
        }

        public void clearAnimation() {
            cardView.clearAnimation();
        }
    }

    protected int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + min) + min;
    }

    @Override
    public void onViewAttachedToWindow(MyViewholder holder) {
        // While its view is attached, a holder is kept out of the recycled pool; the detach
        // callback makes it recyclable again.
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(MyViewholder holder) {
        holder.setIsRecyclable(true);
        // Clears any animation on the card view before the holder can be reused.
        holder.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Animates a row only when its position exceeds every earlier one, so scrolling back does not
     * replay it. After positions 0 to 5 have shown, binding 3 again does nothing and binding 6
     * slides in.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }
}
