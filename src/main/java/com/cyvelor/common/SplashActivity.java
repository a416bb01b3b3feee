/*
 * Shows a full-screen splash, then, once asked, opens a target activity after a delay and closes
 * itself. A subclass calls scheduleNavigation or scheduleNavigationDelayed after super.onCreate.
 * Only the first scheduling call counts. The posted task starts the target only if
 * cancelNavigation, which onDestroy also calls, has not run.
 */
package com.cyvelor.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvelor.common.customdialog.R;

public class SplashActivity extends Activity {
    /**
     * Set by cancelNavigation and checked when the posted task fires.
     */
    boolean navigationCancelled = false;
    /**
     * Makes scheduling one-shot for each instance; later calls return early.
     */
    boolean navigationScheduled = false;

    private void startTargetActivity(Class clz) {
        if (!navigationCancelled) {
            Intent intent = new Intent(SplashActivity.this, clz);
            startActivity(intent);
            finish();
        }
    }

    private void startTargetActivityDelayed(Class clz) {
        if (!navigationCancelled) {
            Intent intent = new Intent(SplashActivity.this, clz);
            startActivity(intent);
            finish();
        }
    }

    public void cancelNavigation() {
        navigationCancelled = true;
    }

    /**
     * noDelay true waits 100 ms, otherwise 2000 ms. The task is posted on loading_parent, so the
     * content view must already be set.
     */
    public void scheduleNavigation(Class<?> cls, boolean noDelay) {
        if (navigationScheduled)
            return;

        navigationScheduled = true;
        final long delay = noDelay ? 100 : 2000;
        findViewById(R.id.loading_parent).postDelayed(() -> {
            startTargetActivity(cls);
        }, delay);
    }

    /**
     * Example: (cls, false, 3500) waits 3.5 s, while (cls, true, 3500) waits 100 ms and ignores
     * milliSeconds.
     */
    public void scheduleNavigationDelayed(Class<?> cls, boolean noDelay, long milliSeconds) {
        if (navigationScheduled)
            return;

        navigationScheduled = true;
        final long delay = noDelay ? 100 : milliSeconds;
        findViewById(R.id.loading_parent).postDelayed(() -> {
            startTargetActivityDelayed(cls);
        }, delay);
    }

    /**
     * Sets the logo image and the colors of the loading text and progress indicator.
     */
    protected void applyTheme(int logoImg, int loadingTextColor, int progressColor) {
        ImageView logo = findViewById(R.id.img_logo);
        logo.setImageResource(logoImg);
        ProgressBar progressBar = findViewById(R.id.circular_loader);
        // Color arguments are resource ids. MULTIPLY multiplies the spinner drawable's pixels by
        // the chosen color.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(progressColor), PorterDuff.Mode.MULTIPLY);
        TextView loadingText = findViewById(R.id.tv_loading);
        loadingText.setTextColor(getResources().getColor(loadingTextColor));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        navigationCancelled = false;
        navigationScheduled = false;
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which Android enforces by
        // throwing if content was already added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A task still pending when the activity is destroyed will see the flag and skip starting
        // the target.
        cancelNavigation();
    }
}
