/*
 * Reads and writes a few app counters and flags in one private SharedPreferences file. One editor,
 * made in the constructor, is shared by every setter. Each setter commits at once, so the value is
 * written to disk before the setter returns.
 */
package com.galtevo.salawi.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int mode = Context.MODE_PRIVATE;

    public AppPreferences(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("com.galtevo.salawi.pref", mode);

        editor = preferences.edit();
    }

    public int getLastVideo() {
        // Stored under the last_audio key, so both accessors must keep that key to read back what
        // was saved.
        return preferences.getInt("last_audio", 0);
    }

    public void setLastVideo(int lastVideo) {
        editor.putInt("last_audio", lastVideo);
        editor.commit();
    }

    public boolean isLargeText() {
        // Defaults to true when the key was never written.
        return preferences.getBoolean("large_text", true);
    }

    public void setLargeText(boolean isLargeText) {
        editor.putBoolean("large_text", isLargeText);
        editor.commit();
    }

    public int getIncUseSplash() {
        return preferences.getInt("inc_use_splash", 0);
    }

    public void setIncUseSplash(int incUse) {
        editor.putInt("inc_use_splash", incUse);
        editor.commit();
    }

    public int getIncUsePubInterFb() {
        // Starts at 1, unlike the other counters, which start at 0.
        return preferences.getInt("inc_use_pub_inter_fb", 1);
    }

    public void setIncUsePubInterFb(int incUse) {
        editor.putInt("inc_use_pub_inter_fb", incUse);
        editor.commit();
    }

    public int getIncUseMainClick() {
        return preferences.getInt("inc_use_main_click", 0);
    }

    public void setIncUseMainClick(int incUse) {
        editor.putInt("inc_use_main_click", incUse);
        editor.commit();
    }
}
