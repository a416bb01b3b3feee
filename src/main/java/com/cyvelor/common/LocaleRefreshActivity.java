/*
 * Acts as a trampoline: it reads a fully qualified activity class name, starts that activity and
 * finishes itself at once. On recreation the name comes from saved state rather than the launching
 * intent. It finishes whether or not the target could be started.
 */
package com.cyvelor.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class LocaleRefreshActivity extends AppCompatActivity {
    public static final String EXTRA_ACTIVITY_CLASS_NAME = "activity_class_name";
    String targetActivityClassName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        targetActivityClassName = null;

        // Saved state takes precedence, so a recreated instance relaunches the same target it was
        // first given.
        if (savedInstanceState != null) {
            targetActivityClassName = savedInstanceState.getString(EXTRA_ACTIVITY_CLASS_NAME, null);
        } else {
            targetActivityClassName = getIntent().getStringExtra(EXTRA_ACTIVITY_CLASS_NAME);
        }

        if (targetActivityClassName != null) {
            try {
                // Any failure, such as an unknown class name, is swallowed, and finish still runs
                // below.
                startActivity(new Intent(this, Class.forName(targetActivityClassName)));
            } catch (Throwable ex) {}
        }

        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_ACTIVITY_CLASS_NAME, targetActivityClassName);

    }
}
