/*
 * Layered pane for the track editor whose children are placed by EditorPaneLayout; the scale
 * marker sits on the palette layer, and each repaint also refreshes the main frame.
 */
package unnamed;

import javax.swing.JLayeredPane;

public final class EditorPane extends JLayeredPane {

	final TrackEditorPanel2 app;

	public EditorPane(TrackEditorPanel2 parent) {
		app = parent;
		setLayout(new EditorPaneLayout(this));
		addMouseListener(parent);
		add(app.scaleModel, JLayeredPane.PALETTE_LAYER);
	}

	@Override
	public void repaint() {
		super.repaint();
		
		// mainFrame may still be null, and in that case only the pane itself is repainted.
		if (app.mainFrame != null) {
			app.mainFrame.update();
		}
	}
}
