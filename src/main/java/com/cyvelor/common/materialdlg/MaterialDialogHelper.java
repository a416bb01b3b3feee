package com.cyvelor.common.materialdlg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.cyvelor.common.LanguageActivity;
import com.cyvelor.common.LocaleRefreshActivity;
import com.cyvelor.common.customdialog.R;

public class MaterialDialogHelper {
    /**
     * Lists the languages; a pick is saved and the calling screen is started again through
     * LocaleRefreshActivity, so that it shows the picked language.
     */
    public static void showLanguageDialog(final Activity activity) {
        final String[] codes = activity.getResources().getStringArray(R.array.languageCodes);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.change_language)
                .setItems(R.array.languageNames, (dialog, which) -> {
                    LanguageActivity.saveLanguage(activity, codes[which]);
                    Intent intent = new Intent(activity, LocaleRefreshActivity.class);
                    intent.putExtra(LocaleRefreshActivity.EXTRA_ACTIVITY_CLASS_NAME, activity.getClass().getName());
                    activity.startActivity(intent);
                    activity.finish();
                })
                .show();
    }
}
