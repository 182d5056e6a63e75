package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * The look of the program's panels: the fonts, colours, borders and icon choices
 * of the current theme (the plain system look)
 */
final class BorderUtil {
	private static final String FONT_NAME = new EncodedString(new long[]{-4882901006203823068L, -8648154539657735653L}).toString();

	static boolean useSystemLook = true;
	static boolean useNativeSeparator = true;
	static boolean useSeparator = false;
	static boolean useIcons = false;
	static boolean altIcons = false;
	static boolean largeScale = false;
	static boolean useCustomFont = false;
	static boolean colorEnabled = false;

	static Color separatorColor = Color.GRAY;
	static Color buttonColor = new Color(0xE0E0E0);
	static Color color = Color.BLACK;

	static Font labelFont = new Font(FONT_NAME, Font.PLAIN, 10);
	static Font nameFont = new Font(FONT_NAME, Font.BOLD, 10);
	static Font font = new Font(FONT_NAME, Font.PLAIN, 9);
	static Font customFont = new Font(FONT_NAME, Font.PLAIN, 11);

	// theme tables, each indexed by the current theme
	static Color[] colors = { Color.GRAY };
	static int colorIndex = 0;
	static Color[] palettes = { Color.LIGHT_GRAY };
	static int paletteIndex = 0;
	static Color[] borders = { Color.GRAY };
	static int borderIndex = 0;
	static boolean[] flags = { false };
	static int themeIndex = 0;

	// a line of the given widths on each side
	static void applyBorder(JComponent component, int top, int left, int bottom, int right, Color lineColor) {
		component.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, lineColor));
	}

	// a line of the given widths, then an inner margin in the fill colour
	static void applyBorder(JComponent component, int top, int left, int bottom, int right, Color lineColor,
			int innerTop, int innerLeft, int innerBottom, int innerRight, Color fill) {
		component.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(top, left, bottom, right, lineColor),
				BorderFactory.createMatteBorder(innerTop, innerLeft, innerBottom, innerRight, fill)));
	}

	static void apply(JComponent component, int top, int left, int bottom, int right, Color lineColor) {
		applyBorder(component, top, left, bottom, right, lineColor);
	}

	// a raised edge (light) or a sunken one (the separator colour)
	static void apply(JComponent component, int top, int left, int bottom, int right, boolean raised) {
		applyBorder(component, top, left, bottom, right, raised ? Color.WHITE : separatorColor);
	}
}
