/*
 * Shows a modal progress window with a message label, a progress bar and a cancel button, and runs
 * a supplied task on its own thread while the window is up. The task starts on the first
 * windowActivated, after the blocking modal show has begun. It reports back through setMessage,
 * setProgress and setRange, which hand small Runnable updaters to the event dispatch thread.
 * Cancelling only sets the public cancelled flag for the task to poll. dispose is likewise routed
 * to the event thread, so the task can close the dialog from its own thread.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public final class ProgressDialog extends JDialog implements ActionListener, WindowListener {
    JProgressBar progressBar;
    JLabel messageLabel;
    public JButton cancelButton;
    /**
     * Set by the cancel button or its key binding and never cleared by this class; the task
     * decides what to do with it.
     */
    public boolean cancelled;
    private Runnable task;
    /**
     * Guards windowActivated so the task starts only once, even though a dialog can be activated
     * many times.
     */
    private boolean started;
	
	public ProgressDialog(Runnable runnable) {
		super();  //JDialog

        Runnable r1 = runnable;
        ProgressDialog d1 = this;
        CancelAction11 a11 = new CancelAction11(d1);

		d1.setTitle(StringDecoder.decode(new EncodedString(new long[]{1571917541693262335L, -9087903468115390884L}).toString()) + new EncodedString(new long[]{3679229856496652028L, 8485948226974570910L}).toString());
		// 0 is DO_NOTHING_ON_CLOSE and windowClosing is empty, so the window's close control does
		// nothing and the dialog goes away only through dispose.
		d1.setDefaultCloseOperation(0);
		d1.setModal(true);
		d1.addWindowListener(d1);

        GridBagLayout bag1;
		bag1 = new GridBagLayout();
        GridBagConstraints c1;
		c1 = new GridBagConstraints();
		d1.getContentPane().setLayout(bag1);

        d1.messageLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{1571917541693262335L, -9087903468115390884L}).toString()) + new EncodedString(new long[]{3679229856496652028L, 8485948226974570910L}).toString());
		d1.messageLabel.setPreferredSize(new Dimension(380, 20));
		c1.gridx = 0;
		c1.gridy = 0;
		c1.anchor = 17 ;  //WEST
		c1.weightx = 1.0;
		c1.weighty = 1.0;
		c1.insets.top = 5;
		c1.insets.left = 5;
		c1.fill = 2;
		bag1.setConstraints(d1.messageLabel, c1);
		d1.getContentPane().add(d1.messageLabel);

		// The range stays 0 to 10 until the task calls setRange.
		d1.progressBar = new JProgressBar(0, 10);
		d1.progressBar.setPreferredSize(new Dimension(380, 20));
        d1.progressBar.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{5462525600618247325L, 8636567894944641561L, 8067225889568005020L, 8387389915467804204L, 3507480073529656796L}).toString()));
		c1.gridx = 0;
		c1.gridy = 1;
		c1.anchor = 18 ;  //NORTHWEST
		c1.insets.bottom = 5;
		bag1.setConstraints(d1.progressBar, c1);
		d1.getContentPane().add(d1.progressBar);

		d1.cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{1809079123531451693L, -4885805400218167835L}).toString()));
		d1.cancelButton.addActionListener(d1);
        d1.cancelButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-125682583050958934L, 7377817309059487522L, 5267426531128327555L}).toString()));
		// Map 2 is WHEN_IN_FOCUSED_WINDOW. The action name here must match the key in the action
		// map on the next line for the stroke to reach CancelAction11.
		d1.cancelButton.getInputMap(2).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-6679888174526584220L, -289728728245665018L}).toString()), new EncodedString(new long[]{-5475429134481723475L, 9136448590907106303L, 479847344985886641L}).toString());
		d1.cancelButton.getActionMap().put(new EncodedString(new long[]{-5475429134481723475L, 9136448590907106303L, 479847344985886641L}).toString(), a11);
		c1.gridx = 1;
		c1.weightx = 0.0;
		c1.insets.right = 5;
		bag1.setConstraints(d1.cancelButton, c1);
		d1.getContentPane().add(d1.cancelButton);

		d1.cancelled = false;
		d1.task = r1;
		d1.started = false;

		d1.pack();
	}

	public final void setMessage(String s) {
		Runnable r = new MessageUpdater(this, s);
		// Runs the update at once on the event thread and queues it otherwise, so calls from the
		// worker thread never touch the label directly.
		if (SwingUtilities.isEventDispatchThread())  r.run();
		else  SwingUtilities.invokeLater(r);
	}

	public final void setProgress(int value) {
		Runnable r = new ProgressValueUpdater(this, value);
		if (SwingUtilities.isEventDispatchThread())  r.run();
		else  SwingUtilities.invokeLater(r);
	}

	public final void setRange(int from, int to) {
		Runnable r = new RangeUpdater(this, 0, to);
		if (SwingUtilities.isEventDispatchThread())  r.run();
		else  SwingUtilities.invokeLater(r);
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == cancelButton)  cancelled = true;
	}

	@Override
	public final void windowActivated(WindowEvent e) {
		if (!started) {
			started = true;
			// A null task leaves the dialog open with nothing running.
			if (task != null) {
                Thread t;
				t = new Thread(task);
				t.start();
			}
		}
	}

	@Override
	public final void windowDeactivated(WindowEvent e) { }
	@Override
	public final void windowDeiconified(WindowEvent e) { }
	@Override
	public final void windowIconified(WindowEvent e) { }
	@Override
	public final void windowClosed(WindowEvent e) { }
	@Override
	public final void windowClosing(WindowEvent e) { }
	@Override
	public final void windowOpened(WindowEvent e) { }
	
	@Override
	public final void dispose() {
		// When called off the event thread, disposal is queued and this returns before the window
		// is gone.
		Runnable r = new DisposeTask(this);
		if (SwingUtilities.isEventDispatchThread())  r.run();
		else  SwingUtilities.invokeLater(r);
	}

	//the real JDialog dispose, run on the event dispatch thread
	void superDispose() {
		super.dispose();
	}
}
