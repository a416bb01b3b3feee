/*
 * Picks skin-specific drawable and color resources from one integer skin index kept in shared
 * preferences, and applies them to an activity's views. Every lookup reads the index through
 * getCurrentSkin, which uses a single SharedPreferences instance cached in a static field. Callers
 * pass a defaultSkin that is used only until saveSkin has stored an index. Any index other than 1
 * or 2 resolves to skin 0 resources.
 */
package com.cyvelor.common.skins;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.cyvelor.common.appwall.AppWallPrefs;
import com.cyvelor.common.customdialog.AppIconIds;
import com.cyvelor.common.customdialog.DialogColorIds;

public class SkinHelper {
	
	/**
	 * Once set, it is shared by every caller, so the context of the first getPrefs call decides
	 * which preferences are used.
	 */
	private static SharedPreferences prefs; 
	
    /**
     * Opens the preferences file named after the fully qualified AppWallPrefs class name in mode 0
     * (private) on first use; later calls ignore their context.
     */
    static SharedPreferences getPrefs(Context context) {
    	if (prefs == null) {
        	prefs = context.getSharedPreferences(
        			AppWallPrefs.class.getName(), 0);
    	}
    	return prefs;
    }

    /**
     * The id must name a TextView in the activity's current layout, or findViewById returns null
     * and setTextColor throws.
     */
    public static void applyPrimaryTextColor(Activity activity, int textViewId, int defaultSkin) {
        TextView textView = activity.findViewById(textViewId);
        textView.setTextColor(getPrimaryColor(activity, defaultSkin));  
    }

    /**
     * Returns a resource id, not a drawable. Example: a saved 2 gives buttonSkin2, while a saved 7
     * takes the default branch and gives buttonSkin0.
     */
    public static int getButtonBackgroundRes(Context context, int defaultSkin) {
        int texture;
        switch (getCurrentSkin(context, defaultSkin)) {
	        case 0:
	        	texture = AppIconIds.buttonSkin0;
	    		break;
	        case 1:
	        	texture = AppIconIds.buttonSkin1;
	    		break;
	        case 2:
	        	texture = AppIconIds.buttonSkin2;
				break;
	        default:
	        	texture = AppIconIds.buttonSkin0;
	        	break;
        }
        return texture;
    }
    
    /**
     * Both ids must exist in the current layout. Only skin 1 tiles the layout bitmap instead of
     * stretching it; the panel is never tiled.
     */
    public static void applySkinBackgrounds(Activity activity, int panelId, int layoutId, int defaultSkin) {
        View panel = activity.findViewById(panelId);
        panel.setBackgroundResource(getPanelBackgroundRes(activity, defaultSkin));  
        View layout = activity.findViewById(layoutId);
        layout.setBackgroundResource(getLayoutBackgroundRes(activity, defaultSkin));  
        if (getCurrentSkin(activity, defaultSkin) == 1) {
        	tileBackground(layout);
        }
    }

	// Repeats a bitmap background across the whole view
	public static void tileBackground(View view) {
		Drawable background = view.getBackground();
		if (background != null && (background instanceof BitmapDrawable)) {
			BitmapDrawable bitmap = (BitmapDrawable) background;
			// mutate gives this drawable its own state, so the new tile mode does not reach other
			// drawables loaded from the same resource.
			bitmap.mutate();
			bitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
	}

    public static int getPanelBackgroundRes(Context context, int defaultSkin) {
        int texture;
        switch (getCurrentSkin(context, defaultSkin)) {
	        case 0:
	        	texture = AppIconIds.panelSkin0;
	    		break;
	        case 1:
	        	texture = AppIconIds.panelSkin1;
	    		break;
	        case 2:
	        	texture = AppIconIds.panelSkin2;
				break;
	        default:
	        	texture = AppIconIds.panelSkin0;
	        	break;
        }
        return texture;
    }
    
    public static void applyTertiaryTextColor(Activity activity, int textViewId, int defaultSkin) {
        TextView textView = activity.findViewById(textViewId);
        textView.setTextColor(getTertiaryColor(activity, defaultSkin));  
    }

    public static int getLayoutBackgroundRes(Context context, int defaultSkin) {
        int texture;
        switch (getCurrentSkin(context, defaultSkin)) {
	        case 0:
	        	texture = AppIconIds.layoutSkin0;
	    		break;
	        case 1:
	        	texture = AppIconIds.layoutSkin1;
	    		break;
	        case 2:
	        	texture = AppIconIds.layoutSkin2;
				break;
	        default:
	        	texture = AppIconIds.layoutSkin0;
	        	break;
        }
        return texture;
    }
    
    public static void applyViewBackground(Activity activity, int viewId, int defaultSkin) {
        View view = activity.findViewById(viewId);
        // This always uses the button texture, whatever kind of view the id names.
        view.setBackgroundResource(getButtonBackgroundRes(activity, defaultSkin));  
    }
    
    public static int getPrimaryColor(Context context, int defaultSkin) {
        int color;
        switch (getCurrentSkin(context, defaultSkin)) {
	        case 1:
	        	color = DialogColorIds.primaryColorSkin1;
	    		break;
	        case 2:
	        	color = DialogColorIds.primaryColorSkin2;
				break;
	        default:
	        	color = DialogColorIds.primaryColorSkin0;
	        	break;
        }
        // Turns the chosen color resource into an ARGB value; the secondary and tertiary getters
        // work the same way with their own resources.
        return context.getResources().getColor(color);
    }

    public static int getSecondaryColor(Context context, int defaultSkin) {
        int color;
        switch (getCurrentSkin(context, defaultSkin)) {
	        case 1:
	        	color = DialogColorIds.secondaryColorSkin1;
	    		break;
	        case 2:
	        	color = DialogColorIds.secondaryColorSkin2;
				break;
	        default:
	        	color = DialogColorIds.secondaryColorSkin0;
	        	break;
        }
        return context.getResources().getColor(color);
    }

    public static int getTertiaryColor(Context context, int defaultSkin) {
        int color;
        switch (getCurrentSkin(context, defaultSkin)) {
	        case 1:
	        	color = DialogColorIds.tertiaryColorSkin1;
	    		break;
	        case 2:
	        	color = DialogColorIds.tertiaryColorSkin2;
				break;
	        default:
	        	color = DialogColorIds.tertiaryColorSkin0;
	        	break;
        }
        return context.getResources().getColor(color);
    }

    public static int getCurrentSkin(Context context, int defaultSkin) {
    	// saveSkin writes the same "current_skin" key.
    	return getPrefs(context).
                getInt("current_skin", defaultSkin);
    }

    public static void saveSkin(Context context, int skinIndex) {
    	// The index is stored without a range check; a value such as 5 later yields skin 0
    	// resources everywhere. commit writes synchronously before returning.
    	getPrefs(context).
    	        edit().putInt("current_skin", skinIndex).commit();
    }
}
