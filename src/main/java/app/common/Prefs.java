/*
 * Reads and writes single values in the private SharedPreferences file "MTSSPORCU", opening it
 * afresh on each call. A missing key gives "", false or -1 depending on the getter, so a stored
 * false or -1 looks the same as an absent key.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    public String getString(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences("MTSSPORCU", 0); // 0 - for private mode
        String s = pref.getString(key,"");
        return s;
    }
    public Boolean getBoolean(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences("MTSSPORCU", 0); // 0 - for private mode
        Boolean s = pref.getBoolean(key,false);
        return s;
    }
    public Integer getInt(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences("MTSSPORCU", 0); // 0 - for private mode
        Integer i = pref.getInt(key,-1);
        return i;
    }
    public void putString(Context context,String key,String value){
        SharedPreferences pref = context.getSharedPreferences("MTSSPORCU", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value); // Storing
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value while the disk write may still be pending.
        editor.apply();
    }
    public void putBoolean(Context context, String key, Boolean value){
        SharedPreferences pref = context.getSharedPreferences("MTSSPORCU", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value); // Storing
        editor.apply();
    }
    public void putInt(Context context,String key,Integer value){
        SharedPreferences pref = context.getSharedPreferences("MTSSPORCU", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value); // Storing
        editor.apply();
    }
}
