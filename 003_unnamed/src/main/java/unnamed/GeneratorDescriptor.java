package unnamed;

import java.lang.reflect.Constructor;

import javax.swing.JMenuItem;

/**
 * A generator plug-in found in the generators folder: the constructors of the generator and of its dialog, its
 * title and its menu items.
 */
public final class GeneratorDescriptor {
	public Constructor constructor;
	public Constructor dialogConstructor;
	public String name;
	public JMenuItem pageMenuItem;
	public JMenuItem midiMenuItem;
	public JMenuItem effectMenuItem;

	public GeneratorDescriptor(Constructor constructor, Constructor dialogConstructor, String name,
			JMenuItem pageMenuItem, JMenuItem midiMenuItem, JMenuItem effectMenuItem) {
		this.constructor = constructor;
		this.dialogConstructor = dialogConstructor;
		this.name = name;
		this.pageMenuItem = pageMenuItem;
		this.midiMenuItem = midiMenuItem;
		this.effectMenuItem = effectMenuItem;
	}
}
