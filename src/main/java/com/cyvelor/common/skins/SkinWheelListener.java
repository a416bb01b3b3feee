/*
 * Forwards each wheel change to SkinsActivity.setSkin, which saves the new index and redraws the
 * skinned views.
 */
package com.cyvelor.common.skins;

import com.cyvelor.common.widget.OnWheelChangedListener;
import com.cyvelor.common.widget.WheelView;

class SkinWheelListener implements OnWheelChangedListener {

    final SkinsActivity activity;
    
    SkinWheelListener(SkinsActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void onChanged(WheelView picker, int prevIndex, int currIndex) {
		activity.setSkin(currIndex);
	}
}
