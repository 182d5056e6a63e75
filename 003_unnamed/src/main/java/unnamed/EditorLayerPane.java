/*
 * Layered pane for the editor window; it lays out children with WaveformLayout, and after each
 * repaint request it updates the owner's status bar if one exists.
 */
package unnamed;

import javax.swing.JLayeredPane;

public final class EditorLayerPane extends JLayeredPane {
	private EditorWindow owner;
	
  @Override
  public final void repaint() {
  	super.repaint();
    if (owner.statusBar != null)
      owner.statusBar.update();
  }
  
	public EditorLayerPane(EditorWindow owner) {
    super();
    this.owner = owner;
    setLayout(new WaveformLayout(owner));
    add(owner.timeScale, JLayeredPane.PALETTE_LAYER);
	}
}
