/*
 * Shows one image full screen: it reads the list and index put in the launching intent and loads
 * that entry's url, relative to Constants.BASE_URL, with Picasso.
 */
package com.velvoto.users;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velvoto.model.CouplesModel;
import com.velvoto.utils.Constants;

import java.util.ArrayList;

/**
 * Shows the image at "position" of the "images" list, loaded from the content server.
 */
public class DetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);

        // The list travels as a Serializable extra, which is why CouplesModel.Data implements
        // Serializable.
        ArrayList<CouplesModel.Data> images = (ArrayList<CouplesModel.Data>) getIntent().getSerializableExtra("images");
        // When the extra is absent the first image is shown.
        int position = getIntent().getIntExtra("position", 0);
        Picasso.get().load(Constants.BASE_URL + images.get(position).url).into(imageView);
    }
}
