/*
 * Builds two parallel lists of app names and package ids once, at construction, keeping only
 * packages that are not installed. The list view reads the names for its rows, callers map a
 * position to its package, and dispose empties both lists.
 */
package com.cyvelor.common.appwall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvelor.common.commonutils.CommonUtilities;
import com.cyvelor.common.customdialog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the maker's apps (the appWallNames and appWallPackages arrays) that are not installed.
 */
public class PackageListAdapter extends BaseAdapter {
    /**
     * Kept in step with packages: the same index always names the same app.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> packages = new ArrayList<>();
    private LayoutInflater inflater;

    public PackageListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        String[] allNames = context.getResources().getStringArray(R.array.appWallNames);
        String[] allPackages = context.getResources().getStringArray(R.array.appWallPackages);
        // Loops over the packages array and pairs entries by index. For example, with three
        // entries and the second one installed, the lists hold the first and third entries, so
        // position 1 maps to the third package.
        for (int i = 0; i < allPackages.length; i++) {
            if (!CommonUtilities.isPackageInstalled(context, allPackages[i])) {
                names.add(allNames[i]);
                packages.add(allPackages[i]);
            }
        }
    }

    /**
     * Builds a full adapter, with one install check per package, only to count the rows.
     */
    public static int getAppCount(Context context) {
        return new PackageListAdapter(context).getCount();
    }

    public String getPackageName(int position) {
        return packages.get(position);
    }

    /**
     * Empties the list and lets go of the context.
     */
    public void dispose() {
        names.clear();
        packages.clear();
        inflater = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) convertView).setText(names.get(position));
        return convertView;
    }
}
