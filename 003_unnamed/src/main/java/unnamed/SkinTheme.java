package unnamed;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The Metal look in the shades of one colour
 */
final class SkinTheme extends DefaultMetalTheme {
	private final ColorUIResource dark, middle, light;

	SkinTheme(Color tint) {
		dark = new ColorUIResource(tint.darker());
		middle = new ColorUIResource(tint);
		light = new ColorUIResource(tint.brighter().brighter());
	}

	@Override
	public final String getName() {
		return new EncodedString(new long[]{-2550857781502253595L, -3063923788124103172L}).toString();
	}

	@Override
	protected final ColorUIResource getPrimary1() {
		return dark;
	}

	@Override
	protected final ColorUIResource getPrimary2() {
		return middle;
	}

	@Override
	protected final ColorUIResource getPrimary3() {
		return light;
	}
}
