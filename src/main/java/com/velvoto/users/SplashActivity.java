/*
 * Launcher screen that fetches advertise.json from the content server and stores the raw body with
 * Utils.setAdData. It then moves on whether the request succeeded or failed. openNext reads a
 * category id string from the launching intent: with one it opens that category's grid, marked as
 * coming from a notification, and without one it opens the home screen. The splash finishes so
 * that back does not return to it.
 */
package com.velvoto.users;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvoto.MyApplication;
import com.velvoto.model.CategoryModel;
import com.velvoto.utils.ApiClient;
import com.velvoto.utils.ApiService;
import com.velvoto.utils.Constants;
import com.velvoto.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: saves the promoted-apps list for the banners, then opens the home screen, or the grid of
 * the category that an opened notification named.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiService apiService = ApiClient.generateService(ApiService.class);
        Call<ResponseBody> call = apiService.getAdvertise(Constants.BASE_URL + "advertise.json");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only a successful response is saved; on an error status the list saved
                    // earlier stays as it was.
                    if (response.isSuccessful()) {
                        Utils.setAdData(SplashActivity.this, response.body().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The next screen opens only after the network answer, on the main thread where
                // ApiClient delivers callbacks.
                openNext();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                openNext();
            }
        });
    }

    private void openNext() {
        String catId = getIntent().getStringExtra(MyApplication.KEY_CATEGORY);
        Intent intent;
        if (catId != null) {
            intent = new Intent(this, BabyActivity.class);
            // Only the id is known here, so the name is null and the image is 0; e.g. the string
            // "3" gives cat_id 3.
            intent.putExtra("category", new CategoryModel(Integer.parseInt(catId), null, 0));
            intent.putExtra(Constants.FROM_NOTIFICATION, true);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
