package com.cyvelor.common.customdialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Shows dialog fragments without throwing once the activity's state has been saved.
 */
public final class DialogFragmentHelper
{
	public static void showFragment(AppCompatActivity activity, DialogFragment fragment, String tag)
	{
		activity.getSupportFragmentManager().beginTransaction().add(fragment, tag).commitAllowingStateLoss();
	}
}
