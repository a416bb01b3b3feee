/*
 * Binds a knob to the music stream. The stream's maximum sets the step count and its current
 * volume sets the starting position. Each knob change or release writes the value straight back as
 * the volume.
 */
package com.cyvelor.easyvolumecontrol;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

/**
 * The main screen: a knob bound to the media stream's volume.
 */
public class MainActivity extends BaseActivity implements Knob.KnobListener {
    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Knob knob = findViewById(R.id.volume_knob);
        knob.setImageResources(R.drawable.knob, R.drawable.knob_back);
        knob.setStepCount(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        knob.setPosition(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Attached last, so setting the starting position writes no volume back during setup.
        knob.setListener(this);
    }

    @Override
    public void onValueChanged(int value) {
        // Flag 0: no volume panel or sound accompanies each change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }

    @Override
    public void onValueReleased(int value) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }
}
