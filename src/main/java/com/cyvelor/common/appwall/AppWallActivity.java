/*
 * Shows a list filled by PackageListAdapter. A tapped row's position is mapped back through the
 * same adapter to a package, and CommonUtilities opens that package's store page. The adapter is
 * emptied when the screen is destroyed.
 */
package com.cyvelor.common.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvelor.common.commonutils.CommonUtilities;
import com.cyvelor.common.customdialog.IdRes;
import com.cyvelor.common.customdialog.LayoutRes;

/**
 * Lists the maker's apps that are not installed; a tap opens the app's store page.
 */
public class AppWallActivity extends Activity implements AdapterView.OnItemClickListener {
    PackageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.appWallDialog);
        ListView listView = findViewById(IdRes.appList);
        adapter = new PackageListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index the adapter's filtered list, not the full resource arrays.
        CommonUtilities.openInStore(this, adapter.getPackageName(position));
    }

    @Override
    protected void onDestroy() {
        // Called before super, while the adapter is still in use by this screen.
        adapter.dispose();
        super.onDestroy();
    }
}
