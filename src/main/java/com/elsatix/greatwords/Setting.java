/*
 * Settings screen with a night-mode switch and a font-size seek bar, both backed by ThemePrefs.
 * onCreate applies the stored theme, sets the controls from the stored values and attaches
 * ThemeSwitchListener and TextSizeSeekListener. The preview TextView is passed to the seek
 * listener. restartSettings replaces this screen with a fresh instance, whose onCreate reads the
 * theme again.
 */
package com.elsatix.greatwords;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

public class Setting extends AppCompatActivity {

    ThemePrefs themePrefs;

    /**
     * Starting a new Setting and then finishing this one runs onCreate again, so a theme change is
     * picked up because setTheme is only called there.
     */
    public final void restartSettings() {
        Intent intent = new Intent(Setting.this.getApplicationContext(), Setting.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        themePrefs = new ThemePrefs(Setting.this);
        setTheme(themePrefs.isNightMode() ? R.style.AppTheme_Base_Night : R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Настройки");

        Switch mySwitch = (Switch) findViewById(R.id.myswitch);
        // The initial state is set before the listener is attached, so restoring it does not fire
        // ThemeSwitchListener.
        if (themePrefs.isNightMode()) {
            mySwitch.setChecked(true);
        }


        mySwitch.setOnCheckedChangeListener(new ThemeSwitchListener(Setting.this));

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        TextView textView = (TextView) findViewById(R.id.textView2);
        // seek bar progress is the font size minus 10
        seekBar.setProgress(themePrefs.getFontSize() - 10);

        // The preview text starts at the stored font size.
        textView.setTextSize(themePrefs.getFontSize());
        // The max is set after the progress, so a stored progress above 30 is clamped to 30. With
        // the offset of 10 the bar covers sizes 10 to 40; for example, a stored size of 18 shows
        // as progress 8.
        seekBar.setMax(30);
        seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(Setting.this, textView));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up reopens MainActivity with CLEAR_TOP instead of going back, which clears any
                // activities above it in the task.
                startActivity(new Intent(Setting.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
