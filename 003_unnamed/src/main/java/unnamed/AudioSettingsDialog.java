/*
 * Shows a dialog with two tabs, each holding a mixer combo box and a 17 by 9 grid that marks which
 * PCM formats the chosen mixer supports, at every listed sample rate and sample size, in mono and
 * in stereo. The constructor builds the layout and fills both grids for the first mixer in each
 * list. actionPerformed refills a grid when its combo changes. For the second tab it also keeps
 * one rate per mixer in the caller's rates array, using selectedIndex to know which slot the text
 * field belongs to. stateChanged and the OK button store the field value before the user leaves.
 * The caller reads accepted and the rates array after the dialog closes.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**Dialog for choosing audio devices and viewing their capabilities.**/

public final class AudioSettingsDialog extends JDialog implements ActionListener,ChangeListener {
	private JComboBox inputMixerBox;
	/**
	 * First index runs 0 to 16 (two header rows plus 15 rate rows), second runs 0 to 8 (the
	 * rate-name column plus mono and stereo columns for each of 4 sizes).
	 */
	private ResultGrid inputGrid;
	private JComboBox outputMixerBox;
	private ResultGrid outputGrid;
	/**
	 * Shows the rate kept for the mixer selected on the second tab; it is parsed as an int
	 * whenever that value has to be stored.
	 */
	private JTextField rateField;
	/**
	 * These arrays are static, so every instance shares them, and each constructor call replaces
	 * them.
	 */
	private static Mixer.Info[] inputMixers;
	private static Mixer.Info[] outputMixers;
	/**
	 * Written in place at rates[selectedIndex], so the caller's own array receives the edited
	 * values; it is indexed in parallel with outputMixers.
	 */
	private static int[] rates;
	/**
	 * Index of the output mixer whose rate the text field holds. It is updated only after that
	 * rate has been stored, and it is the index restored when input is rejected.
	 */
	private static int selectedIndex;
	
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Set to true only by the OK path after validation passes; cancel and the cancel key action
	 * leave it false.
	 */
	public boolean accepted;
	private JTabbedPane tabs;
	/**
	 * inputMixers, outputMixers and rates must each hold at least one element, because index 0 is
	 * read from each; rates needs an entry for every output mixer.
	 */
	public AudioSettingsDialog(Mixer.Info[] inputMixers,Mixer.Info[] outputMixers,int[] rates) {
		// One cancel action instance, bound below to a keystroke on the input combo box.
		SimpleDialogCancelAction action=new SimpleDialogCancelAction(this);
		this.setTitle(StringDecoder.decode(new EncodedString(new long[]{318140051182217087l,1169722393310770759l,-1106767032455630365l,-8334940901926521853l}).toString()));
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		//initializes references
		this.inputMixers=inputMixers;
		// Assigned through this, but the fields are static, so the values are stored class-wide.
		this.outputMixers=outputMixers;
		this.rates=rates;
		//creates input tab
		JPanel p1_1=new JPanel();
		GridBagLayout gridBag1_1=new GridBagLayout();
		GridBagConstraints c1_1=new GridBagConstraints();
		p1_1.setLayout(gridBag1_1);
		//create mixer box
		String[] mixerNames=new String[this.inputMixers.length];
		// Combo entries are mixer names in array order, so combo index i maps straight to
		// inputMixers[i].
		for(int i1_1=0;i1_1<this.inputMixers.length;i1_1++) {
			mixerNames[i1_1]=this.inputMixers[i1_1].getName();
		}
		inputMixerBox=new JComboBox(mixerNames);
		inputMixerBox.setSelectedIndex(0);
		// The listener is added after the initial selection, so building the dialog does not
		// trigger a refresh through actionPerformed.
		inputMixerBox.addActionListener(this);
		inputMixerBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-7498407352791467477l,-9222094531168208036l,7906958439131857l,-8449558172708960970l}).toString()));
		//binds a key stroke to the dialog's action
		inputMixerBox.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{7625506593907189966l,-139938369106353515l}).toString()),new EncodedString(new long[]{-570606725046078558l,-526865960258903l,-1074875098398707194l}).toString());
		// The same string is built for the input-map value and the action-map key, so the
		// keystroke resolves to the cancel action while the dialog window is focused.
		inputMixerBox.getActionMap().put(new EncodedString(new long[]{-570606725046078558l,-526865960258903l,-1074875098398707194l}).toString(),action);
		// Row 0 holds the combo box, which stretches horizontally but takes no extra height
		// (weighty 0).
		c1_1.gridx=0;
		c1_1.gridy=0;
		c1_1.weightx=1.0;
		c1_1.weighty=0.0;
		c1_1.fill=GridBagConstraints.HORIZONTAL;
		c1_1.insets.top=5;
		c1_1.insets.left=5;
		c1_1.insets.right=5;
		gridBag1_1.setConstraints(inputMixerBox,c1_1);
		p1_1.add(inputMixerBox);
		String[] rateNames=AudioConstants.sampleRateNames;
		String[] sizeNames=AudioConstants.sampleSizeNames;
		//create grid
		inputGrid=new ResultGrid(17,9,Color.white,Color.gray);
		// Grid tooltip; the matte border below depends only on the theme flag for the current
		// theme index.
		inputGrid.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-5543063948871598364l,-6780935009494105364l,-3677835731718851631l,-114636211942598700l,-838864993890081478l,1418668920341154414l}).toString()));
		// When the flag is set, the border is a lighter shade of the dialog background; otherwise
		// it is a darker shade. Either way it is 1 pixel on every side.
		if(BorderUtil.flags[BorderUtil.themeIndex]) {
			inputGrid.setBorder(BorderFactory.createMatteBorder(1,1,1,1,getBackground().brighter()));
		}
		else {
			inputGrid.setBorder(BorderFactory.createMatteBorder(1,1,1,1,getBackground().darker()));
		}
		// The constraints object is reused, so gridx, weightx and the left, right and top insets
		// carry over from row 0. Only the row, the vertical weight and the fill change, and a
		// bottom inset is added.
		c1_1.gridy=1;
		c1_1.weighty=1.0;
		c1_1.fill=GridBagConstraints.BOTH;
		c1_1.insets.bottom=5;
		gridBag1_1.setConstraints(inputGrid,c1_1);
		p1_1.add(inputGrid);
		//create output tab
		JPanel p1_2=new JPanel();
		// The second tab has its own layout and constraints, built the same way as the first but
		// with an extra row for the rate field.
		GridBagLayout gridBag1_2=new GridBagLayout();
		GridBagConstraints c1_2=new GridBagConstraints();
		p1_2.setLayout(gridBag1_2);
		//create mixer box
		String[] mixerNames2=new String[this.outputMixers.length];
		for(int i1_2=0;i1_2<this.outputMixers.length;i1_2++) {
			mixerNames2[i1_2]=this.outputMixers[i1_2].getName();
		}
		outputMixerBox=new JComboBox(mixerNames2);
		outputMixerBox.setSelectedIndex(0);
		outputMixerBox.addActionListener(this);
		outputMixerBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{7482331758842545388l,-5041056366149420755l,7584916582512382382l,-2401545524539876770l}).toString()));
		c1_2.gridx=0;
		c1_2.gridy=0;
		c1_2.weightx=1.0;
		c1_2.weighty=0.0;
		c1_2.fill=GridBagConstraints.HORIZONTAL;
		c1_2.insets.top=5;
		c1_2.insets.left=5;
		c1_2.insets.right=5;
		gridBag1_2.setConstraints(outputMixerBox,c1_2);
		p1_2.add(outputMixerBox);
		String[] rateNames2=AudioConstants.sampleRateNames;
		String[] sizeNames2=AudioConstants.sampleSizeNames;
		//create grid
		this.outputGrid=new ResultGrid(17,9,Color.white,Color.gray);
		// No bottom inset is set for this grid, because the rate panel below it supplies a top
		// inset of 5 instead.
		this.outputGrid.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{8120647653025752002l,-4170722944716295308l,-851603651681744697l,-3270466518156829956l,-7418299947992868918l,-1844597282382251091l}).toString()));
		if(BorderUtil.flags[BorderUtil.themeIndex]) {
			outputGrid.setBorder(BorderFactory.createMatteBorder(1,1,1,1,getBackground().brighter()));
		}
		else {
			outputGrid.setBorder(BorderFactory.createMatteBorder(1,1,1,1,getBackground().darker()));
		}
		c1_2.gridy=1;
		c1_2.weighty=1.0;
		c1_2.fill=GridBagConstraints.BOTH;
		gridBag1_2.setConstraints(outputGrid,c1_2);
		p1_2.add(outputGrid);
		//create sample rate area
		JPanel p1_3=new JPanel();
		// Nested panel laid out in one row: label, text field, then an empty panel that takes all
		// spare width, so the first two stay at the left.
		GridBagLayout gridBag1_3=new GridBagLayout();
		GridBagConstraints c1_3=new GridBagConstraints();
		p1_3.setLayout(gridBag1_3);
		//create label
		JLabel rateLabel=new JLabel(StringDecoder.decode(new EncodedString(new long[]{1029566198393966772l,6830064338377964728l,-484981559385184892l}).toString())+':');
		c1_3.gridx=0;
		c1_3.gridy=0;
		c1_3.weightx=0.0;
		c1_3.weighty=1.0;
		c1_3.fill=GridBagConstraints.NONE;
		c1_3.anchor=GridBagConstraints.NORTHWEST;
		gridBag1_3.setConstraints(rateLabel,c1_3);
		p1_3.add(rateLabel);
		//create text field
		rateField=new JTextField(4);
		rateField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{2721079534692596721l,-1724621608722007474l,6600123281825771171l,3424446780262342684l,-2936682250458785633l,5242475474623589051l}).toString()));
		// insets.left=5 stays set on the reused constraints, so the padding panel also gets that
		// gap.
		c1_3.gridx=1;
		c1_3.insets.left=5;
		gridBag1_3.setConstraints(rateField,c1_3);
		p1_3.add(rateField);
		//create padding
		JPanel p1_4=new JPanel();
		// weightx 1.0 is given only to this filler, so widening the tab stretches the filler and
		// not the label or field.
		c1_3.gridx=2;
		c1_3.weightx=1.0;
		gridBag1_3.setConstraints(p1_4,c1_3);
		p1_3.add(p1_4);
		//add to panel
		c1_2.gridy=2;
		// Row 2 of the second tab; weighty 0 leaves all extra height to the grid in row 1.
		c1_2.weighty=0.0;
		c1_2.insets.top=5;
		gridBag1_2.setConstraints(p1_3,c1_2);
		p1_2.add(p1_3);
		//create tabbed pane
		GridBagLayout gridBag2=new GridBagLayout();
		GridBagConstraints c2=new GridBagConstraints();
		getContentPane().setLayout(gridBag2);
		// Tab 0 is the first grid and tab 1 the second; stateChanged and the OK handler rely on
		// these positions.
		tabs=new JTabbedPane();
		tabs.addTab(StringDecoder.decode(new EncodedString(new long[]{1773777228250671293l,161958869152618933l}).toString()),p1_1);
		tabs.addTab(StringDecoder.decode(new EncodedString(new long[]{-457857000252204716l,-6802794399569869991l}).toString()),p1_2);
		// Registered so that leaving tab 1 for tab 0 stores the rate field value; see
		// stateChanged.
		tabs.addChangeListener(this);
		c2.gridx=0;
		c2.gridy=0;
		c2.weightx=1.0;
		c2.weighty=1.0;
		c2.fill=GridBagConstraints.BOTH;
		c2.anchor=GridBagConstraints.NORTHWEST;
		c2.insets.left=5;
		c2.insets.top=5;
		c2.insets.bottom=5;
		gridBag2.setConstraints(tabs,c2);
		getContentPane().add(tabs);
		//create button area
		JPanel p2_2=new JPanel();
		GridBagLayout gridBag2_2=new GridBagLayout();
		GridBagConstraints c2_2=new GridBagConstraints();
		p2_2.setLayout(gridBag2_2);
		//create ok button
		okButton=new JButton(StringDecoder.decode(new EncodedString(new long[]{-7281932067853502626l,904153472692390163l}).toString()));
		// OK and Cancel are stacked in one column to the right of the tabs, each spanning the
		// column width.
		okButton.addActionListener(this);
		c2_2.gridx=0;
		c2_2.gridy=0;
		c2_2.weightx=1.0;
		c2_2.weighty=0.0;
		c2_2.fill=GridBagConstraints.HORIZONTAL;
		c2_2.anchor=GridBagConstraints.NORTHWEST;
		gridBag2_2.setConstraints(okButton,c2_2);
		p2_2.add(okButton);
		//create cancel button
		cancelButton=new JButton(StringDecoder.decode(new EncodedString(new long[]{-7946810419114623121l,-2364909390243861905l}).toString()));
		cancelButton.addActionListener(this);
		c2_2.gridy=1;
		c2_2.insets.top=5;
		gridBag2_2.setConstraints(cancelButton,c2_2);
		p2_2.add(cancelButton);
		//create padding
		JPanel p2_3=new JPanel();
		// This filler takes all extra height (weighty 1.0), so the two buttons stay at the top of
		// their column.
		c2_2.gridy=2;
		c2_2.weighty=1.0;
		gridBag2_2.setConstraints(p2_3,c2_2);
		p2_2.add(p2_3);
		//add to dialog
		c2.gridx=1;
		// The button column takes no extra width; c2 still carries fill BOTH and the left, top and
		// bottom insets from the tabs, and adds a right inset.
		c2.weightx=0.0;
		c2.insets.right=5;
		gridBag2.setConstraints(p2_2,c2);
		getContentPane().add(p2_2);
		//initialize tables
		//initialize input table
		inputGrid.set(0,0,"");
		// Rows 0 and 1 are headers: row 0 names a sample size over each pair of columns, and row 1
		// labels the two columns of the pair.
		inputGrid.set(1,0,StringDecoder.decode(new EncodedString(new long[]{-8918172543919944429l,1482249757566904376l}).toString()));
		// Size i takes columns i*2+1 and i*2+2; for example, size index 2 fills columns 5 and 6,
		// and column 0 is left for rate names.
		for(int i=0;i<4;i++) {
			inputGrid.set(0,i*2+1,AudioConstants.sampleSizeNames[i]);
			inputGrid.set(0,i*2+2,"");
			inputGrid.set(1,i*2+1,StringDecoder.decode(new EncodedString(new long[]{-4007134235749330800l,-5464955727433542595l}).toString()));
			inputGrid.set(1,i*2+2,StringDecoder.decode(new EncodedString(new long[]{4125191778886551020l,-713762387451584724l}).toString()));
		}
		// Rate i goes in row i+2, so the 15 rates fill rows 2 to 16 below the two header rows.
		for(int i=0;i<15;i++) {
			inputGrid.set(i+2,0,AudioConstants.sampleRateNames[i]);
		}
		// The first grid is filled for the first mixer, matching the combo's initial selection.
		Mixer m=AudioSystem.getMixer(inputMixers[0]);
		for(int i=0;i<15;i++) {
			for(int j=0;j<4;j++) {
				// Encoding and frame size come from the sample size: 8 bits is unsigned PCM, 16
				// and 24 bits are signed, and 32 bits is float. The mono frame size is 1, 2, 3 or
				// 4 bytes. Any other size keeps signed PCM with a frame size of 1.
				AudioFormat.Encoding e=AudioFormat.Encoding.PCM_SIGNED;
				int basesize=1;
				if(AudioConstants.sampleSizes[j]==8) {
					e=AudioFormat.Encoding.PCM_UNSIGNED;
				}
				else if(AudioConstants.sampleSizes[j]==16) {
					basesize=2;
				}
				else if(AudioConstants.sampleSizes[j]==24) {
					basesize=3;
				}
				else if(AudioConstants.sampleSizes[j]==32) {
					e=AudioFormat.Encoding.PCM_FLOAT;
					basesize=4;
				}
				// Arguments are encoding, sample rate, bits per sample, 1 channel, frame size in
				// bytes, frame rate equal to the sample rate, and little-endian byte order.
				AudioFormat f=new AudioFormat(e,AudioConstants.sampleRates[i],AudioConstants.sampleSizes[j],1,basesize,AudioConstants.sampleRates[i],false);
				if(m.isLineSupported(new DataLine.Info(SourceDataLine.class,f))) {
					inputGrid.set(i+2,j*2+1,StringDecoder.decode(new EncodedString(new long[]{8315652562422594798l,873026127907398385l}).toString()));
				}
				else {
					inputGrid.set(i+2,j*2+1,StringDecoder.decode(new EncodedString(new long[]{-716836893487970176l,9011467661515644113l}).toString()));
				}
				// Encoding and frame size are reset before the stereo case, because the mono
				// branch may have changed them. Stereo frames are twice the mono size; for
				// example, 24 bits gives 3 bytes per sample times 2 channels, so 6.
				e=AudioFormat.Encoding.PCM_SIGNED;
				basesize=2;
				if(AudioConstants.sampleSizes[j]==8) {
					e=AudioFormat.Encoding.PCM_UNSIGNED;
				}
				else if(AudioConstants.sampleSizes[j]==16) {
					basesize=4;
				}
				else if(AudioConstants.sampleSizes[j]==24) {
					basesize=6;
				}
				else if(AudioConstants.sampleSizes[j]==32) {
					e=AudioFormat.Encoding.PCM_FLOAT;
					basesize=8;
				}
				// Same format with 2 channels; the result goes in the right-hand column of the
				// size pair.
				f=new AudioFormat(e,AudioConstants.sampleRates[i],AudioConstants.sampleSizes[j],2,basesize,AudioConstants.sampleRates[i],false);
				if(m.isLineSupported(new DataLine.Info(SourceDataLine.class,f))) {
					inputGrid.set(i+2,j*2+2,StringDecoder.decode(new EncodedString(new long[]{-8808343831675914901l,-1507813960639349501l}).toString()));
				}
				else {
					inputGrid.set(i+2,j*2+2,StringDecoder.decode(new EncodedString(new long[]{8466618859629889916l,1716362359675282793l}).toString()));
				}
			}
		}
		//initialize output table
		outputGrid.set(0,0,"");
		outputGrid.set(1,0,StringDecoder.decode(new EncodedString(new long[]{955088098012784032l,4497642696959385868l}).toString()));
		for(int i=0;i<4;i++) {
			outputGrid.set(0,i*2+1,AudioConstants.sampleSizeNames[i]);
			outputGrid.set(0,i*2+2,"");
			outputGrid.set(1,i*2+1,StringDecoder.decode(new EncodedString(new long[]{-2618421496364056864l,8075662040911689012l}).toString()));
			outputGrid.set(1,i*2+2,StringDecoder.decode(new EncodedString(new long[]{5215409007456665330l,-6723688082829530004l}).toString()));
		}
		for(int i=0;i<15;i++) {
			outputGrid.set(i+2,0,AudioConstants.sampleRateNames[i]);
		}
		// The second grid is filled for the first output mixer with the same format loop, but it
		// queries line info for TargetDataLine instead of SourceDataLine.
		Mixer m2=AudioSystem.getMixer(outputMixers[0]);
		for(int i=0;i<15;i++) {
			for(int j=0;j<4;j++) {
				AudioFormat.Encoding e=AudioFormat.Encoding.PCM_SIGNED;
				int basesize=1;
				if(AudioConstants.sampleSizes[j]==8) {
					e=AudioFormat.Encoding.PCM_UNSIGNED;
				}
				else if(AudioConstants.sampleSizes[j]==16) {
					basesize=2;
				}
				else if(AudioConstants.sampleSizes[j]==24) {
					basesize=3;
				}
				else if(AudioConstants.sampleSizes[j]==32) {
					e=AudioFormat.Encoding.PCM_FLOAT;
					basesize=4;
				}
				AudioFormat f=new AudioFormat(e,AudioConstants.sampleRates[i],AudioConstants.sampleSizes[j],1,basesize,AudioConstants.sampleRates[i],false);
				// isLineSupported answers for the exact format given, so each cell reflects one
				// encoding, rate, size and channel-count combination.
				if(m2.isLineSupported(new DataLine.Info(TargetDataLine.class,f))) {
					outputGrid.set(i+2,j*2+1,StringDecoder.decode(new EncodedString(new long[]{7985266109372502395l,-4705057324855538166l}).toString()));
				}
				else {
					outputGrid.set(i+2,j*2+1,StringDecoder.decode(new EncodedString(new long[]{-6704639065568555168l,-5602240178806630549l}).toString()));
				}
				e=AudioFormat.Encoding.PCM_SIGNED;
				basesize=2;
				if(AudioConstants.sampleSizes[j]==8) {
					e=AudioFormat.Encoding.PCM_UNSIGNED;
				}
				else if(AudioConstants.sampleSizes[j]==16) {
					basesize=4;
				}
				else if(AudioConstants.sampleSizes[j]==24) {
					basesize=6;
				}
				else if(AudioConstants.sampleSizes[j]==32) {
					e=AudioFormat.Encoding.PCM_FLOAT;
					basesize=8;
				}
				f=new AudioFormat(e,AudioConstants.sampleRates[i],AudioConstants.sampleSizes[j],2,basesize,AudioConstants.sampleRates[i],false);
				if(m2.isLineSupported(new DataLine.Info(TargetDataLine.class,f))) {
					outputGrid.set(i+2,j*2+2,StringDecoder.decode(new EncodedString(new long[]{-4695571256017942174l,2520204109588376183l}).toString()));
				}
				else {
					outputGrid.set(i+2,j*2+2,StringDecoder.decode(new EncodedString(new long[]{-6704639065568555168l,-5602240178806630549l}).toString()));
				}
			}
		}
		//initially selected item is first item
		selectedIndex=0;
		// The field starts with the rate for mixer 0, which matches selectedIndex 0 set just
		// above.
		rateField.setText(Integer.toString(this.rates[0]));
		accepted=false;
		// pack sizes the dialog to the preferred sizes from the layouts built above; the caller is
		// left to show it.
		this.pack();
	}

	/**
	 * Refreshes a grid on a combo change, stores the rate on a mixer switch in the second tab, and
	 * closes the dialog for OK or Cancel. Events from any other source are ignored.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		if(event.getSource()==inputMixerBox) { //refresh table for the selected mixer
			// Rebuilds every cell in rows 2 to 16 for the newly selected mixer, using the same
			// format rules as the constructor; the header rows are left as they are.
			Mixer m=AudioSystem.getMixer(inputMixers[inputMixerBox.getSelectedIndex()]);
			for(int i=0;i<15;i++) {
				for(int j=0;j<4;j++) {
					AudioFormat.Encoding e=AudioFormat.Encoding.PCM_SIGNED;
					int basesize=1;
					if(AudioConstants.sampleSizes[j]==8) {
						e=AudioFormat.Encoding.PCM_UNSIGNED;
					}
					else if(AudioConstants.sampleSizes[j]==16) {
						basesize=2;
					}
					else if(AudioConstants.sampleSizes[j]==24) {
						basesize=3;
					}
					else if(AudioConstants.sampleSizes[j]==32) {
						e=AudioFormat.Encoding.PCM_FLOAT;
						basesize=4;
					}
					AudioFormat f=new AudioFormat(e,AudioConstants.sampleRates[i],AudioConstants.sampleSizes[j],1,basesize,AudioConstants.sampleRates[i],false);
					if(m.isLineSupported(new DataLine.Info(SourceDataLine.class,f))) {
						inputGrid.set(i+2,j*2+1,StringDecoder.decode(new EncodedString(new long[]{-4695571256017942174l,2520204109588376183l}).toString()));
					}
					else {
						inputGrid.set(i+2,j*2+1,StringDecoder.decode(new EncodedString(new long[]{-4394563282423171811l,1759108280278646309l}).toString()));
					}
					e=AudioFormat.Encoding.PCM_SIGNED;
					basesize=2;
					if(AudioConstants.sampleSizes[j]==8) {
						e=AudioFormat.Encoding.PCM_UNSIGNED;
					}
					else if(AudioConstants.sampleSizes[j]==16) {
						basesize=4;
					}
					else if(AudioConstants.sampleSizes[j]==24) {
						basesize=6;
					}
					else if(AudioConstants.sampleSizes[j]==32) {
						e=AudioFormat.Encoding.PCM_FLOAT;
						basesize=8;
					}
					f=new AudioFormat(e,AudioConstants.sampleRates[i],AudioConstants.sampleSizes[j],2,basesize,AudioConstants.sampleRates[i],false);
					if(m.isLineSupported(new DataLine.Info(SourceDataLine.class,f))) {
						inputGrid.set(i+2,j*2+2,StringDecoder.decode(new EncodedString(new long[]{-4695571256017942174l,2520204109588376183l}).toString()));
					}
					else {
						inputGrid.set(i+2,j*2+2,StringDecoder.decode(new EncodedString(new long[]{-4394563282423171811l,1759108280278646309l}).toString()));
					}
				}
			}
		}
		else if(event.getSource()==outputMixerBox) { //refresh table for the selected mixer, show its rate
			// Before the table is refreshed, the rate typed for the mixer being left is checked
			// and stored under the old selectedIndex. Only after that is the field loaded from the
			// new mixer's slot and selectedIndex moved. For example, with selectedIndex 0, typing
			// 48000 and picking mixer 2 sets rates[0] to 48000, shows rates[2], and then sets
			// selectedIndex to 2. Reversing that order would file the value under the new mixer.
			int index;
			try {
				// Text that is not a valid int, including an empty field, lands in the catch. The
				// combo is put back on the old mixer and focus returns to the field, so the user
				// can correct the value before switching.
				index=Integer.parseInt(rateField.getText());
			}
			catch(NumberFormatException e) {
				ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{9154236605971932732l,2286231739990361308l,6860206055730265394l,-4732140310287179196l,1286792495191512769l}).toString()),StringDecoder.decode(new EncodedString(new long[]{4183666933010538902l,3385605752420567986l}).toString()),0);
				//restore old selection
				outputMixerBox.setSelectedIndex(selectedIndex);
				rateField.grabFocus();
				return;
			}
			// Only negative values are rejected; zero passes and is stored.
			if(index<0) { //rejects negative rate
				ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{-1962386059077292125l,3358278435436991019l,-1022459734677965354l,-5504218580020207160l,-8138674492824893564l,-5938125698807507015l}).toString())+ new EncodedString(new long[]{-4488798707539815462l,-1747904982636366112l}).toString(),StringDecoder.decode(new EncodedString(new long[]{1971837697465557468l,1916316090010442137l}).toString()),0);
				//restore old selection
				outputMixerBox.setSelectedIndex(selectedIndex);
				rateField.grabFocus();
				return;
			}
			//store new rate
			rates[selectedIndex]=index;
			// The grid is refreshed only after the rate has been accepted, so a rejected value
			// leaves the table showing the old mixer.
			Mixer m=AudioSystem.getMixer(outputMixers[outputMixerBox.getSelectedIndex()]);
			for(int i=0;i<15;i++) {
				for(int j=0;j<4;j++) {
					AudioFormat.Encoding e=AudioFormat.Encoding.PCM_SIGNED;
					int basesize=1;
					if(AudioConstants.sampleSizes[j]==8) {
						e=AudioFormat.Encoding.PCM_UNSIGNED;
					}
					else if(AudioConstants.sampleSizes[j]==16) {
						basesize=2;
					}
					else if(AudioConstants.sampleSizes[j]==24) {
						basesize=3;
					}
					else if(AudioConstants.sampleSizes[j]==32) {
						e=AudioFormat.Encoding.PCM_FLOAT;
						basesize=4;
					}
					AudioFormat f=new AudioFormat(e,AudioConstants.sampleRates[i],AudioConstants.sampleSizes[j],1,basesize,AudioConstants.sampleRates[i],false);
					if(m.isLineSupported(new DataLine.Info(TargetDataLine.class,f))) {
						outputGrid.set(i+2,j*2+1,StringDecoder.decode(new EncodedString(new long[]{5867225206768756794l,-3458123990565435153l}).toString()));
					}
					else {
						outputGrid.set(i+2,j*2+1,StringDecoder.decode(new EncodedString(new long[]{-4394563282423171811l,1759108280278646309l}).toString()));
					}
					e=AudioFormat.Encoding.PCM_SIGNED;
					basesize=2;
					if(AudioConstants.sampleSizes[j]==8) {
						e=AudioFormat.Encoding.PCM_UNSIGNED;
					}
					else if(AudioConstants.sampleSizes[j]==16) {
						basesize=4;
					}
					else if(AudioConstants.sampleSizes[j]==24) {
						basesize=6;
					}
					else if(AudioConstants.sampleSizes[j]==32) {
						e=AudioFormat.Encoding.PCM_FLOAT;
						basesize=8;
					}
					f=new AudioFormat(e,AudioConstants.sampleRates[i],AudioConstants.sampleSizes[j],2,basesize,AudioConstants.sampleRates[i],false);
					if(m.isLineSupported(new DataLine.Info(TargetDataLine.class,f))) {
						outputGrid.set(i+2,j*2+2,StringDecoder.decode(new EncodedString(new long[]{5867225206768756794l,-3458123990565435153l}).toString()));
					}
					else {
						outputGrid.set(i+2,j*2+2,StringDecoder.decode(new EncodedString(new long[]{-4394563282423171811l,1759108280278646309l}).toString()));
					}
				}
			}
			//show the rate stored for the new selection
			rateField.setText(Integer.toString(rates[outputMixerBox.getSelectedIndex()]));
			//remember new selection
			selectedIndex=outputMixerBox.getSelectedIndex();
		}
		else if(event.getSource()==cancelButton) { //close without accepting
			// Cancel does not undo rates already stored by earlier mixer or tab switches; only
			// accepted tells the caller that OK was used.
			dispose();
			accepted=false;
		}
		else if(event.getSource()==okButton) {
			//validates the rate field when the second tab is selected
			if(tabs.getSelectedIndex()>0) {
				// The rate field is checked only while tab 1 is showing. On tab 0 its value was
				// already stored by stateChanged when the user switched away, so it needs no
				// second check.
				int index;
				try {
					index=Integer.parseInt(rateField.getText());
				}
				catch(NumberFormatException e) {
					ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{9154236605971932732l,2286231739990361308l,6860206055730265394l,-4732140310287179196l,1286792495191512769l}).toString()),StringDecoder.decode(new EncodedString(new long[]{4183666933010538902l,3385605752420567986l}).toString()),0);
					//restore old selection
					outputMixerBox.setSelectedIndex(selectedIndex);
					rateField.grabFocus();
					return;
				}
				if(index<0) { //rejects negative rate
					ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{-1962386059077292125l,3358278435436991019l,-1022459734677965354l,-5504218580020207160l,-8138674492824893564l,-5938125698807507015l}).toString())+ new EncodedString(new long[]{-4488798707539815462l,-1747904982636366112l}).toString(),StringDecoder.decode(new EncodedString(new long[]{1971837697465557468l,1916316090010442137l}).toString()),0);
					//restore old selection
					outputMixerBox.setSelectedIndex(selectedIndex);
					rateField.grabFocus();
					return;
				}
				//stores the rate for the current selection
				rates[selectedIndex]=index;
			}
			// Reached only when no check failed; a failed check returns early and leaves the
			// dialog open.
			accepted=true;
			dispose();
		}
		//no support for other components
	}
	/**
	 * Runs on every selection change of the tabs, but acts only when tab 0 becomes selected. In
	 * that case it validates and stores the rate from the field, as the OK handler does.
	 */
	@Override
	public final void stateChanged(ChangeEvent event) { //stores the rate when switching to the first tab
		if(event.getSource()==tabs) {
			// A switch to tab 1 does nothing here. That is why the setSelectedIndex(1) calls
			// below, which fire another change event, cause no second check.
			if(tabs.getSelectedIndex()==0) {
				int index;
				try {
					index=Integer.parseInt(rateField.getText());
				}
				catch(NumberFormatException e) {
					ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{9154236605971932732l,2286231739990361308l,6860206055730265394l,-4732140310287179196l,1286792495191512769l}).toString()),StringDecoder.decode(new EncodedString(new long[]{4183666933010538902l,3385605752420567986l}).toString()),0);
					// Moving back to tab 1 keeps the invalid text visible next to its mixer while
					// the user corrects it.
					tabs.setSelectedIndex(1); //return to the second tab
					//restore old selection
					outputMixerBox.setSelectedIndex(selectedIndex);
					rateField.grabFocus();
					return;
				}
				if(index<0) { //rejects negative rate
					ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{-1962386059077292125l,3358278435436991019l,-1022459734677965354l,-5504218580020207160l,-8138674492824893564l,-5938125698807507015l}).toString())+ new EncodedString(new long[]{-4488798707539815462l,-1747904982636366112l}).toString(),StringDecoder.decode(new EncodedString(new long[]{1971837697465557468l,1916316090010442137l}).toString()),0);
					tabs.setSelectedIndex(1); //return to the second tab
					//restore old selection
					outputMixerBox.setSelectedIndex(selectedIndex);
					rateField.grabFocus();
					return;
				}
				//stores the rate for the current selection
				rates[selectedIndex]=index;
			}
		}
	}
}
