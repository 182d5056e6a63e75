/*
 * Shared graph colours: black background, grey grid, yellow foreground and white highlight, all
 * held in reassignable statics.
 */
package com.evdelor.oreffect;

import java.awt.Color;

public class EffectGraph {
    public static Color BACKGROUND = Color.black;
    public static Color GRID = new Color(100, 100, 100);
    public static Color FOREGROUND = Color.yellow;
    public static Color HIGHLIGHT = Color.white;
}
