/*
 * Builds the home screen in code: a vertical RecyclerView whose CategoryAdapter reports taps back
 * to this activity. The categories come from two parallel arrays, so index i gives cat_id i, the
 * i-th title and the i-th picture. A tap passes the chosen CategoryModel, serialized, to
 * BabyActivity.
 */
package com.velvoto.users;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.R;
import com.velvoto.adapter.CategoryAdapter;
import com.velvoto.interfaces.OnCategoryClickListener;
import com.velvoto.model.CategoryModel;
import com.velvoto.utils.BaseActivity;

import java.util.ArrayList;

/**
 * Lists the five categories, cat_id 0 to 4, each with its picture. A tap opens that category's grid.
 */
public class HomeActivity extends BaseActivity implements OnCategoryClickListener {

    /**
     * NAMES and IMAGES must keep the same length and order, because the loop is bounded by NAMES
     * and indexes IMAGES with the same i. The position is also the cat_id that BabyActivity
     * receives, e.g. baby is index 3.
     */
    private static final int[] NAMES = {R.string.prewedding, R.string.bride, R.string.baby_shower, R.string.baby,
            R.string.family_photo};
    private static final int[] IMAGES = {R.drawable.cat_prewedding, R.drawable.cat_bride, R.drawable.cat_baby_shower,
            R.drawable.cat_baby, R.drawable.cat_family};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, this);
        recyclerView.setAdapter(categoryAdapter);
        setContentView(recyclerView);

        ArrayList<CategoryModel> categories = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            categories.add(new CategoryModel(i, getString(NAMES[i]), IMAGES[i]));
        }
        categoryAdapter.doRefresh(categories);
    }

    @Override
    public void onCategoryClickListener(CategoryModel categoryModel) {
        Intent intent = new Intent(this, BabyActivity.class);
        // The whole CategoryModel goes in the intent as a Serializable extra.
        intent.putExtra("category", categoryModel);
        startActivity(intent);
    }
}
