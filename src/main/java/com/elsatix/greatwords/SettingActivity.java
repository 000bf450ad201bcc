/*
 * Settings screen for night mode and text size, both stored through AppSettings. Flipping the
 * switch saves the mode and relaunches this screen, so the theme chosen in onCreate before
 * super.onCreate takes effect. Moving the seek bar saves a size from 10 to 40 and applies it to a
 * sample text at once.
 */
package com.elsatix.greatwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    AppSettings preferences;

    public void restartActivity(){
        startActivity(new Intent(getApplicationContext(),SettingActivity.class));
        // finish() removes the old instance, so Back does not return to the screen in the previous
        // theme.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = new AppSettings(this);
        if (preferences.isNightMode()) {
            setTheme(R.style.AppTheme_Base_Night);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("Настройки");

        Switch nightSwitch = findViewById(R.id.myswitch);
        // The switch is set before its listener is attached, so restoring the saved state neither
        // saves again nor restarts the screen.
        if (preferences.isNightMode()) nightSwitch.setChecked(true);
        nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    preferences.setNightMode(true);
                    restartActivity();
                } else {
                    preferences.setNightMode(false);
                    restartActivity();
                }
            }
        });

        SeekBar seekBar = findViewById(R.id.seekBar);
        TextView sizeSample = findViewById(R.id.textView2);
        // Progress is the size minus 10; for example, the default size 18 shows as progress 8.
        // With a max of 30, sizes run from 10 to 40.
        seekBar.setProgress(preferences.getTextSize()-10);
        sizeSample.setTextSize(preferences.getTextSize());
        seekBar.setMax(30);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int size = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change is saved at once; for example, progress 12 stores size 22 and shows
                // it on the sample text.
                size = progress + 10;
                preferences.setTextSize(size);
                sizeSample.setTextSize(size);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            // CLEAR_TOP returns to an existing MainActivity and closes the activities above it,
            // this one included.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
