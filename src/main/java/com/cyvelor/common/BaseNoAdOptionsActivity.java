/*
 * Builds a settings-style screen whose rows are option constants (language, feedback, share, rate,
 * privacy policy, about) held in a RecyclerView adapter. A subclass calls super.onCreate, which
 * inflates the layout and creates the adapter. It then adds options and may recolor the app bar,
 * background and rows. When a row is bound, the adapter asks the activity for that option's icon
 * and title. When a row is tapped, the adapter calls back onOptionClicked, which dispatches to
 * AppUtils helpers, the language dialog or a browser intent. The adapter reaches the activity only
 * through a soft reference, so its callbacks do nothing once that reference is cleared.
 */
package com.cyvelor.common;

import android.content.ActivityNotFoundException;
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

import com.cyvelor.common.customdialog.R;
import com.cyvelor.common.materialdlg.MaterialDialogHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;

public abstract class BaseNoAdOptionsActivity extends LanguageActivity {
    /**
     * Option ids are stored as plain ints in the adapter list. The icon, title and click switches
     * each map them to row content or an action, and any unlisted value falls through to the
     * language entry.
     */
    protected static final int OPTION_LANGUAGE = 0;
    protected static final int OPTION_FEEDBACK = 1;
    protected static final int OPTION_SHARE = 2;
    protected static final int OPTION_RATE = 3;
    protected static final int OPTION_PRIVACY = 4;
    protected static final int OPTION_ABOUT = 5;
    /**
     * Null until onCreate runs. addOption checks for that, while the color setters assume the
     * adapter already exists.
     */
    protected NoAdOptionsAdapter optionsAdapter;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Calls made before onCreate are silently dropped. The adapter is not told about the insert,
     * so options added before the list's first layout, such as right after super.onCreate in a
     * subclass, are the ones the first layout shows.
     */
    protected void addOption(int option) {
        if (optionsAdapter != null)
            optionsAdapter.addItem(option);
    }

    /**
     * Passed to AppUtils.showAbout together with the contact address when the about row is tapped.
     */
    protected abstract String getEmailSubject();

    String getContactEmail() {
        return "support@mail.example";
    }

    /**
     * Opened through openUrl when the privacy row is tapped.
     */
    protected abstract String getPrivacyPolicyUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before every findViewById below. The setters further down also rely on this
        // layout's toolbar, appbar_layout and parent_layout ids.
        setContentView(R.layout.activity_base_no_ad_options);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        // Created before the list is wired up, so it exists for setAdapter below and for addOption
        // calls from subclasses.
        optionsAdapter = new NoAdOptionsAdapter(this);

        RecyclerView recyclerView = findViewById(R.id.options_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_view_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(optionsAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Example: option 3 gives ic_star, while option 9, which is not a known id, gives ic_language.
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
     * Read from resources each time a row binds. As in the icon switch, unknown ids get the
     * change-language title.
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
     * Receives the option constant itself, not a list position, because the adapter captures it at
     * bind time. Unknown values open the language dialog, matching the icon and title fallback.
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
                // Passes null as the second argument to AppUtils.rateApp.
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
     * Only ActivityNotFoundException is caught. A device with no app for the URL gets a long toast
     * and a printed stack trace, and any other exception propagates to the caller.
     */
    void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "No application can handle this request." + " Please install a webbrowser",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Takes a resource id and applies it as the background of parent_layout.
     */
    protected void setParentBackground(int background) {
        findViewById(R.id.parent_layout).setBackgroundResource(background);
    }

    /**
     * Resolves a color resource to a color value. Rows pick it up only when they are next bound,
     * since the adapter is not refreshed here.
     */
    protected void setOptionColorRes(int colorId) {
        optionsAdapter.setOptionColor(getResources().getColor(colorId));
    }

    protected void setOptionColor(int color) {
        optionsAdapter.setOptionColor(color);
    }

    /**
     * Both arguments are resource ids. background goes to appbar_layout, and toolbarTextColor is
     * resolved to a color for the title and, when AppUtils.supportsTint() is true, for the
     * navigation icon.
     */
    protected void setAppBarColorsRes(int background, int toolbarTextColor) {
        findViewById(R.id.appbar_layout).setBackgroundResource(background);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(toolbarTextColor));
        if (AppUtils.supportsTint())
            toolbar.getNavigationIcon().setTint(getResources().getColor(toolbarTextColor));
    }

    /**
     * Works like setAppBarColorsRes except that toolbarTextColor is already a color value rather
     * than a resource id.
     */
    protected void setAppBarColors(int background, int toolbarTextColor) {
        findViewById(R.id.appbar_layout).setBackgroundResource(background);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(toolbarTextColor);
        if (AppUtils.supportsTint())
            toolbar.getNavigationIcon().setTint(toolbarTextColor);
    }

    /**
     * Any failure, including a missing action bar, is swallowed and leaves the title unchanged.
     */
    protected void setTitleRes(int resId) {
        try {
            getSupportActionBar().setTitle(resId);
        } catch (Throwable exp) {}
    }

    protected static class NoAdOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
        /**
         * A soft reference lets the activity be reclaimed under memory pressure. Every use checks
         * get() for null and does nothing in that case.
         */
        SoftReference<BaseNoAdOptionsActivity> activityRef;
        List<Integer> items = new ArrayList<>();
        /**
         * Default ARGB color for row icons and titles until setOptionColor replaces it.
         */
        private int optionColor = 0xFF606060;

        public NoAdOptionsAdapter(BaseNoAdOptionsActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        /**
         * The int argument is the option constant captured in onBindViewHolder; the view is not
         * used.
         */
        private void onItemClicked(int option, View view) {
            BaseNoAdOptionsActivity activity = activityRef.get();
            if (activity == null)
                return;
            activity.onOptionClicked(option);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Appends without notifying observers. Duplicates are kept and produce repeated rows.
         */
        public void addItem(int item) {
            items.add(item);
        }

        public void clearItems() {
            items.clear();
        }

        /**
         * Only stored here; rows take the new color on their next bind.
         */
        public void setOptionColor(int color) {
            optionColor = color;
        }

        @Override
        public void onBindViewHolder (@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // With the activity gone, the holder is left as it was, with no icon, title, color or
            // listener update.
            BaseNoAdOptionsActivity activity = activityRef.get();
            if (activity == null)
                return ;

            int option = items.get(position);
            // The cast holds because onCreateViewHolder always returns a NoAdOptionsViewHolder.
            NoAdOptionsViewHolder holder = (NoAdOptionsViewHolder) viewHolder;
            // The icon tint is skipped when AppUtils.supportsTint() is false, but the title color
            // is always applied.
            holder.icon.setImageResource(activity.getOptionIcon(option));
            holder.title.setText(activity.getOptionTitle(option));
            if (AppUtils.supportsTint())
                holder.icon.getDrawable().setTint(optionColor);
            holder.title.setTextColor(optionColor);
            // A fresh listener is set on every bind, so a recycled row reports the option it
            // currently shows.
            holder.itemView.setOnClickListener((view) -> {
                onItemClicked(option, view);
            });
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; passing parent still
            // gives the row proper layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_options, parent, false);
            return new NoAdOptionsViewHolder(view);
        }

        static class NoAdOptionsViewHolder extends RecyclerView.ViewHolder {
            protected AppCompatImageView icon;
            protected AppCompatTextView title;

            public NoAdOptionsViewHolder(View view) {
                super(view);
                // Both views are looked up once per holder and reused across binds.
                icon = view.findViewById(R.id.img_optoin);
                title = view.findViewById(R.id.tv_option);
            }
        }
    }
}
