/*
 * Lists one category's images in a two-column staggered grid, fetching them as numbered JSON pages
 * under Constants.BASE_URL. onCreate reads the notification and category extras. Then callApi
 * picks a sort order, and getLatest reads the page count, which seeds count and, in random mode,
 * the pool of page numbers. getCoupleImages appends each page to a shared accumulator, hands the
 * adapter a copy, and chains another page when one returns fewer than 10 items. The scroll
 * listener asks for further pages, guarded by the loading flag. The sort buttons clear the lists
 * and restart, while onResume and the install button promote the first listed app that is not
 * installed.
 */
package com.velvoto.users;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velvoto.R;
import com.velvoto.adapter.GridAdapter;
import com.velvoto.interfaces.OnImageClickListener;
import com.velvoto.model.AdvertiseModel;
import com.velvoto.model.CategoryModel;
import com.velvoto.model.CouplesModel;
import com.velvoto.model.LatestModel;
import com.velvoto.utils.ApiClient;
import com.velvoto.utils.ApiService;
import com.velvoto.utils.BaseActivity;
import com.velvoto.utils.Constants;
import com.velvoto.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Shows one category's images in a two-column grid, loaded page by page from JSON files.
 * latest.json gives the page count in data. sortOrder picks the order: "1" is newest first, with
 * count going down from pageCount to 1. "2" picks random pages not yet used. "3" is oldest first,
 * with count going up from 1 to pageCount.
 */
public class BabyActivity extends BaseActivity implements OnImageClickListener {

    private static String TAG = BabyActivity.class.getName();

    /**
     * Path segment placed between Constants.BASE_URL and the JSON file names. It stays null when
     * no category extra arrives or cat_id is outside 0 to 4.
     */
    private String catName;
    private CategoryModel categoryModel;
    private CouplesModel couplesModel;
    private LatestModel latestModel;

    private RecyclerView recyclerView;
    GridAdapter gridAdapter;

    RelativeLayout rlProgress;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Set to true before a scroll-triggered request and set back to false by that request's
     * onFailure or after a page is shown, so scrolling does not stack requests.
     */
    private boolean loading;
    private int lastVisibleItem;
    /**
     * Page number last requested in modes "1" and "3". getLatest sets it to pageCount, and the
     * oldest-first button sets it to 1.
     */
    private int count;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Every page's items in arrival order, across all requests since the last clearArrayList.
     */
    ArrayList<CouplesModel.Data> couplesModelArrayList = new ArrayList<>();
    /**
     * Candidate page numbers 1 to pageCount, appended in getLatest and on each random-sort click.
     * getRandom draws from it.
     */
    ArrayList<Integer> randomPages = new ArrayList<>();
    /**
     * Pages already requested in the current random run. A pick already listed here is skipped, so
     * within one run a page is requested at most once.
     */
    ArrayList<Integer> usedRandomPages = new ArrayList<>();
    /**
     * Total number of page files, parsed from latest.json. It stays 0 until that request succeeds.
     */
    private int pageCount;
    private String sortOrder;
    /**
     * Shared by the newest and random buttons: whichever of them is clicked first shows no toast,
     * and later clicks do. The oldest button always shows its toast.
     */
    private boolean isFirstTime = true;
    private TextView tvTitle;

    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.ll_random)
    LinearLayout llRandom;
    @BindView(R.id.ll_oldest)
    LinearLayout llOldest;
    /**
     * A fresh copy of couplesModelArrayList that is handed to the adapter on each refresh.
     */
    ArrayList<CouplesModel.Data> list = new ArrayList<>();
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    /**
     * Decides two things: callApi picks sort order "1" instead of "2", and back navigation goes to
     * HomeActivity.
     */
    boolean isFromNotification;
    LinearLayout llBack;
    private AVLoadingIndicatorView avi;
    private LinearLayout llRetry;
    private TextView tvRetry;
    /**
     * Tracks whether the llCategory sort panel is shown, so ll_sort can toggle it.
     */
    private Boolean isOpen = false;
    private AdView mAdView;
    @BindView(R.id.ll_couple_ad)
    RelativeLayout llCoupleAd;
    @BindView(R.id.app_install)
    LinearLayout appInstall;
    @BindView(R.id.app_name)
    TextView appName;
    @BindView(R.id.app_desc)
    TextView appDesc;
    @BindView(R.id.app_image)
    ImageView appImage;
    private AdvertiseModel adModel;
    /**
     * Promoted apps copied from the stored ad data. It stays null when there is no ad data or its
     * status is not 1.
     */
    private ArrayList<AdvertiseModel.Data> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_prewedding);
        // ButterKnife binds the @BindView fields here, so llNormal, llRandom and llOldest exist by
        // the time the highlighting below runs.
        ButterKnife.bind(this);
        avi = findViewById(R.id.avi);
        llRetry = findViewById(R.id.ll_retry);
        tvRetry = findViewById(R.id.tv_retry);
        avi.setIndicator("BallScaleIndicator");
        // init must come after tvRetry is found, because it attaches a click listener to it. It
        // must also come before the category block, because init assigns tvTitle.
        init();

        if (getIntent().hasExtra(Constants.FROM_NOTIFICATION)) {
            // The hasExtra check keeps isFromNotification false unless the extra is actually
            // present.
            isFromNotification = getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION, false);
        }

        if(getIntent().hasExtra("category")){
            categoryModel = (CategoryModel) getIntent().getSerializableExtra("category");
            // catName and the title are both derived from cat_id. Without the category extra, both
            // stay unset.
            catName = getCatName(categoryModel.cat_id);
            tvTitle.setText(getHeaderName(categoryModel.cat_id));
        }

        // Runs after the notification flag is read, because callApi chooses the sort order from
        // it.
        callApi();


        // This runs after callApi, so sortOrder is already set. When offline, sortOrder stays null
        // and the newest-first button is highlighted.
        if (TextUtils.equals(sortOrder, "2")) {
            llNormal.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
            llRandom.setBackground(getResources().getDrawable(R.drawable.round_corners_gray));
            llOldest.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
        } else {
            llNormal.setBackground(getResources().getDrawable(R.drawable.round_corners_gray));
            llRandom.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
            llOldest.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
        }
    }

    /**
     * Loads the promoted-app list, builds the two-column grid, and wires the back button, scroll
     * paging and retry button. It does not start any network request itself.
     */
    public void init() {
        if (Utils.getAdData(this) != null) {
            adModel = Utils.getAdData(this);
            if (adModel.status == 1) {
                // Copies the list only when status is 1. Otherwise arrayList stays null and
                // onResume shows no promotion.
                arrayList = new ArrayList<>(adModel.data);
            }
        }

        // Starts with an empty accumulator before any page arrives.
        couplesModelArrayList = new ArrayList<>();
        rlProgress = findViewById(R.id.rl_progress);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            recyclerView.getItemAnimator()
                    .setChangeDuration(0);
        }

        // Setting the animator to null removes item animations entirely. The change-animation
        // settings above therefore no longer apply once this line runs.
        recyclerView.setItemAnimator(null);
        // Two columns stacked vertically. Items can have different heights, so each column fills
        // on its own.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        gridAdapter = new GridAdapter(this, this);
        recyclerView.setAdapter(gridAdapter);

        llBack = findViewById(R.id.ll_back);
        // Same navigation as onBackPressed: from a notification, HomeActivity is started before
        // this screen finishes.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromNotification) {
                    startActivity(new Intent(BabyActivity.this, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls are checked, so scrolling back up never requests a page.
                if (dy > 0) {

                    RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                    if (animator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                    }


                    // Child count is the number of items laid out on screen. Item count is
                    // everything the adapter holds.
                    visibleItemCount = staggeredGridLayoutManager.getChildCount();
                    totalItemCount = staggeredGridLayoutManager.getItemCount();

                    // pastVisibleItems is taken from the first span only. Example: 6 children on
                    // screen, first position 14 and 20 items in total. Since 6 + 14 >= 20, the
                    // next page loads.
                    int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                    if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                        pastVisibleItems = firstVisibleItemPositions[0];
                    }

                    // load the next page once the end of the list is reached
                    if (!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Mode "1" walks down from the newest page, mode "2" picks unused random
                        // pages, and any other mode walks up toward pageCount.
                        if (TextUtils.equals(sortOrder, "1")) {
                            // Page 1 is the oldest, so once count reaches 1 no further page is
                            // requested in newest-first mode.
                            if (count > 1) {
                                // loading blocks more scroll requests until getCoupleImages
                                // answers.
                                loading = true;
                                count = count - 1;
                                getCoupleImages(count, catName);
                            }
                        } else if (TextUtils.equals(sortOrder, "2")) {
                            // With a single page, the first random pick has already used it, so
                            // nothing is left to request.
                            if (pageCount > 1) {

                                // A pick that was already used requests nothing and leaves loading
                                // false, so the next scroll event draws again.
                                int pageNumber = getRandom(randomPages);

                                if (!usedRandomPages.contains(pageNumber)) {
                                    loading = true;
                                    getCoupleImages(pageNumber, catName);
                                    // The page is marked used right after the asynchronous request
                                    // is queued, before its response arrives.
                                    usedRandomPages.add(pageNumber);
                                }
                            }
                        } else {
                            // Example for oldest-first: with pageCount 5 and count 2, the next
                            // request is 3.json. At count 5 nothing more is requested.
                            if (count < pageCount) {
                                loading = true;
                                count = count + 1;
                                getCoupleImages(count, catName);
                            }
                        }

                    }
                }
            }
        });

        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only calls callApi when online. Otherwise a toast is shown and the retry
                // view stays up.
                if (BaseActivity.isOnline(BabyActivity.this)) {
                    callApi();
                } else {
                    Toast.makeText(BabyActivity.this, getResources().getString(R.string.plz_chk_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Online, it shows the grid, chooses newest-first for notification launches and random
     * otherwise, and fetches the page count. Offline, it swaps the grid for the retry view and
     * requests nothing.
     */
    public void callApi() {
        if (isOnline(this)) {
            llRetry.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (isFromNotification) {
                sortOrder = "1";
            } else {
                sortOrder = "2";
            }
            // Disabling llSort keeps the sort panel from being opened while pageCount is still
            // unknown.
            llSort.setEnabled(false);
            getLatest(catName);
        } else {
            llRetry.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void loadAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
    }

    /**
     * Returns an element, not an index. Each entry is equally likely, so a page number listed
     * twice is twice as likely. Example: for [1, 2, 3], nextInt(3) gives 0, 1 or 2 and returns 1,
     * 2 or 3.
     */
    public static int getRandom(ArrayList<Integer> array) {
        int rnd;
        if (!array.isEmpty()) {
            rnd = new Random().nextInt(array.size());
        } else {
            rnd = 0;
        }
        return array.get(rnd);
    }

    /**
     * Requests catName/latest.json, parses it, and then starts the first page request for the
     * current sort order. Each failure path only hides the progress view and re-enables sorting;
     * loading is not touched.
     */
    private void getLatest(final String catName) {
        rlProgress.setVisibility(View.VISIBLE);

        ApiService apiService = ApiClient.generateService(ApiService.class);
        // Example: with catName set, the request goes to Constants.BASE_URL followed by catName
        // and /latest.json.
        Call<ResponseBody> call = apiService.getLatest(Constants.BASE_URL + catName + "/latest.json");
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        rlProgress.setVisibility(View.GONE);

                        Log.e(TAG, "LATEST SUCCESS");
                        try {
                            latestModel = new LatestModel();
                            Gson gson = new Gson();
                            // An OkHttp ResponseBody can be read only once, so its string is
                            // parsed directly into the model.
                            latestModel = gson.fromJson(response.body().string(), LatestModel.class);

                        } catch (IOException e) {
                            e.printStackTrace();
                            onFailure(call, e);
                        }
                        // With any status other than 1, no page is requested.
                        if (latestModel.status == 1) {

                            // pageCount is the data field of latest.json. A non-numeric value
                            // throws here, and the outer catch ends loading as a failed request
                            // does.
                            pageCount = Integer.parseInt(latestModel.data);
                            // Newest-first begins at the last page. Example: with pageCount 5, the
                            // first request is 5.json, and scrolling then asks for 4.json, 3.json
                            // and so on.
                            count = pageCount;


                            if (TextUtils.equals(sortOrder, "2")) {
                                if (pageCount > 0) {
                                    // Pages are numbered 1 to pageCount, so a pageCount of 4 adds
                                    // 1, 2, 3 and 4.
                                    for (int i = 1; i <= pageCount; i++) {
                                            randomPages.add(i);
                                    }
                                }

                                if (randomPages != null && randomPages.size() > 0) {

                                    // The used list is emptied and replaced, so the pick below is
                                    // the only used page in the new run.
                                    usedRandomPages.clear();
                                    usedRandomPages = new ArrayList<>();

                                    int pageNumber = getRandom(randomPages);
                                    getCoupleImages(pageNumber, catName);
                                    usedRandomPages.add(pageNumber);
                                }
                            } else {

                                // Covers every non-random order. Here count equals pageCount, so
                                // the newest page is requested.
                                getCoupleImages(count, catName);
                            }
                        }
                    } else {
                        // A non-2xx status is wrapped in an HttpException and handled the same way
                        // as a network failure.
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Re-enables sorting, so the user can start another sort after the page count
                // request fails.
                llSort.setEnabled(true);
                rlProgress.setVisibility(View.GONE);
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Requests one page file, adds its items to the accumulator and refreshes the grid with
     * everything loaded so far. When the page holds fewer than 10 items, the next page for the
     * current order is requested at once, without waiting for a scroll.
     */
    private void getCoupleImages(int pageNumber, final String catName) {
        rlProgress.setVisibility(View.VISIBLE);
        // Example: pageNumber 3 gives Constants.BASE_URL followed by catName and /json/3.json.
        String url = Constants.BASE_URL + catName + "/json/" + pageNumber + ".json";
        ApiService apiService = ApiClient.generateService(ApiService.class);
        Call<ResponseBody> call = apiService.getPoses(url);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {

                        // Sorting stays disabled from callApi until the page count fails or
                        // the first page request answers, whether it succeeds or fails.
                        llSort.setEnabled(true);

                        Log.e(TAG, "SUCCESS");
                        try {
                            couplesModel = new CouplesModel();
                            Gson gson = new Gson();
                            couplesModel = gson.fromJson(response.body().string(), CouplesModel.class);

                        } catch (IOException e) {
                            e.printStackTrace();
                            onFailure(call, e);
                        }

                        if (response.body() != null) {

                            if (couplesModel.status == 1) {
                                if (couplesModel.data != null) {

                                    // The accumulator grows with each page, and list is rebuilt
                                    // from it. The adapter therefore receives all items loaded so
                                    // far, not only this page.
                                    couplesModelArrayList.addAll(couplesModel.data);
                                    list = new ArrayList<>(couplesModelArrayList);

                                    // When nothing has accumulated, the adapter is not refreshed
                                    // and no follow-up page is chained.
                                    if (list.size() > 0) {
                                        gridAdapter.doRefresh(list);
                                        if (TextUtils.equals(sortOrder, "1")) {
                                            // Example: in mode "1" with count 5, page 5 returns 7
                                            // items, so count becomes 4 and 4.json is requested
                                            // right away.
                                            if (couplesModel.data.size() < 10) {
                                                if (count > 1) {

                                                    count = count - 1;
                                                    getCoupleImages(count, catName);
                                                }
                                            }
                                        } else if (TextUtils.equals(sortOrder, "2")) {
                                            if (couplesModel.data.size() < 10) {
                                                if (pageCount > 1) {
                                                    // Uses the same pick-and-skip rule as the scroll
                                                    // listener. A repeated pick ends the chain for this
                                                    // response.
                                                    int pageNumber = getRandom(randomPages);
                                                    if (!usedRandomPages.contains(pageNumber)) {
                                                        getCoupleImages(pageNumber, catName);
                                                        usedRandomPages.add(pageNumber);
                                                    }
                                                }
                                            }
                                        } else if (TextUtils.equals(sortOrder, "3")) {
                                            // Example: in mode "3" with pageCount 4 and count 1, a
                                            // page of 6 items leads to count 2 and 2.json.
                                            if (couplesModel.data.size() < 10) {
                                                if (pageCount > 1) {
                                                    if (count < pageCount) {
                                                        count = count + 1;
                                                        getCoupleImages(count, catName);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // On success, loading is reset here, after a page has been
                                    // shown while the progress view was visible.
                                    if (rlProgress.getVisibility() == View.VISIBLE) {
                                        // A request chained above has already set rlProgress
                                        // visible again, so this check passes and hides the
                                        // indicator while that chained request is still running.
                                        loading = false;
                                        rlProgress.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            //Error Message
                            Toast.makeText(BabyActivity.this, "Error", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Clearing loading lets the next scroll try again. In modes "1" and "3", count was
                // already moved before the request. Example: after a failed 4.json in mode "1",
                // the next scroll asks for 3.json.
                loading = false;
                llSort.setEnabled(true);
                rlProgress.setVisibility(View.GONE);
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onImageClickListener(ArrayList<CouplesModel.Data> couplesModelArrayList, int position) {
        // The ad call runs before DetailActivity starts, on every image tap.
        interstitial.showAdOnClick();

            Intent intent = new Intent(this, DetailActivity.class);
            // Passes the tapped list and index under the keys "images" and "position".
            intent.putExtra("images", couplesModelArrayList);
            intent.putExtra("position", position);
            startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // From a notification, HomeActivity is started before finishing, so leaving this screen
        // lands on the home screen.
        if (isFromNotification) {
            startActivity(new Intent(BabyActivity.this, HomeActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Maps cat_id 0 to 4 to the matching Constants path name. Any other id returns null.
     */
    public String getCatName(int catid){
        String catname = null;
        if(catid==0){
            catname = Constants.PRE_WEDDING;
        }else if(catid == 1){
            catname = Constants.BRIDE;
        }else if(catid == 2){
            catname = Constants.BABY_SHOWER;
        }else if(catid == 3){
            catname = Constants.BABY;
        }else if(catid == 4){
            catname = Constants.FAMILY;
        }
        return catname;
    }

    /**
     * Maps cat_id 0 to 4 to a string resource for the title bar. Any other id returns null.
     */
    public String getHeaderName(int catid){
        String headerName = null;
        if(catid==0){
            headerName = getResources().getString(R.string.prewedding);
        }else if(catid == 1){
            headerName = getResources().getString(R.string.bride);
        }else if(catid == 2){
            headerName = getResources().getString(R.string.baby_shower);
        }else if(catid == 3){
            headerName = getResources().getString(R.string.baby);
        }else if(catid == 4){
            headerName = getResources().getString(R.string.family_photo);
        }

        return headerName;
    }

    @OnClick({R.id.ll_sort, R.id.ll_normal, R.id.ll_oldest, R.id.ll_random, R.id.app_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Opens the Play Store page of the first promoted package that is not installed.
            // Example: with [A installed, B not installed], B's page opens. If every package is
            // installed, nothing opens.
            case R.id.app_install:
                interstitial.showAdOnClick();
                for (int i = 0; i < arrayList.size(); i++) {
                    boolean isPresent = appInstalledOrNot(arrayList.get(i).packagename);
                    if (!isPresent) {
                        Uri uri = Uri.parse("market://details?id=" + arrayList.get(i).packagename);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // Thrown when no activity can handle the market: link.
                            Toast.makeText(this, "unable to find this app on playstore", Toast.LENGTH_LONG).show();
                        }
                        // Ends the for loop after the first store launch. The break below then
                        // leaves the switch.
                        break;
                    }
                }
                break;
            case R.id.ll_sort:
                // Toggles the sort panel. The slide animation plays only when the panel opens.
                if (isOpen) {
                    isOpen = false;
                    llCategory.setVisibility(View.GONE);
                } else {
                    isOpen = true;
                    llCategory.setVisibility(View.VISIBLE);
                    setAnimation(llCategory);
                }
                break;
            case R.id.ll_normal:
                // Each sort button first empties the grid, so pages from the previous order do not
                // mix with the new ones.
                clearArrayList();
                interstitial.showAdOnClick();

                llNormal.setBackground(getResources().getDrawable(R.drawable.round_corners_gray));
                llRandom.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
                llOldest.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
                if (isFirstTime) {
                    isFirstTime = false;
                } else {
                    Toast.makeText(this, "Sorted by Newest First", Toast.LENGTH_LONG).show();
                }
                sortOrder = "1";
                // Restarts newest-first from the last page known from latest.json.
                count = pageCount;
                getCoupleImages(count, catName);

                break;
            case R.id.ll_oldest:
                clearArrayList();
                interstitial.showAdOnClick();

                llNormal.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
                llRandom.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
                llOldest.setBackground(getResources().getDrawable(R.drawable.round_corners_gray));
                Toast.makeText(this, "Sorted by Oldest First", Toast.LENGTH_LONG).show();
                sortOrder = "3";
                // Oldest-first always starts at page 1 and counts upward.
                count = 1;
                getCoupleImages(count, catName);

                break;
            case R.id.ll_random:
                clearArrayList();
                interstitial.showAdOnClick();

                llNormal.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
                llRandom.setBackground(getResources().getDrawable(R.drawable.round_corners_gray));
                llOldest.setBackground(getResources().getDrawable(R.drawable.round_corners_white));
                if (isFirstTime) {
                    isFirstTime = false;
                } else {
                    Toast.makeText(this, "Sorted by Random", Toast.LENGTH_LONG).show();
                }
                sortOrder = "2";

                // Refills the pool with 1 to pageCount, then resets the used list and requests one
                // random page, the same sequence getLatest uses.
                if (pageCount > 0) {
                    for (int i = 1; i <= pageCount; i++) {
                        randomPages.add(i);
                    }
                }

                if (randomPages != null && randomPages.size() > 0) {

                    usedRandomPages.clear();
                    usedRandomPages = new ArrayList<>();

                    int pageNumber = getRandom(randomPages);
                    getCoupleImages(pageNumber, catName);
                    usedRandomPages.add(pageNumber);
                }

                break;
        }
    }

    /**
     * Loads the slide_up animation and sets its duration to 500 ms, replacing whatever the
     * resource defines. It then attaches the animation to the view and starts it.
     */
    public void setAnimation(View view) {
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        startAnimation.setDuration(500);
        view.setAnimation(startAnimation);
        view.animate();
        startAnimation.start();
    }

    /**
     * Each list is cleared before it is replaced. Any earlier reference to the old instances is
     * therefore emptied too, and the adapter is refreshed with the new empty list.
     */
    public void clearArrayList() {
        list.clear();
        list = new ArrayList<>();
        couplesModelArrayList.clear();
        couplesModelArrayList = new ArrayList<>();
        gridAdapter.doRefresh(list);
    }

    /**
     * Checks again on every resume, so installing the promoted app and coming back updates the
     * card.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {

                boolean isPresent = appInstalledOrNot(arrayList.get(i).packagename);
                // Shows the first app that is not installed and stops. An installed app hides the
                // card, and a later entry can show it again. Example: with [A installed, B not
                // installed], the card is hidden for A and then shown for B. With every app
                // installed, it ends hidden. With an empty list, its visibility is left unchanged.
                if (!isPresent) {
                    llCoupleAd.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(i).url).into(appImage);
                    appName.setText(arrayList.get(i).name);
                    appDesc.setText(arrayList.get(i).description);
                    break;
                } else {
                    llCoupleAd.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The argument is a package name. getPackageInfo throws NameNotFoundException when no package
     * of that name is found, which is reported as false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
