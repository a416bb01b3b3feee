/*
 * Screen where the user picks a skin on a wheel. The choice is saved and the header, label and two
 * button frames are re-skinned at once. onCreate builds the wheel, registers SkinWheelListener,
 * moves the wheel to the saved skin and draws the views, then adds a banner ad. Changes flow from
 * the wheel through setSkin into SkinHelper and back out through refreshSkinViews. The ad follows
 * the activity's pause, resume and destroy callbacks.
 */
package com.cyvelor.common.skins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvelor.common.appwall.AppWallActivity;
import com.cyvelor.common.customdialog.DialogAnimIds;
import com.cyvelor.common.customdialog.DialogArrayIds;
import com.cyvelor.common.customdialog.DialogLayoutIds;
import com.cyvelor.common.customdialog.DialogViewIds;
import com.cyvelor.common.widget.ArrayWheelAdapter;
import com.cyvelor.common.widget.WheelView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SkinsActivity extends Activity implements View.OnClickListener {
    private AdView adView;
    private String adUnitId;

    /**
     * Moves the wheel to the saved skin. Like refreshSkinViews it falls back to 2, so on a first
     * run the wheel shows the skin that the views are drawn with.
     */
    private void selectWheelSkin(WheelView picker) {
        int curSkin = SkinHelper.getCurrentSkin(this, 2);
        int wheelSkin = 0;
        // Wheel positions equal skin indexes, so skinNames must list the skins in index order; any
        // other saved value shows position 0.
        switch (curSkin) {
	        case 1:
	        	wheelSkin = 1;
	    		break;
	        case 2:
	        	wheelSkin = 2;
	        	break;
	        default:
	        	break;
        }
        picker.setCurrentItem(wheelSkin);
    }

    void refreshSkinViews() {
    	// Each call passes 2 as the default, matching selectWheelSkin, so before anything is saved
    	// the screen uses skin 2.
    	SkinHelper.applySkinBackgrounds(this, DialogViewIds.headerPanel, DialogViewIds.rootLayout, 2);

        SkinHelper.applyPrimaryTextColor(this, DialogViewIds.headerText, 2);
        SkinHelper.applyPrimaryTextColor(this, DialogViewIds.labelText, 2);

        SkinHelper.applyViewBackground(this, DialogViewIds.firstButtonFrame, 2);
        SkinHelper.applyViewBackground(this, DialogViewIds.secondButtonFrame, 2);
    }

    void setSkin(int skin) {
        // This path stores only 0, 1 or 2: anything else is saved as 0.
        switch (skin) {
	        case 1:
	            SkinHelper.saveSkin(this, 1);
	            break;
	        case 2:
	        	SkinHelper.saveSkin(this, 2);
	            break;
	        default:
	        	SkinHelper.saveSkin(this, 0);
	            break;
        }
        refreshSkinViews();
    }
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == DialogViewIds.back) {
            finish();      
            // Called right after finish, so the closing animation replaces the default transition.
            overridePendingTransition(DialogAnimIds.closeEnterAnim, DialogAnimIds.closeExitAnim);
		} else if (id == DialogViewIds.appWall) {
			startActivity(new Intent(this, AppWallActivity.class));
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adUnitId = null;
        
        // If the "ad_id" extra is missing or empty, a fixed id string is used; with no intent the
        // id stays null.
        Intent intent = getIntent();
        if (intent != null) {
            adUnitId = intent.getStringExtra("ad_id");
            if (adUnitId == null || adUnitId.length() == 0) {
                adUnitId = "YOUR_AD_UNIT_ID";
            }
        }

        // This must come before the findViewById calls below, since they all look up views of this
        // layout.
        setContentView(DialogLayoutIds.skins);
        
        findViewById(DialogViewIds.back).setOnClickListener(this);
        findViewById(DialogViewIds.appWall).
        		setOnClickListener(this);

        WheelView picker = findViewById(DialogViewIds.skinWheel);
        String[] items = getResources().getStringArray(DialogArrayIds.skinNames);
        picker.setVisibleItems(3);
        picker.setViewAdapter(new ArrayWheelAdapter(items));
        picker.addChangedListener(new SkinWheelListener(this));
        
        selectWheelSkin(picker);
        // Called directly so the saved skin is drawn at startup, whether or not moving the wheel
        // fires the listener.
        refreshSkinViews();


		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adUnitId);

		LinearLayout layout = findViewById(DialogViewIds.adLayout);
		layout.addView(adView);

		// The listed device ids are served test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("D31793CA725ABB569C0B90BE16AE7F29")
			.addTestDevice("E4A5FD7592FB5B6E3847816FC1C47370")
			.addTestDevice("A34C29DBCB0B219326F0F2784844F8F1")
			.addTestDevice("D7C2718909A6FA533FD7E7B9097BFAA6")
			.addTestDevice("F1B4D60C6DF7C44C697096BD5988D82E")
			.addTestDevice("ECE30B4BF5876C1503470A9A2ECC8849")
			.addTestDevice("86DA8365F7CE7E9976420CB99ACCC18F")
			.addTestDevice("98AA9C7EDD1AF162426ED3354068EB95")
			.addTestDevice("75E07788240E370E55A021914D90A150")
			.addTestDevice("8854F0E1D5804E034476FC4280E29C54")
			.addTestDevice("9D7488A17BBFC49E8BF95AE41C3AE346")
			.build();
		adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view and clears the field, so the null checks in onPause and onResume
        // skip it.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (adView != null)
			adView.resume();
		super.onResume();
	}
}
