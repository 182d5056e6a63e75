package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Modal list of names; OK keeps the selected indices in selection.
 */
public final class SelectionDialog extends JDialog implements ActionListener
{
	private JList list;
	private JButton okButton, cancelButton;
	public boolean accepted;
	public int[] selection;

	public SelectionDialog(Vector items, int[] initialSelection, boolean multipleSelection)
	{
		super();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		list = new JList(items);
		list.setSelectionMode(multipleSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		list.setSelectedIndices(initialSelection);
		list.ensureIndexIsVisible(list.getSelectedIndex());
		list.setVisibleRowCount(Math.min(Math.max(items.size(), 1), 15));
		okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-1516551015147544818L, 6626820730819382029L}).toString()));
		okButton.addActionListener(this);
		cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString()));
		cancelButton.addActionListener(this);
		JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
		buttons.add(okButton);
		buttons.add(cancelButton);
		JPanel north = new JPanel(new BorderLayout());
		north.add(buttons, BorderLayout.NORTH);
		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(north, BorderLayout.EAST);
		((JComponent)getContentPane()).setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getRootPane().registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().setDefaultButton(okButton);
		accepted = false;
		selection = initialSelection;
		pack();
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
		{
			selection = list.isSelectionEmpty() ? null : list.getSelectedIndices();
			accepted = true;
		}
		else
		{
			accepted = false;
		}
		dispose();
	}
}
