package utils;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvelor.common.commonutils.CommonUtilities;
import com.cyvelor.common.customdialog.R;

/**
 * The options screens' actions, done by CommonUtilities with the caller's address and subject.
 */
public class AppUtils {
    /**
     * Mails the given address with the app's name as the subject; without a mail app, a toast.
     */
    public static void sendFeedback(Activity activity, String email) {
        try {
            CommonUtilities.sendFeedbackEmail(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(), email, activity);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.no_apps_to_handle, Toast.LENGTH_LONG).show();
        }
    }

    public static void shareApp(Activity activity) {
        CommonUtilities.shareApp(activity);
    }

    /**
     * Opens the store page of packageName, or of this app when it is null.
     */
    public static void rateApp(Activity activity, String packageName) {
        if (packageName == null)
            CommonUtilities.rateApp(activity);
        else
            CommonUtilities.openInStore(activity, packageName);
    }

    public static void showAbout(AppCompatActivity activity, String subject, String email) {
        CommonUtilities.showAboutDialog(activity, subject, email);
    }

    public static boolean supportsTint() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
