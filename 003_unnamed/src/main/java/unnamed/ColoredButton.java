/*
 * Button whose background switches between two per-instance colors. The colors are copied from
 * static defaults at construction, so changing the defaults affects only buttons created
 * afterwards.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JButton;

public final class ColoredButton extends JButton {
    public static Color defaultColor;
    public static Color defaultSelectedColor;
    public static boolean flatStyle;

    public Color normalColor;
    public Color selectedColor;

    static {
		defaultColor = new Color(120, 120, 120);
		defaultSelectedColor = new Color(120, 120, 120);
		flatStyle = true;
	}

	public ColoredButton(String s) {
		super(s);

        this.normalColor = defaultColor;
        this.selectedColor = defaultSelectedColor;

		// With flatStyle true, as the static block leaves it, the content area and background stay
		// at the look-and-feel default.
		if (!flatStyle) {
			setContentAreaFilled(false);
			setBackground(this.normalColor);
		}
	}

	/**
	 * Setting normalColor or selectedColor later takes effect only on the next call here.
	 */
	public final void setHighlighted(boolean flag) {
		if (flag)  setBackground(selectedColor);
		else  setBackground(normalColor);
	}
}
