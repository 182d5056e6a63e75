package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

/**
 * The skins of Preferences > Skins: a look and feel, or the Metal look in a colour. The choice is kept in the
 * preferences and put on the window and the four views when the program starts.
 */
final class SongHost {
	static final String[] labels = {
			StringDecoder.decode(new EncodedString(new long[]{5086364065796784257L, 6009884197871167349L}).toString()), StringDecoder.decode(new EncodedString(new long[]{5962337349017352440L, 3860830666926343733L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-6772353333377433029L, 1500794987568117706L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{-2563168704243685012L, 7955874581786010130L}).toString()), StringDecoder.decode(new EncodedString(new long[]{7250173887634875072L, 8130206064290626670L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-5917375904538454522L, 8326846068372757377L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{1639417186919857316L, -8478794692613891183L}).toString()), StringDecoder.decode(new EncodedString(new long[]{3360980539383940424L, 4892035480652093419L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4448766319762313490L, -5009675705893702468L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{-6713745297468929940L, -1386226331255573160L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-7013447460609718224L, 6978113712524893429L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-5615215976075275069L, 3021649828754598827L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{3136208525301039480L, 8222083712839078837L}).toString())};

	// the colours of the Metal skins from index 5 on
	private static final Color[] tints = {new Color(0x5078B4), new Color(0x5A9650), new Color(0xB45050),
			new Color(0x8264AA), new Color(0xD2873C), new Color(0x3C9696), new Color(0x7D7D7D), new Color(0xB4965A)};

	/** the skin in use, as the preferences hold it */
	static int defaultIndex = Math.max(0, Math.min(AppSettings.skinIndex, labels.length - 1));

	static void select(int index) {
		try {
			if (index == 0) {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} else if (index == 3) {
				UIManager.setLookAndFeel(new EncodedString(new long[]{4833138490661620418L, -8275521230104722564L, 1458869596600367901L, 4178253641493236286L, 2240422701027660841L, -5037784956449979001L, 5191875117455520537L}).toString());
			} else if (index == 4) {
				UIManager.setLookAndFeel(new EncodedString(new long[]{5273734626815744692L, -7276238056676304537L, 3982066020566756706L, 6647472550082118057L, -3093490716304623696L, -7299590627673721780L, -182596115486072656L}).toString());
			} else {
				MetalLookAndFeel.setCurrentTheme(index == 1 ? new DefaultMetalTheme() : index == 2 ? new OceanTheme() : new SkinTheme(tints[index - 5]));
				UIManager.setLookAndFeel(new MetalLookAndFeel());
			}
		} catch (Exception e) {
			System.out.println(new EncodedString(new long[]{-859158266087013348L, -5341268986338869561L, 436187433296181488L, 4400078267347746435L, 1488027975605299997L}).toString() + e);

			return;
		}

		// the views that are not shown are not in the window, so each gets the new look by itself
		final MainFrame frame = (MainFrame) FileStore.frame;
		final Component[] parts = {frame, frame.pagePanel.menuBar, frame.pagePanel.trackHeaders, frame.pagePanel.timeline,
				frame.pagePanel.state, frame.effectPanel.menuBar, frame.effectPanel.frames, frame.effectPanel.view,
				frame.effectPanel.state, frame.midiPanel.menuBar, frame.midiPanel.sidePanel, frame.midiPanel.view,
				frame.midiPanel.state, frame.sequencePanel.menuBar, frame.sequencePanel.sidePanel, frame.sequencePanel.view,
				frame.sequencePanel.state};

		for (int i = 0; i < parts.length; i++) {
			SwingUtilities.updateComponentTreeUI(parts[i]);
		}
	}
}
