package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The right frame of the Loop Building View: the track headers beside the rows of beats, the beat menu, and the
 * markers of the loop.
 */
public final class LoopView extends JPanel implements Observable, MouseListener, AdjustmentListener
{
	public PanelSet headers;
	public PanelContainer editor;
	public ActionPopupMenu popupMenu;
	final WindowHolder holder;
	private JScrollPane headerScroll;
	private Vector markers;
	/** Time in the loop where the beat menu was opened. */
	double popupTime;

	public LoopView(WindowHolder holder)
	{
		this.holder = holder;
		markers = new Vector(0);
		headers = new PanelSet();
		editor = new PanelContainer(holder.engine, holder, this, holder, holder, this);
		popupMenu = new ActionPopupMenu();

		// the headers scroll with the rows and leave room for the bars above and below them
		headerScroll = new JScrollPane(headers, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		headerScroll.setBorder(null);
		editor.getScrollPane().getVerticalScrollBar().addAdjustmentListener(this);
		JPanel column = new JPanel(new BorderLayout());
		column.add(Box.createVerticalStrut(editor.topBar.getMinimumSize().height), BorderLayout.NORTH);
		column.add(headerScroll, BorderLayout.CENTER);
		column.add(Box.createVerticalStrut(editor.bottomBar.getMinimumSize().height
				+ editor.getScrollPane().getHorizontalScrollBar().getPreferredSize().height), BorderLayout.SOUTH);
		column.setPreferredSize(new Dimension(212, 0)); // the width ToolbarLayout gives a header

		setLayout(new BorderLayout());
		add(column, BorderLayout.WEST);
		add(editor, BorderLayout.CENTER);
	}

	/** Makes the track at index the current one. */
	public final void select(int index)
	{
		for (int i = 0; i < 20; i++)
		{
			editor.getPanel(i).setHighlighted(i == index);
			editor.getPanel(i).repaint();
		}
		editor.currentIndex = index;
	}

	/** Moves the track at index up, which undoes moving it down. */
	public final void selectTrack(int index)
	{
		holder.moveTrack(index, true, false);
	}

	/** Moves the track at index down, which undoes moving it up. */
	public final void selectAltTrack(int index)
	{
		holder.moveTrack(index, false, false);
	}

	@Override
	public final void addListener(TextEvent marker)
	{
		markers.add(marker);
	}

	@Override
	public final Vector getListeners()
	{
		return markers;
	}

	@Override
	public final void removeListener(TextEvent marker)
	{
		markers.remove(marker);
	}

	/** The markers bar of the view is always in use. */
	public final void setActive(boolean active)
	{
	}

	public final boolean isActive()
	{
		return true;
	}

	@Override
	public final void adjustmentValueChanged(AdjustmentEvent e)
	{
		headerScroll.getViewport().setViewPosition(new Point(0, e.getValue()));
	}

	private int rowOf(Component c)
	{
		for (int i = 0; i < 20; i++)
			if (SwingUtilities.isDescendingFrom(c, editor.getPanel(i)))
				return i;
		return -1;
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		int row = rowOf((Component) e.getSource());
		if (row < 0)
			return;
		select(row);
		if (e.isPopupTrigger())
			showMenu(e, row);
	}

	/** A sample let go over a row of beats is put in that track. */
	@Override
	public final void mouseReleased(MouseEvent e)
	{
		Component source = (Component) e.getSource();
		if (source == holder.sidePanel.getTree())
		{
			FileNode node = holder.sidePanel.getTree().getSelectedNode();
			for (int i = 0; i < 20 && node != null; i++)
			{
				Point p = SwingUtilities.convertPoint(source, e.getPoint(), editor.getPanel(i));
				if (editor.getPanel(i).isShowing() && editor.getPanel(i).contains(p))
				{
					editor.importFile(node, i);
					holder.refresh();
					return;
				}
			}
		}
		else if (e.isPopupTrigger() && rowOf(source) >= 0)
			showMenu(e, rowOf(source));
	}

	/** Opens the beat menu on a track name or a beat. */
	private void showMenu(MouseEvent e, int row)
	{
		Component source = (Component) e.getSource();
		Point p = SwingUtilities.convertPoint(source, e.getPoint(), editor.getPanel(row));
		popupTime = (p.x - 105) * TimelinePanel.getTotalLength() / (Settings.beatWidth * TimelinePanel.getSampleCount());
		popupTime = Math.min(Math.max(popupTime, 0.0), TimelinePanel.getTotalLength());
		popupMenu.selectedIndex = row;
		popupMenu.getMenuItemOne().setEnabled(source instanceof AudioPanel);
		popupMenu.getMenuItemThree().setEnabled(source instanceof AudioPanel);
		popupMenu.show(source, e.getX(), e.getY());
	}

	@Override
	public final void mouseClicked(MouseEvent e)
	{
	}

	@Override
	public final void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public final void mouseExited(MouseEvent e)
	{
	}
}
