/*
 * Shows a settings-style options list plus a slot for a native ad. Subclasses call super.onCreate
 * to get the layout and adapter, add option constants and recolor through the setters. They may
 * also call loadNativeAd with an ad unit id and color resource ids. The adapter asks the activity
 * for each option's icon and title when binding and routes taps back to onOptionClicked. The
 * loaded NativeAd is shared state: each newly arrived ad destroys and replaces the previous one,
 * and onDestroy destroys whatever is held.
 */
package com.cyvelor.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelor.admoblib.NativeAdHelper;
import com.cyvelor.admoblib.R;
import com.cyvelor.common.materialdlg.MaterialDialogHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;

public abstract class BaseOptionsActivity extends LanguageActivity {
    /**
     * Plain int ids kept in the adapter list. Each switch below maps them to an icon, a title or
     * an action, and unlisted values fall to the language entry.
     */
    protected static final int OPTION_LANGUAGE = 0;
    protected static final int OPTION_FEEDBACK = 1;
    protected static final int OPTION_SHARE = 2;
    protected static final int OPTION_RATE = 3;
    protected static final int OPTION_PRIVACY = 4;
    protected static final int OPTION_ABOUT = 5;
    /**
     * Null until onCreate. addOption tolerates that, but clearOptions and the color setters do
     * not.
     */
    protected OptionsAdapter optionsAdapter;
    /**
     * The single ad currently shown. It is set only in the load callbacks and released in
     * onDestroy or when a newer ad arrives.
     */
    NativeAd nativeAd;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Passed to AppUtils.showAbout along with the contact address when the about row is tapped.
     */
    protected abstract String getEmailSubject();

    /**
     * Ignored before onCreate. No change is signaled to the list, so options added before its
     * first layout are what that layout shows.
     */
    protected void addOption(int option) {
        if (optionsAdapter != null)
            optionsAdapter.addItem(option);
    }

    /**
     * Requires onCreate to have run. Like addItem, it sends no change notification, so this call
     * alone does not redraw rows already on screen.
     */
    protected void clearOptions() {
        optionsAdapter.clearItems();
    }

    protected String getContactEmail() {
        return "support@mail.example";
    }

    /**
     * Opened through openUrl when the privacy row is tapped.
     */
    protected abstract String getPrivacyPolicyUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the toolbar, options_list, ad_container, native_ad_view,
        // appbar_layout and parent_layout ids used throughout the class.
        setContentView(R.layout.activity_base_options);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        optionsAdapter = new OptionsAdapter(this);

        RecyclerView recyclerView = findViewById(R.id.options_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_view_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(optionsAdapter);
    }

    @Override
    protected void onDestroy() {
        // Releases the held ad before the activity goes. An ad still loading is handled by the
        // isDestroyed check in the load callbacks.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }

    /**
     * Example: OPTION_PRIVACY (4) gives privacy_policy, and an unknown id such as 8 gives
     * ic_language.
     */
    protected int getOptionIcon(int option) {
        switch (option) {
            case OPTION_FEEDBACK:
                return R.drawable.ic_feedback;
            case OPTION_SHARE:
                return R.drawable.ic_share;
            case OPTION_RATE:
                return R.drawable.ic_star;
            case OPTION_PRIVACY:
                return R.drawable.privacy_policy;
            case OPTION_ABOUT:
                return R.drawable.ic_info;
            case OPTION_LANGUAGE:
            default:
                return R.drawable.ic_language;
        }
    }

    /**
     * Strings are read from resources at bind time, with the same change-language fallback as the
     * icon switch.
     */
    protected String getOptionTitle(int option) {
        switch (option) {
            case OPTION_FEEDBACK:
                return getResources().getString(R.string.common_feedback);
            case OPTION_SHARE:
                return getResources().getString(R.string.common_share);
            case OPTION_RATE:
                return getResources().getString(R.string.common_dialog_rate_us);
            case OPTION_PRIVACY:
                return getResources().getString(R.string.privacy_policy);
            case OPTION_ABOUT:
                return getResources().getString(R.string.common_about);
            case OPTION_LANGUAGE:
            default:
                return getResources().getString(R.string.change_language);
        }
    }

    /**
     * Gets the option constant captured when the row was bound. Unknown values open the language
     * dialog.
     */
    protected void onOptionClicked(int option) {
        switch (option) {
            case OPTION_FEEDBACK:
                AppUtils.sendFeedback(this, getContactEmail());
                break;
            case OPTION_SHARE:
                AppUtils.shareApp(this);
                break;
            case OPTION_RATE:
                AppUtils.rateApp(this, null);
                break;
            case OPTION_PRIVACY:
                openUrl(getPrivacyPolicyUrl());
                break;
            case OPTION_ABOUT:
                AppUtils.showAbout(this, getEmailSubject(), getContactEmail());
                break;
            case OPTION_LANGUAGE:
            default:
                MaterialDialogHelper.showLanguageDialog(this);
                break;
        }
    }

    /**
     * Catches any Exception, so a missing browser and a failed parse or start both show the
     * no_apps_to_handle toast; nothing is logged.
     */
    void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch(Exception e) {
            Toast.makeText(this,
                        R.string.no_apps_to_handle,
                        Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts an asynchronous native ad request. The six color arguments are resource ids passed
     * unchanged to NativeAdHelper.applyNativeAdColors once an ad arrives.
     */
    protected void loadNativeAd(String adUnitId, int titleColorId, int organizationColorId, int disclaimerColorId, int adLabelColorId, int adLabelBackgroundId, int topLineBackgroundId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // The ad can arrive after the user has left or during a configuration
                        // change. Destroying it here avoids holding an ad that will never be
                        // shown.
                        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                            ad.destroy();
                            return;
                        }

                        // Only one ad is kept: the previous one is destroyed before nativeAd is
                        // replaced.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                        ViewGroup adContainer = findViewById(R.id.ad_container);
                        NativeAdView nativeAdView = findViewById(R.id.native_ad_view);
                        // Content is filled in and colored before the container is made visible,
                        // so the ad is shown only after both steps.
                        NativeAdHelper.populateNativeAdView(ad, nativeAdView);
                        NativeAdHelper.applyNativeAdColors(BaseOptionsActivity.this, nativeAdView, titleColorId, organizationColorId, disclaimerColorId, adLabelColorId, adLabelBackgroundId, topLineBackgroundId);
                        adContainer.setVisibility(View.VISIBLE);
                        // Requests a layout pass so the newly visible container is measured and
                        // placed.
                        adContainer.requestLayout();
                    }
                });

        // Video ads in the native ad start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // The failure callback is empty, so on failure ad_container keeps whatever visibility the
        // layout gave it.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
        // Runs right after the request is issued, not after it completes. If this device is
        // registered for test ads, a short toast appears.
        if (request.isTestDevice(this))
            Toast.makeText(this, "is test", Toast.LENGTH_SHORT).show();
    }

    /**
     * Follows the same steps as loadNativeAd: the lifecycle checks, replacing the previous ad,
     * population, coloring and showing the container.
     */
    protected void loadNativeAdVariant(String adUnitId, int titleColorId, int organizationColorId, int disclaimerColorId, int adLabelColorId, int adLabelBackgroundId, int topLineBackgroundId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Same guard as in loadNativeAd: an ad arriving after the activity has
                        // left is destroyed unused.
                        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                            ad.destroy();
                            return;
                        }

                        // The earlier ad, whether from this method or loadNativeAd, is destroyed
                        // before being replaced.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                        ViewGroup adContainer = findViewById(R.id.ad_container);
                        NativeAdView nativeAdView = findViewById(R.id.native_ad_view);
                        NativeAdHelper.populateNativeAdView(ad, nativeAdView);
                        NativeAdHelper.applyNativeAdColors(BaseOptionsActivity.this, nativeAdView, titleColorId, organizationColorId, disclaimerColorId, adLabelColorId, adLabelBackgroundId, topLineBackgroundId);
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.requestLayout();
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
        if (request.isTestDevice(this))
            Toast.makeText(this, "is test", Toast.LENGTH_SHORT).show();
    }

    protected void setParentBackground(int background) {
        findViewById(R.id.parent_layout).setBackgroundResource(background);
    }

    /**
     * Resolves a color resource. Rows use it on their next bind, since no refresh is triggered.
     */
    protected void setOptionColorRes(int colorId) {
        optionsAdapter.setOptionColor(getResources().getColor(colorId));
    }

    protected void setOptionColor(int color) {
        optionsAdapter.setOptionColor(color);
    }

    /**
     * Both arguments are resource ids. The text color also tints the navigation icon when
     * AppUtils.supportsTint() is true.
     */
    protected void setAppBarColorsRes(int background, int toolbarTextColor) {
        findViewById(R.id.appbar_layout).setBackgroundResource(background);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(toolbarTextColor));
        if (AppUtils.supportsTint())
            toolbar.getNavigationIcon().setTint(getResources().getColor(toolbarTextColor));
    }

    /**
     * Like setAppBarColorsRes, but toolbarTextColor is a color value used directly.
     */
    protected void setAppBarColors(int background, int toolbarTextColor) {
        findViewById(R.id.appbar_layout).setBackgroundResource(background);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(toolbarTextColor);
        if (AppUtils.supportsTint())
            toolbar.getNavigationIcon().setTint(toolbarTextColor);
    }

    /**
     * Swallows any failure, such as a null action bar, leaving the title as it was.
     */
    protected void setTitleRes(int resId) {
        try {
            getSupportActionBar().setTitle(resId);
        } catch (Throwable exp) {}
    }

    protected static class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
        /**
         * Soft reference so the adapter does not keep the activity reachable under memory
         * pressure. Callers check get() for null.
         */
        SoftReference<BaseOptionsActivity> activityRef;
        List<Integer> items = new ArrayList<>();
        /**
         * Default ARGB color for icons and titles until setOptionColor is called.
         */
        private int optionColor = 0xFF606060;

        public OptionsAdapter(BaseOptionsActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        /**
         * The int argument is the option constant bound to the row, not its adapter position.
         */
        private void onItemClicked(int option, View view) {
            BaseOptionsActivity activity = activityRef.get();
            if (activity == null)
                return;
            activity.onOptionClicked(option);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * No notification is sent; duplicate options are kept as separate rows.
         */
        public void addItem(int item) {
            items.add(item);
        }

        public void clearItems() {
            items.clear();
        }

        public void setOptionColor(int color) {
            optionColor = color;
        }

        @Override
        public void onBindViewHolder (@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // If the activity has been reclaimed, the row keeps its previous content and listener.
            BaseOptionsActivity activity = activityRef.get();
            if (activity == null)
                return ;

            int option = items.get(position);
            OptionsViewHolder holder = (OptionsViewHolder) viewHolder;
            holder.icon.setImageResource(activity.getOptionIcon(option));
            holder.title.setText(activity.getOptionTitle(option));
            if (AppUtils.supportsTint())
                holder.icon.getDrawable().setTint(optionColor);
            holder.title.setTextColor(optionColor);
            // The listener is rebuilt on every bind so a recycled row reports its current option.
            holder.itemView.setOnClickListener((view) -> {
                onItemClicked(option, view);
            });
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
            // Not attached to parent, because RecyclerView adds the row itself; parent only
            // supplies layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_options, parent, false);
            return new OptionsViewHolder(view);
        }

        static class OptionsViewHolder extends RecyclerView.ViewHolder {
            protected AppCompatImageView icon;
            protected AppCompatTextView title;

            public OptionsViewHolder(View view) {
                super(view);
                // Views are found once per holder and reused on later binds.
                icon = view.findViewById(R.id.img_optoin);
                title = view.findViewById(R.id.tv_option);
            }
        }
    }
}
