package unnamed;

import java.lang.reflect.Constructor;

import javax.swing.JMenuItem;

/**
 * An effect plug-in found in the effects folder: the constructors of the effect and of its editor panel, its title,
 * its category and its items in the effect menus of the three views.
 */
public final class EffectDescriptor {
	/** the category names of effect.xml's type, in the order of the effect submenus; the last takes unknown types */
	public static final String[] categories = {
			new EncodedString(new long[]{-1201546904744396372L, 8630179324218411041L, 6211037683688896165L}).toString(),
			new EncodedString(new long[]{-5284515834740412292L, 6335265320938315536L, 7826779815098192064L}).toString(),
			new EncodedString(new long[]{6655843656835574724L, -734388499624854322L}).toString(),
			new EncodedString(new long[]{-3893312870465739200L, -7793586305714622189L}).toString(),
			new EncodedString(new long[]{-106360101196088300L, 3335365970144802668L, 2000952791228957259L}).toString(),
			new EncodedString(new long[]{-4665405398571799467L, 1124307685973297804L}).toString()};
	/** the effect's constructor, taking no arguments */
	public Constructor constructor;
	/** the editor panel's constructor, taking the effect and the AudioFormat */
	public Constructor panelConstructor;
	/** the title, translated when effect.xml has the language */
	public String name;
	public String type;
	public JMenuItem pageMenuItem;
	public JMenuItem midiMenuItem;
	public JMenuItem effectMenuItem;

	public EffectDescriptor(Constructor constructor, Constructor panelConstructor, String name, String type,
			JMenuItem pageMenuItem, JMenuItem midiMenuItem, JMenuItem effectMenuItem) {
		this.constructor = constructor;
		this.panelConstructor = panelConstructor;
		this.name = name;
		this.type = type;
		this.pageMenuItem = pageMenuItem;
		this.midiMenuItem = midiMenuItem;
		this.effectMenuItem = effectMenuItem;
	}
}
