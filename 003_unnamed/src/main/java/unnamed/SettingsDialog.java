/*
 * Edits five buffer settings with spinners and combo boxes: buffer count, play and record buffer
 * sizes, MIDI buffer count and MIDI buffer time. A caller pushes current values in through the
 * setters, each of which validates its argument and then updates its control. After the dialog
 * closes, the caller reads confirmed and the public fields. OK copies every control back into
 * those fields and sets confirmed; Cancel, its keystroke via SettingsCancelAction and the close
 * button dispose with confirmed false. SettingsFocusPolicy reads the package-private controls to
 * fix Tab order.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

public final class SettingsDialog extends JDialog implements ActionListener
{
JSpinner bufferCountSpinner;
JComboBox playBufferSizeCombo, recordBufferSizeCombo;
JSpinner midiBufferCountSpinner, midiBufferTimeSpinner;
JButton okButton, cancelButton;
/**
 * Set true only by OK. The constructor and both cancel paths leave it false, so closing the window
 * any other way also reads as cancelled.
 */
public boolean confirmed;
/**
 * These hold the values given to the setters until OK overwrites all of them from the controls; a
 * setter that rejects its argument leaves the old value in place.
 */
public int bufferCount, playBufferSize, recordBufferSize, midiBufferCount;
/**
 * Kept in seconds: setMidiBufferTime multiplies by 1000 for the spinner, and OK divides the
 * spinner's millisecond value by 1000.0. For example, 0.5 becomes 500 and then 0.5 again.
 */
public double midiBufferTime;
/**
 * The list shared by both size combos. A combo index equals a position in this list, which the
 * setters and OK rely on to map between index and size.
 */
private Vector sizes;

public SettingsDialog()
{
SettingsCancelAction cancelAction;

cancelAction = new SettingsCancelAction(this);
this.setTitle(StringDecoder.decode(new EncodedString(new long[]
	{-7684174703551506540L, -8869928897041960073L}).toString()));
this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

JPanel settingsPanel;
GridBagLayout mainLayout, settingsLayout;
GridBagConstraints mainGBI, settingsGBI;

mainLayout = new GridBagLayout();
mainGBI = new GridBagConstraints();
getContentPane().setLayout(mainLayout);
settingsPanel = new JPanel();

settingsLayout = new GridBagLayout();
settingsGBI = new GridBagConstraints();
settingsPanel.setLayout(settingsLayout);
// Starts at 4 and ranges from 4 to 128 in steps of 4. Because it is built from int arguments its
// values are Integer, which the casts in actionPerformed require.
bufferCountSpinner = new JSpinner(new SpinnerNumberModel(4, 4, 128, 4));
bufferCountSpinner.setToolTipText(StringDecoder.decode(new EncodedString(new long[]
{1574137755409129978L, 1557882662242285635L, 6682704357418299242L, -5167336368928462713L, 6071908065388586248L, -6200471788853255956L}).toString()));
// In the settings panel, column 0 holds the controls with weightx 1 so they take spare width.
// Column 1 holds the labels with weightx 0 and a 5-pixel left inset. settingsGBI is reused, so
// each value set on it stays until it is reassigned.
settingsGBI.gridx = 0;
settingsGBI.gridy = 0;
settingsGBI.weightx = 1;
settingsGBI.weighty = 1;
settingsGBI.fill = settingsGBI.HORIZONTAL;
settingsGBI.anchor = settingsGBI.NORTHWEST;
settingsLayout.setConstraints(bufferCountSpinner, settingsGBI);
settingsPanel.add(bufferCountSpinner);
{ // label
JLabel label;

label = new JLabel(StringDecoder.decode(new EncodedString(new long[]
	{8741925248374974149L, -5956015853044759876L, -4980502323278862067L, 3084044783625176147L, -8326883318791121034L}).toString()));

settingsGBI.gridx = 1;
settingsGBI.weightx = 0;
settingsGBI.insets.left = 5;
settingsLayout.setConstraints(label, settingsGBI);
settingsPanel.add(label);
} // label

// Each size is 1536 times a power of two, from 1536 x 2^0 up to 1536 x 2^9 = 786432. Every entry
// is therefore a multiple of 6 and passes the setters' divisibility check. Index 4 (24576) is the
// setters' fallback.
sizes = new Vector(0);
sizes.add(Integer.valueOf(1536));
sizes.add(Integer.valueOf(3072));
sizes.add(Integer.valueOf(6144));
sizes.add(Integer.valueOf(12288));
sizes.add(Integer.valueOf(24576));
sizes.add(Integer.valueOf(49152));
sizes.add(Integer.valueOf(98304));
sizes.add(Integer.valueOf(196608));
sizes.add(Integer.valueOf(393216));
sizes.add(Integer.valueOf(786432));

playBufferSizeCombo = new JComboBox(sizes);
playBufferSizeCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]
	{-1951985963723245519L, -7529797681684637523L, 2943592396857602478L, -8716590887690688174L, -1180868293670630062L, -3470345289210779337L, 1290362115369392238L}).toString()));
settingsGBI.gridx = 0;
settingsGBI.gridy = 1;
settingsGBI.weightx = 1;
// This 5-pixel top inset stays in force for every later row.
settingsGBI.insets.top = 5;
settingsGBI.insets.left = 0;
settingsLayout.setConstraints(playBufferSizeCombo, settingsGBI);
settingsPanel.add(playBufferSizeCombo);
{ // label
JLabel label;

label = new JLabel(StringDecoder.decode(new EncodedString(new long[]
	{-5736938662556994469L, 7872559402971127327L, -5609310230977403333L, -508831699598192492L, -6906771620992308815L, 2179339943252372819L}).toString()));

settingsGBI.gridx = 1;
settingsGBI.weightx = 0;
settingsGBI.insets.left = 5;
settingsLayout.setConstraints(label, settingsGBI);
settingsPanel.add(label);
} // label

recordBufferSizeCombo = new JComboBox(sizes);
recordBufferSizeCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]
	{-8677101414281413024L, 3325317761678844124L, -189416320417799439L, -9069382921320594170L, 1199090421648324828L, -7937583121506951901L, 1071706325054113955L}).toString()));
settingsGBI.gridx = 0;
// Only the relative order of gridy values matters here, since GridBagLayout gives rows without
// components no height.
settingsGBI.gridy = 3;
settingsGBI.weightx = 1;
settingsGBI.insets.left = 0;
settingsLayout.setConstraints(recordBufferSizeCombo, settingsGBI);
settingsPanel.add(recordBufferSizeCombo);
{ // label
JLabel label;

label = new JLabel(StringDecoder.decode(new EncodedString(new long[]
	{3623880736351614833L, 4718861833338535429L, -3987865887271878293L, 1458509303181536538L, 2441421936786095353L, -7319988891026376841L}).toString()));

settingsGBI.gridx = 1;
settingsGBI.weightx = 0;
settingsGBI.insets.left = 5;
settingsLayout.setConstraints(label, settingsGBI);
settingsPanel.add(label);
} // label

midiBufferCountSpinner = new JSpinner(new SpinnerNumberModel(4, 4, 128, 4));
midiBufferCountSpinner.setToolTipText(StringDecoder.decode(new EncodedString(new long[]
	{7712963702389039345L, 1480412650666453679L, -5546987921001198208L, 3880908207386616893L, 6526373508559668851L, -2618856802718160788L, -5579803619183253735L}).toString()));
settingsGBI.gridx = 0;
settingsGBI.gridy = 4;
settingsGBI.weightx = 1;
settingsGBI.insets.left = 0;
settingsLayout.setConstraints(midiBufferCountSpinner, settingsGBI);
settingsPanel.add(midiBufferCountSpinner);
{ // label
JLabel label;

label = new JLabel(StringDecoder.decode(new EncodedString(new long[]
	{-6808983898850389459L, 6688173586622528373L, -5954990397797661623L, 1383878542269592201L, -3190091495225962095L, -7013981325126776173L}).toString()));

settingsGBI.gridx = 1;
settingsGBI.weightx = 0;
settingsGBI.insets.left = 5;
settingsLayout.setConstraints(label, settingsGBI);
settingsPanel.add(label);
} // label

// the MIDI buffer size is edited in ms
midiBufferTimeSpinner = new JSpinner(new SpinnerNumberModel(500, 100, 2000, 10));
// The range 100 to 2000 in steps of 10, starting at 500, corresponds to 0.1 to 2.0 seconds in
// midiBufferTime.
midiBufferTimeSpinner.setToolTipText(StringDecoder.decode(new EncodedString(new long[]
	{4560176213259260285L, 6144585537561198013L, 7493454276133826546L, -4920340253377868971L, -7117478620224528404L, 2152186037465502409L, 1264834630523287879L, 6420362655950750446L}).toString()));
settingsGBI.gridx = 0;
settingsGBI.gridy = 7;
settingsGBI.weightx = 1;
settingsGBI.insets.left = 0;
settingsLayout.setConstraints(midiBufferTimeSpinner, settingsGBI);
settingsPanel.add(midiBufferTimeSpinner);
{ // label
JLabel label;

label = new JLabel(StringDecoder.decode(new EncodedString(new long[]
	{8103234450488125566L, 6696900001957591822L, -7678890889356528399L, 1227006958933377666L, -5578191686271060597L, 3951980136190777340L}).toString()));

settingsGBI.gridx = 1;
settingsGBI.weightx = 0;
settingsGBI.insets.left = 5;
settingsLayout.setConstraints(label, settingsGBI);
settingsPanel.add(label);
} // label

// In the main grid, the settings panel at column 0 fills both ways and takes all spare width. The
// button panel at column 1 gets weightx 0, keeps these left, top and bottom insets and adds a
// right one.
mainGBI.gridx = 0;
mainGBI.gridy = 0;
mainGBI.weightx = 1;
mainGBI.weighty = 1;
mainGBI.fill = mainGBI.BOTH;
mainGBI.anchor = mainGBI.NORTHWEST;
mainGBI.insets.left = 5;
mainGBI.insets.top = 5;
mainGBI.insets.bottom = 5;
mainLayout.setConstraints(settingsPanel, mainGBI);
getContentPane().add(settingsPanel);

JPanel buttonPanel;
GridBagLayout buttonLayout;
GridBagConstraints buttonGBI;

buttonPanel = new JPanel();
buttonLayout = new GridBagLayout();
buttonGBI = new GridBagConstraints();
buttonPanel.setLayout(buttonLayout);

okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]
	{-4722086163971483929L, -2998668683769913073L}).toString()));
okButton.setPreferredSize(new Dimension(80, 25));
okButton.addActionListener(this);
// In the button panel, OK sits at row 0 and Cancel at row 1 with a 5-pixel top gap, followed by an
// empty filler panel.
buttonGBI.gridx = 0;
buttonGBI.gridy = 0;
buttonGBI.weightx = 1;
buttonGBI.weighty = 0;
buttonGBI.anchor = buttonGBI.NORTHWEST;
buttonGBI.fill = buttonGBI.HORIZONTAL;
buttonLayout.setConstraints(okButton, buttonGBI);
buttonPanel.add(okButton);

cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]
	{1479719263855925961L, -4611780968999717545L}).toString()));
cancelButton.setPreferredSize(new Dimension(80, 25));
cancelButton.addActionListener(this);
// The input-map action key and the action-map key in the next statement come from the same long
// array. They must stay equal for the keystroke to reach cancelAction, which clears confirmed and
// disposes.
cancelButton.getInputMap(cancelButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]
	{5618326151794098080L, -7541785500633226322L}).toString()), new EncodedString(new long[]
	{2741356621151980836L, -3441800846721638839L, 7654527063877140913L}).toString());
cancelButton.getActionMap().put(new EncodedString(new long[]
	{2741356621151980836L, -3441800846721638839L, 7654527063877140913L}).toString(), cancelAction);
buttonGBI.gridy = 1;
buttonGBI.insets.top = 5;
buttonLayout.setConstraints(cancelButton, buttonGBI);
buttonPanel.add(cancelButton);

JPanel emptyPanel;

// With weighty 1 and fill BOTH, the empty panel absorbs all extra height and holds OK and Cancel
// at the top of their column.
emptyPanel = new JPanel();
buttonGBI.gridy = 2;
buttonGBI.weighty = 1;
buttonGBI.fill = buttonGBI.BOTH;
buttonLayout.setConstraints(emptyPanel, buttonGBI);
buttonPanel.add(emptyPanel);

mainGBI.gridx = 1;
mainGBI.weightx = 0;
mainGBI.insets.right = 5;
mainLayout.setConstraints(buttonPanel, mainGBI);
getContentPane().add(buttonPanel);

// Set once all controls exist, since the policy reads them and the spinners' editors.
this.setFocusTraversalPolicy(new SettingsFocusPolicy(SettingsDialog.this));

// Reset after construction so that a new dialog starts as not confirmed.
this.confirmed = false;

this.pack();
}

/**
 * Zero or negative counts are rejected: a message is printed to standard output and neither the
 * field nor the spinner changes. Any positive value is stored and passed to the spinner as it is.
 */
public final void setBufferCount(int BufferCount)
{
if(BufferCount <= 0)
	{
	String s = new EncodedString(new long[]
		{-5530111594156494380L, 2236527881246956408L, -5539711209751282132L, -7622592494052658401L, -5767866802731587714L, -5166369351773366596L, -8389104008255729916L, 3591372080431235214L, 2480695552463809583L, -926480147989626371L, 6198278759883484739L}).toString();
	System.out.println(s);
	return;
	}
this.bufferCount = BufferCount;
this.bufferCountSpinner.setValue(this.bufferCount);
}

/**
 * Accepts only positive multiples of 6, since both %2 and %3 must be zero: 3072 passes, while 1000
 * fails on %3 and is only reported on standard output. A passing value is stored and then searched
 * for linearly in sizes. A match selects that index; otherwise index 4 (24576) is shown.
 */
public final void setPlayBufferSize(int PlayBufferSize)
{
if(PlayBufferSize <= 0 || (PlayBufferSize%2 != 0) || (PlayBufferSize%3 != 0))
	{
	String s= new EncodedString(new long[]
		{-8721199344092973171L, -6902015573772283713L, 3944329402133223571L, -151614908323247072L, 7452760868266041575L, -8169970918144325368L, 5152966404487572709L, -4773270257053247373L, -9199567880417908572L, -4305047922844821217L, 114566219769978980L}).toString();
	System.out.println(s);
	return;
	}
this.playBufferSize = PlayBufferSize;

int index;

index = 0;

while(index < sizes.size() && (this.playBufferSize != ((Integer)sizes.get(index)).intValue()))
	{
	index++;
	}

// For a valid size that is not in the list, such as 6000, the field keeps 6000 while the combo
// shows 24576. Pressing OK then replaces the field with 24576 from the combo.
if(index < sizes.size())
	{
	this.playBufferSizeCombo.setSelectedIndex(index);		
	}
else
	{
	this.playBufferSizeCombo.setSelectedIndex(4);
	}
}

/**
 * Same checks, lookup and fallback as setPlayBufferSize, applied to the record field and combo.
 */
public final void setRecordBufferSize(int RecordBufferSize)
{
if(RecordBufferSize <= 0 || (RecordBufferSize%2 != 0) || (RecordBufferSize%3 != 0))
	{
	String s = new EncodedString(new long[]
		{-7637904368884495935L, -4109614592920781465L, 7382507282162201153L, -6454193658987312275L, 1090526728918471692L, 8427649057005814851L, 5053845685458190146L, 4821574141789563041L, 495761504608268834L, 2227996189310081209L, -8727173417744320674L}).toString();
	System.out.println(s);
	return;
	}
this.recordBufferSize = RecordBufferSize;

int index;

index = 0;

while(index < sizes.size() && (this.recordBufferSize != ((Integer)sizes.get(index)).intValue()))
	{
	index++;
	}

if(index < sizes.size())
	{
	this.recordBufferSizeCombo.setSelectedIndex(index);		
	}
else
	{
	this.recordBufferSizeCombo.setSelectedIndex(4);
	}
}

/**
 * Rejects zero or negative counts with a printed message; otherwise stores the value and shows it
 * in the MIDI count spinner.
 */
public final void setMidiBufferCount(int MidiBufferCount)
{
if(MidiBufferCount <= 0)
	{
	String s = new EncodedString(new long[]
		{-7256834258334696626L, 9140692694745257639L, -3506550722285708554L, -5573127665473014298L, 3517096131716711563L, 6274390671935522441L, 6807865267908403286L, -2295612961216933372L, 9067156350212584700L, -4303872156957013384L, -8097511916724871770L, 8038928220912003739L}).toString();
	System.out.println(s);
	return;
	}
this.midiBufferCount = MidiBufferCount;
this.midiBufferCountSpinner.setValue(this.midiBufferCount);
}

/**
 * Takes seconds and shows milliseconds, so 0.5 becomes 500. The cast truncates, so 0.2555 shows as
 * 255. Values at or below 0.0 are printed and ignored.
 */
public final void setMidiBufferTime(double MidiBufferTime)
{
if(MidiBufferTime <= 0.0)
	{
	String s = new EncodedString(new long[]
		{-6500150497444491051L, -6051513613588766179L, 4149718350656451029L, -3793208944044146335L, 8328260783849972949L, -5094496391617816706L, -8042767668660650357L, -2234358943605723880L, -421339543348989523L, 5102667085722249926L, 6501981999518306825L, 1897775371139630135L}).toString();
	System.out.println(s);
	return;
	}
this.midiBufferTime = MidiBufferTime;
this.midiBufferTimeSpinner.setValue((int)(this.midiBufferTime * 1000));
}

/**
 * OK reads every control back: spinner values are unboxed from Integer, sizes are looked up by the
 * combos' selected indices, and the MIDI time is divided by 1000.0, so 500 yields 0.5. confirmed
 * is set together with the values, before dispose.
 */
public final void actionPerformed(ActionEvent event)
{
if(event.getSource() == this.okButton)
	{
	this.confirmed = true;
	this.bufferCount = ((Integer)this.bufferCountSpinner.getValue()).intValue();
	this.playBufferSize = ((Integer)this.sizes.get(this.playBufferSizeCombo.getSelectedIndex())).intValue();
	this.recordBufferSize = ((Integer)this.sizes.get(this.recordBufferSizeCombo.getSelectedIndex())).intValue();	
	this.midiBufferCount = ((Integer)this.midiBufferCountSpinner.getValue()).intValue();
	this.midiBufferTime = ((Integer)this.midiBufferTimeSpinner.getValue()).intValue() / 1000.0;
	this.dispose();
	return;
	}
else
if(event.getSource() == this.cancelButton)
	{
	// Same effect as SettingsCancelAction, which the bound keystroke runs instead of this
	// listener.
	this.confirmed = false;
	this.dispose();
	return;
	}
}
}
