/*
 * Binds views from a BabyActivity's layout into that activity's fields and sends clicks on five of
 * them to its onViewClicked method. The constructor looks up each required view by id under a
 * source root, casts it to the field's type, and keeps each clickable view in a private field.
 * unbind uses those fields to detach the listeners and nulls the activity's view fields, and it
 * may run only once per binding.
 */
package com.velvoto.users;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvoto.R;

public class BabyActivity_ViewBinding implements Unbinder {
    private BabyActivity target;

    /**
     * Kept only so unbind can remove the listener set on ll_sort; the four view fields below serve
     * the same purpose for their ids.
     */
    private View sortClickView;

    private View installClickView;

    private View randomClickView;

    private View normalClickView;

    private View oldestClickView;

    public BabyActivity_ViewBinding(BabyActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public BabyActivity_ViewBinding(final BabyActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the exception ButterKnife throws when the id is
        // absent or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onViewClicked'");
        target.llSort = Utils.castView(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
        sortClickView = view;
        // A debouncing listener lets rapid repeated taps reach the handler once instead of once
        // per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same handler, so onViewClicked must tell the views
                // apart by the id of p0.
                target.onViewClicked(p0);
            }
        });
        // Views that have no click handler are found and cast in a single call, and no reference
        // to them is kept here.
        target.appImage = Utils.findRequiredViewAsType(source, R.id.app_image, "field 'appImage'", ImageView.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
        target.appDesc = Utils.findRequiredViewAsType(source, R.id.app_desc, "field 'appDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.app_install, "field 'appInstall' and method 'onViewClicked'");
        target.appInstall = Utils.castView(view, R.id.app_install, "field 'appInstall'", LinearLayout.class);
        installClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCoupleAd = Utils.findRequiredViewAsType(source, R.id.ll_couple_ad, "field 'llCoupleAd'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_random, "field 'llRandom' and method 'onViewClicked'");
        target.llRandom = Utils.castView(view, R.id.ll_random, "field 'llRandom'", LinearLayout.class);
        randomClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_normal, "field 'llNormal' and method 'onViewClicked'");
        target.llNormal = Utils.castView(view, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        normalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_oldest, "field 'llOldest' and method 'onViewClicked'");
        target.llOldest = Utils.castView(view, R.id.ll_oldest, "field 'llOldest'", LinearLayout.class);
        oldestClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BabyActivity target = this.target;
        // A second unbind call reaches this check after the first call has cleared target, so it
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first means the binding no longer holds the activity, even if a later step
        // throws.
        this.target = null;

        target.llSort = null;
        target.appImage = null;
        target.appName = null;
        target.appDesc = null;
        target.appInstall = null;
        target.llCoupleAd = null;
        target.llRandom = null;
        target.llNormal = null;
        target.llOldest = null;
        target.llCategory = null;

        // Each listener captures target, so removing it drops the view's path back to the
        // activity.
        sortClickView.setOnClickListener(null);
        sortClickView = null;
        installClickView.setOnClickListener(null);
        installClickView = null;
        randomClickView.setOnClickListener(null);
        randomClickView = null;
        normalClickView.setOnClickListener(null);
        normalClickView = null;
        oldestClickView.setOnClickListener(null);
        oldestClickView = null;
    }
}
