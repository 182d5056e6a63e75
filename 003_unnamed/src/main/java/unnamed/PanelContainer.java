/*
 * Builds a scrollable stack of 20 TimelinePanels, one per PlaybackEngine channel, between a top
 * ControlBar and a bottom StatusBar. The panels array is shared with PanelStackLayout, which
 * positions them in array order, and with the key actions, which read scrollPane, panels and
 * currentIndex through their owner reference. currentIndex tracks the highlighted slot. moveUp and
 * moveDown swap neighbouring slots and shift currentIndex, so the next layout pass shows the new
 * order. reset returns highlight, index and bars to their starting state but keeps the current
 * slot order.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Panel container class
 * @see PanelContainerLayout
 */
public final class PanelContainer
extends JPanel
{
	/**
	 * Package-private so that the scroll and page actions can move its scroll bars directly.
	 */
	JScrollPane scrollPane;
	public JLayeredPane layeredPane;
	/**
	 * Always 20 slots. Its order, not the layered pane's child order, decides where each panel is
	 * drawn.
	 */
	public TimelinePanel[] panels;
	public StatusBar bottomBar;
	public ControlBar topBar;
	/**
	 * The slot of the highlighted panel; the Delete binding acts on this panel.
	 */
	public int currentIndex;

	public PanelContainer(
		PlaybackEngine channels,
		PropertyHolder host,
		Observable scrollbarHost,
		Refreshable transportHost,
		FileSink fileSink,
		MouseListener mouseListener)
	{
		Action scrollRight = new ScrollRightAction(this);
		Action scrollLeft = new ScrollLeftAction(this);
		Action scrollDown = new ScrollDownAction(this);
		Action scrollUp = new ScrollUpAction(this);
		Action pageDown = new PageDownAction(this);
		Action pageUp = new PageUpAction(this);
		Action activateCurrent = new ActivateCurrentAction(this);

		// Each binding takes two steps: the input map sends the key to a name, and the action map
		// sends that name to the action. Both calls build the name with EncodedString, so they
		// must produce equal strings or the key does nothing. WHEN_FOCUSED means the keys work
		// only while this container itself has focus.
		getInputMap(WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
				new EncodedString(new long[]{7752530876596633496L, -9086792605955252752L, -6458779362813341691L}).toString());
		getActionMap().put(
				new EncodedString(new long[]{7752530876596633496L, -9086792605955252752L, -6458779362813341691L}).toString(),
				scrollRight);

		getInputMap(WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),
				new EncodedString(new long[]{-3298588884279613519L, -7809398242377944630L, 2065066166874969728L}).toString());
		getActionMap().put(
				new EncodedString(new long[]{-3298588884279613519L, -7809398242377944630L, 2065066166874969728L}).toString(),
				scrollLeft);

		getInputMap(WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
				new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
		getActionMap().put(
				new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(),
				scrollDown);

		getInputMap(WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
				new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
		getActionMap().put(
				new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(),
				scrollUp);

		getInputMap(WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
				new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L,
				8159988733849358658L}).toString());
		getActionMap().put(
				new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L,
				8159988733849358658L}).toString(), pageDown);

		getInputMap(WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
				new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
		getActionMap().put(
				new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(),
				pageUp);

		// Delete removes the selected clip of the panel at currentIndex.
		getInputMap(WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
				new EncodedString(new long[]{6655053594048081331L, -6164174604951129528L, 3174678696606797157L}).toString());
		getActionMap().put(
				new EncodedString(new long[]{6655053594048081331L, -6164174604951129528L, 3174678696606797157L}).toString(),
				activateCurrent);

		currentIndex = 0;

		layeredPane = new JLayeredPane();
		// PanelStackLayout reads this object's panels array when it lays out, so the array has to
		// be filled before the pane is first laid out.
		layeredPane.setLayout(new PanelStackLayout(this));

		panels = new TimelinePanel[20];
		for (int panelIndex = 0; panelIndex < 20; panelIndex++)
		{

			// At the start, slot i holds the panel for channel i; moveUp and moveDown later break
			// that match.
			panels[panelIndex] = new TimelinePanel(
				channels.getChannel(panelIndex),
				host,
				transportHost,
				fileSink,
				mouseListener);
			layeredPane.add(panels[panelIndex]);
		}
		// Matches the starting currentIndex of 0.
		panels[0].setHighlighted(true);

		// Both bars are always shown. The unit increment of 15 pixels is the step each arrow-key
		// action scrolls.
		scrollPane = new JScrollPane(layeredPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(15);
		scrollPane.getVerticalScrollBar().setUnitIncrement(15);

		topBar = new ControlBar((byte) 2, scrollbarHost);
		// The minimum height is 18 pixels, or 24 when BorderUtil.largeScale is set.
		topBar.setMinimumSize(new Dimension(0, 18));
		if (BorderUtil.largeScale)
			topBar.setMinimumSize(new Dimension(0, 24));

		bottomBar = new StatusBar();
		bottomBar.setMinimumSize(new Dimension(0, 18));
		if (BorderUtil.largeScale)
			bottomBar.setMinimumSize(new Dimension(0, 24));

		// Children are added in the order top bar, bottom bar, scroll pane, so they take indices
		// 0, 1 and 2.
		setLayout(new PanelContainerLayout(this));
		add(topBar);
		add(bottomBar);
		add(scrollPane);
	}

	public final void reset()
	{
		// Each panel is reset and unhighlighted before panel 0 is highlighted, so exactly one
		// panel ends up highlighted. The slot order left by earlier moves is kept.
		for (int panelIndex = 0; panelIndex < 20; panelIndex++)
		{
			panels[panelIndex].reset();
			panels[panelIndex].setHighlighted(false);
			panels[panelIndex].revalidate();
			panels[panelIndex].repaint();
		}
		panels[0].setHighlighted(true);
		currentIndex = 0;

		// Removes every child of the top bar rather than resetting it.
		topBar.removeAll();
		topBar.revalidate();
		topBar.repaint();

		bottomBar.reset();
	}

	public final JScrollPane getScrollPane() { return scrollPane; }

	public final int getCurrentIndex() { return currentIndex; }
	/**
	 * Indexes by slot, which after moves may no longer match the channel number. For an index
	 * outside 0 to 19 it prints a message and returns null, so callers must check the result.
	 */
	public final TimelinePanel getPanel(int channel)
	{
		if(channel >= 0 && channel < 20)
			return panels[channel];
		String message = new EncodedString(new long[]{-9127136878418291477L, 4116407829113962352L, -2854589205781414192L,
				6135002550748829352L, 590827428211041843L, -5340151817115259180L, 8094990417267976205L}).toString();
		System.out.println(message);
		return null;
	}
	public final ControlBar getTopBar() { return topBar; }

	/**
	 * Swaps slot index with slot index - 1. For example, with index 3 the panel in slot 3 moves to
	 * slot 2 with gap - 1, and the former slot-2 panel moves to slot 3 with gap + 1. Slot 0
	 * returns false with no change. currentIndex drops by one whatever index is passed, so it
	 * follows the moved panel only when index equals currentIndex.
	 */
	public final boolean moveUp(int index)
	{
		if (index >= 0 && index < 20)
		{
			if(index == 0) return false;
			panels[index].gap--;
			panels[index - 1].gap++;
			TimelinePanel temp = panels[index - 1];
			panels[index - 1] = panels[index];
			panels[index] = temp;
			// Revalidating the swapped panels makes the layered pane lay out again, and
			// PanelStackLayout then places them by their new slots.
			panels[index - 1].revalidate();
			panels[index - 1].repaint();
			panels[index].revalidate();
			panels[index].repaint();
			currentIndex--;
			return true;
		}
		String message = new EncodedString(new long[]{-2483581755245909963L, 1333810037404145854L, 4955536783766205156L,
				-9059615094158407499L, -3248496015892258107L, 2188213207791824268L, 1615862367810484816L,
				-597046184435888542L}).toString();
		System.out.println(message);
		return false;

	}
	/**
	 * The mirror of moveUp: it swaps with slot index + 1 and raises currentIndex. Slot 19 returns
	 * false. Out-of-range input prints a message and returns false.
	 */
	public final boolean moveDown(int index)
	{
		if (index >= 0 && index < 20)
		{
			if(index == 19) return false;
			panels[index].gap++;
			panels[index + 1].gap--;
			TimelinePanel temp = panels[index + 1];
			panels[index + 1] = panels[index];
			panels[index] = temp;
			panels[index + 1].revalidate();
			panels[index + 1].repaint();
			panels[index].revalidate();
			panels[index].repaint();
			currentIndex++;
			return true;
		}
		String message = new EncodedString(new long[]{-7415891419771068224L, 2402262116742192594L, -6744378890426181022L,
				-4472113017336591043L, -5459730237340701799L, -6352558746428231044L, 4041213166640572887L,
				2931578253138923760L}).toString();
		System.out.println(message);
		return false;
	}

	/**
	 * Passes the flag to setMuted of the panel in that slot. The index is not range-checked, so a
	 * value outside 0 to 19 throws ArrayIndexOutOfBoundsException.
	 */
	public final void setPanelActive(int index, boolean active)
	{
		panels[index].setMuted(active);
	}
	/** Applies the flag to the given panel and the counterpart flag to all others. */
	public final void setActiveExclusive(int index, boolean active)
	{
		panels[index].setSoloed(active);
		// The panel in slot index receives setSoloed; each of the other 19 slots receives
		// setAnySoloed with the same flag.
		for (int panelIndex = 0; panelIndex < 20; panelIndex++)
			if (panelIndex != index)
				panels[panelIndex].setAnySoloed(active);
	}

	/**
	 * Static, so it needs no instance; it returns TimelinePanel's total length.
	 */
	public static double getDefaultScale() { return TimelinePanel.getTotalLength(); }

	/** Import a file into the specified channel. */
	public final void importFile(FileNode fileNode, int index)
	{
		// The same index is then selected in SynthManager.leftList, so the list follows the slot
		// that was imported into.
		panels[index].importFile(fileNode);
		SynthManager.leftList.select(index);
	}
}
