/*
 * Stores two user settings, night mode and text size, in a private SharedPreferences file, and
 * reads them back with defaults of false and 18 when nothing was saved. Each setter writes one key
 * and commits it at once.
 */
package com.elsatix.greatwords;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

    public  Boolean isNightMode(){
        return preferences.getBoolean("NightMode", false); // false - значение, используемое по умолчанию
    }

    public  int getTextSize(){
        return preferences.getInt("TxtSize", 18); // 18 - значение, используемое по умолчанию
    }

    public void setNightMode(Boolean state){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("NightMode", state); // сохраняем значение NightMode
        // commit() writes synchronously, so an activity created right afterwards already reads the
        // new value.
        editor.commit();
    }

    public void setTextSize(int size){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("TxtSize", size); // сохраняем значение TxtSize
        editor.commit();
    }
}
