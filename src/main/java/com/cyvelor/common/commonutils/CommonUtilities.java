/*
 * Static helpers for an app's shared screens: ad test-device setup, the about, feedback, rate,
 * exit and app-wall dialogs, sharing, and opening store pages. The dialog helpers read text from
 * StringRes and build either a ConfirmationDialogFragment or a CustomDialogBuilder dialog. Button
 * callbacks lead on to sendFeedbackEmail, rateApp, openInStore or openAppWall, and both rateApp
 * and a tap in the app-wall list end in openInStore. The show helpers take an AppCompatActivity
 * because they attach fragments to its support fragment manager. The about, feedback and rate
 * prompts return early when the activity is finishing.
 */
package com.cyvelor.common.commonutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvelor.common.appwall.AppWallActivity;
import com.cyvelor.common.appwall.AppWallTimer;
import com.cyvelor.common.appwall.PackageListAdapter;
import com.cyvelor.common.customdialog.ConfirmationCallback;
import com.cyvelor.common.customdialog.ConfirmationDialogFragment;
import com.cyvelor.common.customdialog.CustomDialogBuilder;
import com.cyvelor.common.customdialog.DialogFragmentHelper;
import com.cyvelor.common.customdialog.IdRes;
import com.cyvelor.common.customdialog.LayoutRes;
import com.cyvelor.common.customdialog.StringRes;
import com.cyvelor.common.skins.SkinHelper;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class CommonUtilities {
    /**
     * Wraps createAppWallDialog in a DialogFragment so the dialog lives under the fragment
     * manager. Each onCreateDialog rebuilds it from the host activity, so it becomes the plain
     * exit dialog whenever no apps are listed at that moment.
     */
    public static class AppWallDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return createAppWallDialog(getActivity());
        }
    }

	/**
	 * @name addTestDevices
	 * @param builder builder to add the ids to
	 * @return the same builder
	 * @description push test device ids to builder
	 */
	public static AdRequest.Builder addTestDevices(AdRequest.Builder builder)
	{
		// Chains every id onto the given builder and returns that builder so callers can keep
		// chaining. These 17 ids all appear in getTestDeviceIds, which holds three more, so the
		// two lists are not interchangeable.
		return builder.addTestDevice("52A79F6E35C6EDE2C794EDE7871ABA81")
				.addTestDevice("E8A28C0ED3B61587ECC3CA124321374F")
				.addTestDevice("645102C3332B57873E3A81FA15F972FE")
				.addTestDevice("844E5FA67D702E58E3051A6ED2187A8D")
				.addTestDevice("27CF953ED9D06435AD055E425E4AC705")
				.addTestDevice("0CEC26FB0CB8D3875FEC6B77C369E958")
				.addTestDevice("9681C27B75B8EE743CCAFF53B054DC41")
				.addTestDevice("347E0241288EF39739FDD566FF914775")
				.addTestDevice("E948FA805D5976F881338D8208903955")
				.addTestDevice("E790168B0C7EA94518BCBEFB03A52A66")
				.addTestDevice("E285B6C230E50CB134CEB2D084302C63")
				.addTestDevice("A942DE06700B09AED848D1C0681E5B35")
                .addTestDevice("0C24AB17F1E7880AED25205E4E21BB6E")
				.addTestDevice("A46B9B58A8886F0BFC18D7F0CA4B8FAB")
                .addTestDevice("CEEAFCCC5801134E807A0F0E15F711CC")
                .addTestDevice("9CD76DEEA40E230294BF6B55182125E3")
                .addTestDevice("33583002424CC43F7032122F7A92C732");
	}

    /**
     * Private shortcut that uses the fixed support address; its only caller is the feedback
     * dialog's positive button.
     */
    private static void sendFeedbackEmail(String subject, Context context) {
        sendFeedbackEmail(subject, "support@app-mail.example", context);
    }

    public static void sendFeedbackEmail(String subject, String email, Context context) {
        // ACTION_SENDTO with a mailto URI is answered only by apps that handle mailto links. Only
        // the subject is filled in. startActivity throws if no app handles the intent, and the
        // feedback dialog catches that.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    public static void showAboutDialog(final AppCompatActivity activity, int aboutId)
    {
        // Resolves the string resource and falls back to the default support address.
        showAboutDialog(activity, activity.getResources().getString(aboutId), "support@app-mail.example");
    }

    public static void showAboutDialog(final AppCompatActivity activity, String about, String email)
    {
        // Returns without showing anything once the activity is finishing, so no fragment is
        // attached to an activity that is going away.
        if(activity.isFinishing())
            return;

        // Stays empty when the package lookup fails, so the about text still formats, just with a
        // blank version.
        String version = "";

        final PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            if (packageInfo != null)
                version = packageInfo.versionName;
        }
        catch(Exception e)
        {}

        // Fills the aboutContent format string with the caller's text, the version name and the
        // email, in that order.
        String aboutString = activity.getString(StringRes.aboutContent, about, version, email);

        // A positive text of -1 leaves out the positive button, so the only button is OK in the
        // negative slot. With a null listener, pressing OK or Back reports nothing.
        final DialogFragment dialogFragment = new ConfirmationDialogFragment(269519240, null, aboutString, -1, StringRes.ok);

        FragmentManager fm = activity.getSupportFragmentManager();

        // This is true only on API 23, since Marshmallow is 23 and Nougat is 24. There the
        // fragment is added through a transaction committed with commitAllowingStateLoss, which
        // does not throw if state is already saved. API 22 and API 24 or later use the plain
        // show().
        if(CommonUtilities.isMarshmallowOrLater() && !CommonUtilities.isNougatOrLater()) {
            final FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(dialogFragment, "about_dialog").commitAllowingStateLoss();
        }
        else {
            dialogFragment.show(fm, "about_dialog");
        }
    }

    public static Dialog createAppWallDialog(final Activity activity)
    {
        // With no apps to list, the exit dialog is returned instead, so callers get a usable
        // dialog either way.
        if(PackageListAdapter.getAppCount(activity) == 0)
        {
            return createExitDialog(activity);
        }
        else
        {
            final LayoutInflater inflater = activity.getLayoutInflater();
            final View view = inflater.inflate(LayoutRes.appWallDialog, null);
            ListView listView = view.findViewById(IdRes.appList);
            // The divider is the current skin's panel background; skin 2 until one is saved, as on
            // the skins screen.
            listView.setDivider(activity.getResources().getDrawable(SkinHelper.getPanelBackgroundRes(activity, 2)));
            // One adapter instance is shared by the row click listener and the Exit button, and
            // Exit disposes it.
            final PackageListAdapter adapter = new PackageListAdapter(activity);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the tapped row to its package and opens that app's store page.
                    String pkgName = adapter.getPackageName(position);
                    CommonUtilities.openInStore(activity, pkgName);
                }
            });

            final CustomDialogBuilder builder = new CustomDialogBuilder(activity);
            builder.setNegativeButton(StringRes.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // The adapter is released before the activity finishes. The More apps button
                    // does not dispose it.
                    adapter.dispose();
                    activity.finish();
                }
            });
            builder.setPositiveButton(StringRes.moreApps, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // openAppWall catches its own exceptions, so this call needs no try block.
                    openAppWall(activity);
                }
            });
            builder.setView(view);
            return builder.create();
        }
    }

    /**
     * Fallback for the app wall: a message with Exit, which finishes the activity, and More apps,
     * which opens the app wall.
     */
    public static Dialog createExitDialog(final Activity activity)
    {
        final CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setNegativeButton(StringRes.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                activity.finish();
            }
        });
        builder.setPositiveButton(StringRes.moreApps, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    CommonUtilities.openAppWall(activity);
                }
                catch (Exception e)
                {}
            }
        });

        builder.setMessage(StringRes.exitMessage);
        // Style 2 is the same value that ConfirmationDialogFragment and CustomDialogFragment pass.
        builder.setDialogStyle(2);
        return builder.create();
    }

    public static void showFeedbackDialog(final AppCompatActivity activity)
    {
        if(activity.isFinishing())
            return;

		// Fallback subject, used when the app label lookup fails.
		String app_name = "feecback";
		try {
			PackageManager pm = activity.getPackageManager();
			// Uses the app's display label as the email subject.
			app_name = (String) pm.getApplicationLabel(pm.getApplicationInfo(activity.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			// careful: the NameNotFoundException is a checked exception
		}

        final String subject = app_name;

        final String message = activity.getResources().getString(StringRes.feedbackMessage);
        // Positive sends the email, and any failure to launch a mail app is ignored. Negative does
        // nothing.
        final DialogFragment fragment = new ConfirmationDialogFragment(269519239, new ConfirmationCallback() {
            @Override
            public void onPositiveClick(int requestCode) {
                try {
                    CommonUtilities.sendFeedbackEmail(subject, activity);
                }
                catch(Exception e)
                {}
            }
            @Override
            public void onNegativeClick(int requestCode) {}
        }, message, StringRes.sendFeedback, StringRes.cancel);
        DialogFragmentHelper.showFragment(activity, fragment, "feedback_dialog");
    }

    public static void showRatePrompt(final AppCompatActivity activity)
    {
        if(activity.isFinishing())
            return;

        final String message = activity.getResources().getString(StringRes.rateMessage);
        final DialogFragment fragment = new ConfirmationDialogFragment(269519241, new ConfirmationCallback() {
            @Override
            public void onPositiveClick(int requestCode) {
                CommonUtilities.rateApp(activity);
            }
            @Override
            public void onNegativeClick(int requestCode) {}
        }, message, StringRes.rateNow, StringRes.cancel);
        DialogFragmentHelper.showFragment(activity, fragment, "rate_prompt_dialog");
    }

    public static void showRatePromptWithListener(final AppCompatActivity activity, final ConfirmationCallback listener)
    {
        // Unlike showRatePrompt, the caller's callback receives both clicks with this request
        // code. The fragment is shown directly with show(), with no finishing check.
        final String message = activity.getResources().getString(StringRes.rateMessage);
        final DialogFragment dialogFragment = new ConfirmationDialogFragment(269519241, listener, message, StringRes.rateNow, StringRes.cancel);
        FragmentManager fm = activity.getSupportFragmentManager();
        dialogFragment.show(fm, "rate_prompt_dialog");
    }

    public static void shareApp(Context context)
    {
		// Default share name, used when the label lookup fails.
		String app_name = "App Name";
		try {
			PackageManager pm = context.getPackageManager();
			app_name = (String) pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			// careful: the NameNotFoundException is a checked exception
		}
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the shareText format filled with the app label and a web store URL
        // for this package. It is sent through a picker titled by shareChooserTitle.
        final String storeUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(StringRes.shareText, app_name, storeUrl));
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(StringRes.shareChooserTitle)));
    }

    /**
     * @name getTestDeviceIds
     * @return list of known test device ids
     */
    public static List<String> getTestDeviceIds()
    {
        // Builds a new list on each call, so callers may change it. It holds the 17 ids from
        // addTestDevices plus three more.
        final ArrayList<String> ids = new ArrayList<String>();
        ids.add("B3EEABB8EE11C2BE770B684D95219ECB");
        ids.add("52A79F6E35C6EDE2C794EDE7871ABA81");
		ids.add("E8A28C0ED3B61587ECC3CA124321374F");
		ids.add("645102C3332B57873E3A81FA15F972FE");
		ids.add("844E5FA67D702E58E3051A6ED2187A8D");
		ids.add("27CF953ED9D06435AD055E425E4AC705");
		ids.add("0CEC26FB0CB8D3875FEC6B77C369E958");
        ids.add("9681C27B75B8EE743CCAFF53B054DC41");
        ids.add("347E0241288EF39739FDD566FF914775");
        ids.add("E948FA805D5976F881338D8208903955");
        ids.add("E790168B0C7EA94518BCBEFB03A52A66");
        ids.add("E285B6C230E50CB134CEB2D084302C63");
        ids.add("A942DE06700B09AED848D1C0681E5B35");
		ids.add("0C24AB17F1E7880AED25205E4E21BB6E");
        ids.add("A46B9B58A8886F0BFC18D7F0CA4B8FAB");
        ids.add("CEEAFCCC5801134E807A0F0E15F711CC");
        ids.add("9CD76DEEA40E230294BF6B55182125E3");
        ids.add("33583002424CC43F7032122F7A92C732");
        ids.add("31C96E43F3A4B89B60F9F1C49FFB35CA");
        ids.add("916AA8F09DAD7A43C084CAAC1D44FDC5");
        return ids;
    }

    /**
     * Each SDK check compares the running API level with the named release code, returning true at
     * that level or above.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isPieOrLater() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P; }

    /**
     * @name isPackageInstalled
     * @param packagename
     * @return true if app of given packagename is installed, false otherwise
     */
    public static boolean isPackageInstalled(final Context c, final String packagename) {
        // A null or empty name returns false without asking the package manager.
        if(packagename == null || "".equals(packagename))
            return false;
        try {
            final PackageManager pm = c.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also finds apps uninstalled but with their data kept, so
            // those count as installed. Any lookup failure, chiefly NameNotFoundException, gives
            // false.
            pm.getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the app represented by the given package name in the Android Play store
     *
     * @param context     Application context to use while opening the Play store
     * @param packageName package name of the app to open in the Play store
     */
    public static void openInStore(final Context context, final String packageName) {
        boolean appStoreAvailable = false;
        try {
            // Searches the activities that handle the market URI for one belonging to the
            // com.android.vending package and targets it directly, so no chooser appears. If the
            // store app is installed, the loop starts it and breaks; otherwise the https URL is
            // opened by whatever handles it.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent, 0);
            for (final ResolveInfo otherApp : otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                    // The market app is installed
                    final ActivityInfo otherAppActivity = otherApp.activityInfo;
                    final ComponentName componentName = new ComponentName(
                            otherAppActivity.applicationInfo.packageName,
                            otherAppActivity.name
                    );

                    // NEW_TASK lets a context that is not an activity start the store.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(componentName);
                    context.startActivity(intent);
                    appStoreAvailable = true;
                    break;
                }
            }
            if (!appStoreAvailable) {
                // If there is no market app, open the app page in a browser.
                final Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(browseIntent);
            }
        } catch (final Exception exc) {
            // Any failure, including having no app to open the web page, ends in a short toast
            // instead of an exception.
            Toast.makeText(context, StringRes.storeNotAvailable, Toast.LENGTH_SHORT).show();
        }
    }

    public static void rateApp(Context context)
    {
        // Opens this app's own store page.
        openInStore(context, context.getPackageName());
    }

    public static void openAppWall(Context context)
    {
        try {
            // The shown time is recorded only after startActivity returns, so a failed launch
            // leaves the timer unchanged. Failures are swallowed.
            context.startActivity(new Intent(context, AppWallActivity.class));
            AppWallTimer.recordShown(context, System.currentTimeMillis());
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Shows the app-wall dialog through the fragment wrapper above under the tag appwall, with no
     * finishing check.
     */
    public static void showAppWallDialog(final AppCompatActivity activity)
    {
        DialogFragment fragment = new AppWallDialogFragment();
        DialogFragmentHelper.showFragment(activity, fragment, "appwall");
    }
}
