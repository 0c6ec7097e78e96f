/*
 * Exposes four public static, non-final strings, each set in a static initializer to its own field
 * name.
 */
package com.evrarel.androidplayer.firebase;

public class Settings {
    public static String duration;
    public static String levels;
    public static String styles;
    public static String goals;

    static {
        duration = "duration";
        levels = "levels";
        styles = "styles";
        goals = "goals";
    }
}
