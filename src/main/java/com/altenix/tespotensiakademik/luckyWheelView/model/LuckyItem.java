/*
 * Mutable holder of two texts, a color, an icon and an orientation int, all public fields.
 */
package com.altenix.tespotensiakademik.luckyWheelView.model;

public class LuckyItem {

    public String topText;
    public String secondaryText;
    public int color;
    public int icon;
    public int secondaryTextOrientation;

}
