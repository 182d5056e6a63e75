package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * Dialog that plots the power spectrum of a segment of the source
 */
public final class SpectrumDialog
  extends JDialog
  implements ActionListener , ComponentListener , FocusListener , MouseListener ,
             Runnable , ChangeListener
{
  // a small font
  public static Font
    smallFont = new Font( "Arial" , Font.PLAIN , 9 );

  /*
   * Graphical components
   */
  SpectrumPanel spectrumPanel;

  // the start time panel
  TimeInputPanel startTime;

  // the end time panel
  TimeInputPanel endTime;

  // the min frequency spinner
  JSpinner minFreqSpinner;

  // the max frequency spinner
  JSpinner maxFreqSpinner;

  // the start button
  JButton startButton;

  // the cancel button
  JButton cancelButton;

  // the three channel mode buttons
  JRadioButton mixedChannelButton;
  JRadioButton leftChannelButton;
  JRadioButton rightChannelButton;

  /*
   * Non-graphical components
   */

  // the source data
  private AudioSource sourceObj;

  // the progress dialog
  private ProgressDialog progressDialog;

  // set when the dialog was resized and the plot has to be redrawn
  private boolean pendingResize;

  // the start and end times of the segment to be plotted
  private double startSeconds, endSeconds;

  // the range over which the spectrum is to be plotted
  double minFreq, maxFreq;

  // the channel mode
  private int channelMode;

  // the text color
  public static Color textColor = Color.black;

  /*
   * Constructor
   */
  public SpectrumDialog( AudioSource data , double startSecs , double endSecs )
    {
      /*
       * Construct and layout the dialog
       */
      CloseDialogAction4 cancelAction = new CloseDialogAction4( this );

      // set the dialog title
      this.setTitle( StringDecoder.decode( new EncodedString( new long[] { 8035066676710878192L , 7175805213999990650L , 6669894514131451204L , 8174174342672267900L , } ).toString() ) );

      // set the dialog's default close button
      this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );

      // listen to internal events of interest
      this.addComponentListener( this );
      // The mouse listener replots after a resize once the button is released.
      this.addMouseListener( this );

      // define the layout
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      this.getContentPane().setLayout( gridbag );

      // select the filename panel component constraints
      JPanel filenamePanel = new JPanel();
      GridBagLayout filenamePanelGridBag = new GridBagLayout();
      GridBagConstraints filenamePanelConstraints = new GridBagConstraints();
      filenamePanel.setLayout( filenamePanelGridBag );

      // add the file name header
      JLabel filenameLabel = new JLabel( StringDecoder.decode( new EncodedString( new long[] { 4036128598191984547L , 240878594102022895L , } ).toString() ) +
          new EncodedString( new long[] { 2201913188812271350L , - 4320243266985767869L , } ).toString() );
      // setConstraints stores a copy, so the same constraints object is reused for each cell. Any
      // field not reassigned carries over, such as insets.left = 5 into later cells.
      filenamePanelConstraints.gridx = 0;
      filenamePanelConstraints.gridy = 0;
      filenamePanelConstraints.weightx = 0;
      filenamePanelConstraints.weighty = 1;
      filenamePanelConstraints.anchor = GridBagConstraints.NORTHWEST;
      filenamePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
      filenamePanelGridBag.setConstraints( filenameLabel , filenamePanelConstraints );
      filenamePanel.add( filenameLabel );

      // The getFormatName value is treated as a path, and only its last element is shown.
      File file = new File( data.getFormatName() );
      JLabel fileNameLabel = new JLabel( file.getName() );
      filenamePanelConstraints.gridx = 1;
      filenamePanelConstraints.weightx = 1;
      // This inset and the ones set later persist in the shared constraints until they are
      // reassigned.
      filenamePanelConstraints.insets.left = 5;
      filenamePanelGridBag.setConstraints( fileNameLabel , filenamePanelConstraints );
      filenamePanel.add( fileNameLabel );

      // add the filename panel to the dialog
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.weightx = 1;
      constraints.weighty = 0;
      constraints.insets.top = 5;
      constraints.insets.left = 5;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets.right = 5;
      gridbag.setConstraints( filenamePanel , constraints );
      this.getContentPane().add( filenamePanel );

      // add the plot panel to the dialog
      spectrumPanel = new SpectrumPanel( this );
      // The preferred plot size sets the initial width, and the width sets the number of plotted
      // columns.
      spectrumPanel.setPreferredSize( new Dimension( 100 , 150 ) );
      constraints.gridy = 1;
      constraints.weighty = 1;
      constraints.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints( spectrumPanel , constraints );
      this.getContentPane().add( spectrumPanel );

      // select the controls panel component constraints
      JPanel controlPanel = new JPanel();
      GridBagLayout controlPanelGridBag = new GridBagLayout();
      GridBagConstraints controlPanelConstraints = new GridBagConstraints();
      controlPanel.setLayout( controlPanelGridBag );

      // add the length header
      JLabel lengthLabel = new JLabel( StringDecoder.decode( new EncodedString( new long[] { - 8385911519963770147L , 96580920228466047L , 8700916454242598621L , } ).toString() ) +
          new EncodedString( new long[] { - 7646490790738911351L , - 2562400378524510751L , } ).toString() +
          StringDecoder.decode( new EncodedString( new long[] { - 4588599373978241137L , 1357851360581320578L , - 2979839309761718476L , } ).toString() ) +
          new EncodedString( new long[] { 5789365918142459650L , - 8057845462882303400L , } ).toString() );
      controlPanelConstraints.gridx = 0;
      controlPanelConstraints.gridy = 0;
      controlPanelConstraints.weightx = 0;
      controlPanelConstraints.weighty = 1;
      controlPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
      controlPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
      controlPanelGridBag.setConstraints( lengthLabel , controlPanelConstraints );
      controlPanel.add( lengthLabel );

      // create the read-only length panel
      TimeInputPanel lengthPanel = new TimeInputPanel();
      // The fields are disabled one by one because disabling the panel does not disable the
      // components inside it.
      lengthPanel.minutesField.setEnabled( false );
      lengthPanel.secondsField.setEnabled( false );
      lengthPanel.millisField.setEnabled( false );

      // set its displayed value
      lengthPanel.setTime( data.getClipDuration() );

      // disable it
      lengthPanel.setEnabled( false );
      lengthPanel.setToolTipText( StringDecoder.decode( new EncodedString( new long[] { - 3190715067283119918L , 6126436383347674722L , - 1570241836891892066L , - 8439984018258882334L , } ).toString() ) );

      // add it to the control panel
      controlPanelConstraints.gridx = 1;
      controlPanelConstraints.weightx = 1;
      controlPanelConstraints.insets.left = 5;
      controlPanelGridBag.setConstraints( lengthPanel , controlPanelConstraints );
      controlPanel.add( lengthPanel );

      // add the start time header
      JLabel startTimeLabel =
        new JLabel( StringDecoder.decode( new EncodedString( new long[] { 3053416579331495661L , - 3796366719552754905L , } ).toString() ) +
          new EncodedString( new long[] { - 603566554258140769L , - 6689326048037075766L , } ).toString() +
          StringDecoder.decode( new EncodedString( new long[] { 6048647923061920713L , - 6728041830542826564L , 3596832255454640769L , } ).toString() ) +
          new EncodedString( new long[] { 3534043009294181739L , - 9054665494755077949L , } ).toString() );
      controlPanelConstraints.gridx = 0;
      controlPanelConstraints.weightx = 0;
      controlPanelConstraints.gridy = 1;
      controlPanelConstraints.insets.left = 0;
      controlPanelConstraints.insets.top = 5;
      controlPanelGridBag.setConstraints( startTimeLabel , controlPanelConstraints );
      controlPanel.add( startTimeLabel );

      // create the start time panel
      startTime = new TimeInputPanel();
      startTime.setTime( startSecs );
      startTime.setToolTipText( StringDecoder.decode( new EncodedString( new long[] { - 6510161010875137344L , 6826462741298082866L , - 6496602428817604084L , 2133567750192024234L , - 5951907628367284759L , 54385541615298181L , } ).toString() ) );
      // Enter in a field is handled by actionPerformed and leaving it by focusLost, on all six
      // time fields.
      startTime.minutesField.addActionListener( this );
      startTime.secondsField.addActionListener( this );
      startTime.millisField.addActionListener( this );
      startTime.minutesField.addFocusListener( this );
      startTime.secondsField.addFocusListener( this );
      startTime.millisField.addFocusListener( this );
      controlPanelConstraints.gridx = 1;
      controlPanelConstraints.weightx = 1;
      controlPanelConstraints.insets.left = 5;
      controlPanelGridBag.setConstraints( startTime , controlPanelConstraints );
      controlPanel.add( startTime );

      // add the end time header
      JLabel endTimeLabel =
        new JLabel( StringDecoder.decode( new EncodedString( new long[] { - 8543864568903954977L , 1575403370050387323L , } ).toString() ) +
          new EncodedString( new long[] { - 603566554258140769L , - 6689326048037075766L , } ).toString() +
          StringDecoder.decode( new EncodedString( new long[] { 6048647923061920713L , - 6728041830542826564L , 3596832255454640769L , } ).toString() ) +
          new EncodedString( new long[] { 3534043009294181739L , - 9054665494755077949L , } ).toString() );
      controlPanelConstraints.gridx = 0;
      controlPanelConstraints.gridy = 2;
      controlPanelConstraints.weightx = 0;
      controlPanelConstraints.insets.left = 0;
      controlPanelGridBag.setConstraints( endTimeLabel , controlPanelConstraints );
      controlPanel.add( endTimeLabel );

      // create the end time panel
      endTime = new TimeInputPanel();
      endTime.setTime( endSecs );
      endTime.setToolTipText( StringDecoder.decode( new EncodedString( new long[] { - 1134053312184795178L , 1198564458926226213L , 2481458776075769320L , - 4029630200577034979L , 5632540241466853549L , - 2759017888490442882L , } ).toString() ) );
      endTime.minutesField.addActionListener( this );
      endTime.secondsField.addActionListener( this );
      endTime.millisField.addActionListener( this );
      endTime.minutesField.addFocusListener( this );
      endTime.secondsField.addFocusListener( this );
      endTime.millisField.addFocusListener( this );
      controlPanelConstraints.gridx = 1;
      controlPanelConstraints.weightx = 1;
      controlPanelConstraints.insets.left = 5;
      controlPanelGridBag.setConstraints( endTime , controlPanelConstraints );
      controlPanel.add( endTime );

      // add the frequency range specifier headers
      JLabel spectrumRangeLabel = new JLabel( StringDecoder.decode( new EncodedString( new long[] { - 5079503966627923729L , 4480791150774816868L , } ).toString() ) +
          new EncodedString( new long[] { 1039223605917078198L , - 2555373805578517521L , } ).toString() +
          StringDecoder.decode( new EncodedString( new long[] { 8416529060116207975L , - 6694979149383887562L , } ).toString() ) +
          new EncodedString( new long[] { - 3572785215379753022L , - 3591832295788175861L , } ).toString() );
      controlPanelConstraints.gridx = 2;
      controlPanelConstraints.gridy = 0;
      controlPanelConstraints.insets.top = 0;
      controlPanelConstraints.insets.left = 10;
      controlPanelConstraints.weightx = 0;
      controlPanelGridBag.setConstraints( spectrumRangeLabel , controlPanelConstraints );
      controlPanel.add( spectrumRangeLabel );

      // add the frequency range specifiers
      minFreqSpinner = new JSpinner( new SpinnerNumberModel( 20 , 0 , (int) ( data.getAudioFormat().getSampleRate() / 2 ) - 1 , 1 ) );
      // The minimum spinner allows 0 up to half the sample rate minus 1, e.g. 22049 at 44100 Hz.
      // That leaves room for a maximum at least 1 Hz higher.
      minFreqSpinner.setToolTipText( StringDecoder.decode( new EncodedString( new long[] { 3785487884455666097L , 4720323637263471610L , 5290743616149087585L , 5156499321947498247L , 8865937355759109284L , - 781876164165032321L , 5941123041693667757L , 2338488112811062497L , 2860395798778979513L , } ).toString() ) );
      // Value changes are handled in stateChanged. The editor cast below holds because a number
      // model gets a JSpinner.NumberEditor, which is a DefaultEditor.
      minFreqSpinner.addChangeListener( this );
      ( (JSpinner.DefaultEditor) minFreqSpinner.getEditor() ).getTextField().addFocusListener( this );
      controlPanelConstraints.gridx = 3;
      controlPanelConstraints.weightx = 1;
      controlPanelConstraints.insets.left = 5;
      controlPanelGridBag.setConstraints( minFreqSpinner , controlPanelConstraints );
      controlPanel.add( minFreqSpinner );
      spectrumRangeLabel =
        new JLabel( StringDecoder.decode( new EncodedString( new long[] { 1154817553187178642L , 8913455062879689189L , } ).toString() ) +
          new EncodedString( new long[] { 1039223605917078198L , - 2555373805578517521L , } ).toString() +
          StringDecoder.decode( new EncodedString( new long[] { 8416529060116207975L , - 6694979149383887562L , } ).toString() ) +
          new EncodedString( new long[] { - 3572785215379753022L , - 3591832295788175861L , } ).toString() );
      controlPanelConstraints.gridx = 2;
      controlPanelConstraints.gridy = 1;
      controlPanelConstraints.insets.top = 5;
      controlPanelConstraints.insets.left = 10;
      controlPanelConstraints.weightx = 0;
      controlPanelGridBag.setConstraints( spectrumRangeLabel , controlPanelConstraints );
      controlPanel.add( spectrumRangeLabel );
      // The maximum spinner allows 20 up to half the sample rate, e.g. 22050 at 44100 Hz.
      maxFreqSpinner =
        new JSpinner( new SpinnerNumberModel( 6000 , 20 , (int) ( data.getAudioFormat().getSampleRate() / 2 ) , 1 ) );
      maxFreqSpinner.setToolTipText( StringDecoder.decode( new EncodedString( new long[] { 2930057308073289016L , - 906076002599491834L , - 5494447829727803158L , 6617232187236947043L , - 8167026951937393798L , - 2063441761592838406L , 8292185941329631255L , - 271018361337762252L , 3384065858869233323L , } ).toString() ) );
      maxFreqSpinner.addChangeListener( this );
      ( (JSpinner.DefaultEditor) maxFreqSpinner.getEditor() ).getTextField().addFocusListener( this );
      controlPanelConstraints.gridx = 3;
      controlPanelConstraints.weightx = 1;
      controlPanelConstraints.insets.left = 5;
      controlPanelGridBag.setConstraints( maxFreqSpinner , controlPanelConstraints );
      controlPanel.add( maxFreqSpinner );

      // create the channel selector radio buttons
      mixedChannelButton = new JRadioButton( StringDecoder.decode( new EncodedString( new long[] { - 850213496224790580L , - 6410299342829199359L , } ).toString() ) );
      // The three radio buttons share no ButtonGroup. actionPerformed keeps exactly one of them
      // selected by hand.
      mixedChannelButton.addActionListener( this );
      mixedChannelButton.setToolTipText( StringDecoder.decode( new EncodedString( new long[] { 8906258318752301514L , - 7756133925987266999L , 3775235506714936543L , - 4267700086498606810L , } ).toString() ) );
      controlPanelConstraints.gridx = 4;
      controlPanelConstraints.gridy = 0;
      controlPanelConstraints.weightx = 0;
      controlPanelConstraints.insets.left = 10;
      controlPanelConstraints.insets.top = 0;
      controlPanelGridBag.setConstraints( mixedChannelButton , controlPanelConstraints );
      controlPanel.add( mixedChannelButton );
      leftChannelButton = new JRadioButton( StringDecoder.decode( new EncodedString( new long[] { 1345344849565332031L , 2979080156234993790L , } ).toString() ) );
      leftChannelButton.addActionListener( this );
      leftChannelButton.setToolTipText( StringDecoder.decode( new EncodedString( new long[] { - 7889767289974014767L , 2160346969070315181L , 835717922860059909L , 2604276342795626299L , 4712327086321536159L , } ).toString() ) );
      controlPanelConstraints.gridy = 1;
      controlPanelConstraints.insets.top = 5;
      controlPanelGridBag.setConstraints( leftChannelButton , controlPanelConstraints );
      controlPanel.add( leftChannelButton );
      rightChannelButton = new JRadioButton( StringDecoder.decode( new EncodedString( new long[] { 5909944278730056916L , 9212815214702143396L , } ).toString() ) );
      rightChannelButton.addActionListener( this );
      rightChannelButton.setToolTipText( StringDecoder.decode( new EncodedString( new long[] { 6490537786953222036L , - 1768793241179543594L , 947239193368378306L , 7586872589273505263L , - 5804469300499618100L , } ).toString() ) );
      controlPanelConstraints.gridy = 2;
      // The bottom inset also carries over to the start and cancel buttons added later.
      controlPanelConstraints.insets.bottom = 5;
      controlPanelGridBag.setConstraints( rightChannelButton , controlPanelConstraints );
      controlPanel.add( rightChannelButton );

      // create the start button
      startButton = new JButton( StringDecoder.decode( new EncodedString( new long[] { 9022415016545694752L , - 9141527411421030681L , - 7177609391247910363L , } ).toString() ) );
      startButton.addActionListener( this );
      startButton.setToolTipText( StringDecoder.decode( new EncodedString( new long[] { - 5879059813153444951L , - 6180834185934238620L , - 1684394350457987669L , - 7993495252116984662L , - 574491078927370382L , - 6818801728790214615L , } ).toString() ) );
      controlPanelConstraints.gridx = 3;
      controlPanelConstraints.gridy = 3;
      controlPanelConstraints.weightx = 0;
      controlPanelConstraints.insets.left = 5;
      controlPanelConstraints.insets.top = 5;
      controlPanelGridBag.setConstraints( startButton , controlPanelConstraints );
      controlPanel.add( startButton );

      // create the cancel button
      cancelButton = new JButton( StringDecoder.decode( new EncodedString( new long[] { - 5405189479038242885L , 2928977649744621155L , } ).toString() ) );
      cancelButton.addActionListener( this );
      // The key stroke is bound for the whole focused window, so it closes the dialog through
      // cancelAction wherever focus is. A click on the button goes through actionPerformed
      // instead.
      cancelButton.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(
        KeyStroke.getKeyStroke( new EncodedString( new long[] { 5444245326780699952L , 2505654770352537346L , } ).toString() ) ,
        new EncodedString( new long[] { - 5035305917718480875L , - 8382152921325265816L , - 1884173719705960191L , } ).toString() );
      // The same action key links the input map entry to this action.
      cancelButton.getActionMap().put(
        new EncodedString( new long[] { - 5035305917718480875L , - 8382152921325265816L , - 1884173719705960191L , } ).toString() , cancelAction );
      controlPanelConstraints.gridx = 4;
      controlPanelConstraints.insets.left = 10;
      controlPanelGridBag.setConstraints( cancelButton , controlPanelConstraints );
      controlPanel.add( cancelButton );

      // add the control panel to the dialog
      constraints.gridy = 2;
      constraints.weighty = 0;
      constraints.insets.bottom = 5;
      gridbag.setConstraints( controlPanel , constraints );
      this.getContentPane().add( controlPanel );

      /*
       * Initialize variables
       */

      // reference the sound data
      sourceObj = data;

      // clear the progress monitor
      progressDialog = null;

      // the plot still has to be drawn
      pendingResize = true;

      // set the extent of the spectrum segment to be plotted
      startSeconds = startSecs;
      endSeconds = endSecs;

      // set the initial frequency range for the plot
      minFreq = 20;
      // Must match the spinners' initial values set below, since run reads these fields, not the
      // spinners.
      maxFreq = 6000;

      // set the channel mode
      channelMode = 0;

      // set the initial time and frequency values on the screen
      startTime.setTime( startSeconds );
      endTime.setTime( endSeconds );
      minFreqSpinner.setValue( (int) minFreq );
      maxFreqSpinner.setValue( (int) maxFreq );

      // select the mixed mode, and hide the channel selector buttons if the file is mono
      mixedChannelButton.setSelected( true );
      leftChannelButton.setSelected( false );
      rightChannelButton.setSelected( false );
      // channelMode 0 is mixed, 1 left and 2 right. Mono files keep mode 0, and run then plots the
      // left channel alone.
      if ( sourceObj.getAudioFormat().getChannels() == 1 )
      {
        mixedChannelButton.setVisible( false );
        leftChannelButton.setVisible( false );
        rightChannelButton.setVisible( false );
      }

      // set the custom focus policy
      this.setFocusTraversalPolicy( new EqualizerFocusPolicy( this, (byte) 0 ) );

      // pack the components
      this.pack();

    } // end of the constructor

  /**
   * Calculates the power spectrum of the selected segment and plots it.
   **/
  @Override
  public final void run()
  {
    int i;

    // get the dimensions of the plot panel
    Rectangle rectangle = spectrumPanel.getBounds();

    // zero out x position information, since all this will be used for is
    // screen size information
    rectangle.x = 0;

    // get the sampling rate
    double sampleRate = sourceObj.getAudioFormat().getSampleRate();
    int channels = sourceObj.getAudioFormat().getChannels();
    // Frame size in bytes, e.g. 2 channels * 16 bits / 8 = 4. The empty loop below rounds the byte
    // count down to a multiple of it, e.g. 352801 becomes 352800. If the count is zero or negative
    // (end not after start), one frame is used so the buffer is never empty.
    int totalBytesUsed =
      ( sourceObj.getAudioFormat().getChannels() * sourceObj.getAudioFormat().getSampleSizeInBits() ) / 8;

    // set up the sample buffer
    SampleBuffer sampleBuffer = new SampleBuffer();
    // The segment read is capped at 10 seconds and at the clip length. For 2 s at 44100 Hz,
    // stereo, 16 bits, the byte count is 2*44100*2*16/8 = 352800.
    sampleBuffer.timeOffset = startSeconds;
    sampleBuffer.duration = Math.min( endSeconds - startSeconds , 10 );
    sampleBuffer.duration = Math.min( sampleBuffer.duration , sourceObj.getClipDuration() );

    // compute the number of bytes in the duration
    int successfulBytes = (int) ( ( sampleBuffer.duration * sampleRate * channels *
      sourceObj.getAudioFormat().getSampleSizeInBits() ) / 8 );

    // reduce to a multiple of the frame size
    for ( i = successfulBytes; ( i > 0 ) && ( i % totalBytesUsed != 0 ); i-- )
    {
    }

    // set it
    if ( i <= 0 ) i = totalBytesUsed;

    // allocate the output buffer
    sampleBuffer.allocate( i );

    // get the sample buffer
    int[] buffer = sampleBuffer.data;

    // select the fft size
    int fftSze = 16384;
    // The FFT size is the largest power of two up to 16384 that fits in the samples per channel,
    // e.g. 10000 samples gives 8192. It never goes below 128, even for shorter segments.
    while ( fftSze > ( buffer.length / channels ) )
    {
      fftSze /= 2;
    }
    if ( fftSze < 128 )
    {
      fftSze = 128;
    }

    // allocate the arrays to hold the input data
    float[] leftInputArray = new float[ fftSze * 2 ];
    // Each input array holds fftSze complex values interleaved as real, imaginary, hence twice the
    // length.
    float[] rightInputArray = new float[ fftSze * 2 ];

    // allocate the arrays to hold the results
    float[] leftOutputArray = new float[ fftSze ];
    // The output arrays accumulate one magnitude per bin across all segments.
    float[] rightOutputArray = new float[ fftSze ];

    // clear the output arrays
    for ( i = 0; i < fftSze; i++ )
    {
      leftOutputArray[ i ] = 0;
      rightOutputArray[ i ] = 0;
    }

    // read the data from the source
    if ( sourceObj.readSamples( sampleBuffer.data , sampleBuffer.timeOffset , sampleBuffer.duration , 1.0F , 1.0F ) < 0 )
    {
      System.out.println( new EncodedString( new long[] { 110589329826234250L , - 6670657151781387669L , - 1455216431743227236L , - 1807210339299716626L , - 3705112624221001820L , 5693522876933190181L , 5136000704736939258L , 623200910752485143L , } ).toString() );
      return;
    }

    // for each chunk of the buffer, calculate the fft
    int arrayOffset = 0;
    int segmentCount = 0;
    int dataOffset = 0;
    boolean done = false;
    this.progressDialog.setMessage( StringDecoder.decode( new EncodedString( new long[] { 2093172451210607943L , - 7468814508533039429L , - 8660733673102362508L , } ).toString() ) +
        ( new EncodedString( new long[] { 7438852534775081983L , - 9079614908099277219L , } ).toString() ) );
    // The progress range is the buffer length over fftSze, truncated.
    this.progressDialog.setRange( 0 , (int) ( (float) buffer.length / fftSze ) );
    // Walks the buffer one frame at a time, with samples interleaved one int per channel. Blocks
    // of fftSze frames do not overlap. A final partial block never fills the arrays, so it is not
    // transformed.
    while ( !done )
    {
      // copy the left input data
      if ( ( channelMode == 0 ) || ( channelMode == 1 ) )
      {
        // Each sample is divided by 2^31, so a value spanning the whole int range lands in [-1,
        // 1). The imaginary slot is zeroed because the input is real.
        leftInputArray[ arrayOffset ] = buffer[ dataOffset ] / ( (float) Integer.MAX_VALUE + 1 );
        leftInputArray[ arrayOffset + 1 ] = 0;
      }

      // copy the right input data
      if ( ( channels > 1 ) && ( ( channelMode == 0 ) || ( channelMode == 2 ) ) )
      {
        // Only the first two channels are used. dataOffset + 1 is read only when there is more
        // than one channel. In left-only mode the right arrays are never filled, and in right-only
        // mode the left ones are not.
        rightInputArray[ arrayOffset ] = buffer[ dataOffset + 1 ] / ( (float) Integer.MAX_VALUE + 1 );
        rightInputArray[ arrayOffset + 1 ] = 0;
      }

      // increase the array offset
      arrayOffset += 2;

      // increase the data offset
      dataOffset += channels;

      // if the arrays are full, perform the algorithm on them
      if ( arrayOffset >= ( 2 * fftSze ) )
      {
        /*
         * Perform the fourier transforms of the left and right input data sets
         */
        AudioTools.fft( leftInputArray , fftSze , -1L );
        AudioTools.fft( rightInputArray , fftSze , -1L );
        segmentCount++;
        this.progressDialog.setProgress( segmentCount );

        // convert to complex data and place into the out put data set
        double real , imaginary;
        // The FFT results are read back from the input arrays, so the transform works in place.
        // Each bin adds 2*|X|/fftSze to a running sum. For a full-scale sine centred on a bin, |X|
        // is fftSze/2, so 2*(8192/2)/8192 = 1.0, which plots as 0 dB.
        for ( i = 0; i < fftSze; i++ )
        {
          // update the left
          if ( ( channelMode == 0 ) || ( channelMode == 1 ) )
          {
            // get the left real and imaginary parts
            real = leftInputArray[ 2 * i ];
            imaginary = leftInputArray[ ( 2 * i ) + 1 ];

            // add the modulus of the left real and imaginary parts
            leftOutputArray[ i ] += 2 * (float) Math.sqrt( real * real + imaginary * imaginary ) / fftSze;
          }

          // update the right components
          if ( ( channels > 1 ) && ( ( channelMode == 0 ) || ( channelMode == 2 ) ) )
          {
            // get the right real and imaginary parts
            real = rightInputArray[ 2 * i ];
            imaginary = rightInputArray[ ( 2 * i ) + 1 ];

            // add the modulus of the right real and imaginary parts
            rightOutputArray[ i ] += 2 * (float) Math.sqrt( real * real + imaginary * imaginary ) / fftSze;
          }
        }

        // reset the array index
        arrayOffset = 0;
      }

      // see if we are done with the buffer
      if ( dataOffset >= buffer.length )
      {
        // we are done with the buffer
        done = true;
      }
    }

    /*
     * End - for each chunk of the buffer, calculate the fft
     */

    /*
     * Normalize the output data
     */
    // dont go past halfway in the data
    double frequencyEnd = sampleRate / 2;

    // set the actual range to be plotted
    frequencyEnd = Math.min( maxFreq , frequencyEnd );

    // normalize the data
    for ( i = 0; i < fftSze; i++ )
    {
      // Turns the sums into averages over all transformed segments, so the level does not grow
      // with segment length.
      leftOutputArray[ i ] /= (float) segmentCount;
      rightOutputArray[ i ] /= (float) segmentCount;
    }
    /*
     * End - normalize the output data
     */

    /*
     * Plot the data
     */
    // plot each value
    int width = rectangle.width;
    int index = 0;
    // One column per pixel. Frequency runs linearly from minFreq to frequencyEnd. With width 400,
    // minFreq 20 and end 6000, column i maps to 20 + 14.95*i Hz.
    for ( i = 0; i < width; i++ )
    {
      // calculate should-be frequency
      double freq = minFreq + ( ( frequencyEnd - minFreq ) * i ) / width;

      // if the frequency is less than the freq required, get the next highest one
      while ( freq > ( (float) ( index + 1 ) * sampleRate / fftSze ) )
      {
        // Bins are sampleRate/fftSze wide, e.g. 44100/8192 ≈ 5.38 Hz. For 100 Hz this stops at
        // index 18, since 19*5.38 ≈ 102.3 is the first upper edge at or above it. freq rises with
        // each column, so index only moves forward.
        index++;
      }

      // make sure we are in bounds
      index = Math.min( index , fftSze - 1 );

      // see if our frequency is above the one specified
      if ( freq > frequencyEnd )
      {
        // freq stays at or below frequencyEnd while minFreq does not exceed it. If minFreq is
        // above it, nothing is drawn.
        break;
      }

      // see if someone cancelled the search
      if ( progressDialog.cancelled )
      {
        // Cancellation is only checked here, while plotting. The reading and FFT phase above runs
        // to the end regardless. A cancelled plot is still disposed and repainted as far as it
        // got.
        break;
      }

      // calculate the left and right dB values
      double left = 20 * Math.log10( leftOutputArray[ index ] );
      // 20*log10 of the averaged amplitude: 1.0 gives 0 dB and 0.001 gives -60 dB.
      double right = 20 * Math.log10( rightOutputArray[ index ] );

      // bound the data to between 0 and -60
      left = Math.min( Math.max( left , -60.0 ) , 0 );
      // A bin that was never filled has amplitude 0, giving -Infinity dB. The clamp turns that
      // into -60 dB, the bottom of the plot.
      right = Math.min( Math.max( right , -60.0 ) , 0 );

      // convert to vertical screen positions and plot
      double zero = 0;
      // Mixed stereo plots the mean of the two dB values. Left mode and mono use the left channel
      // alone. In right mode the left level sits at -60, so the max picks the right one. The level
      // is drawn as a column from the bottom row up to y = level*height/-60: with height 150, 0 dB
      // reaches y 0, -30 dB reaches 75 and -60 dB reaches 150.
      if ( ( channels > 1 ) && ( channelMode == 0 ) )
      {
        zero = Math.max( -60.0 , ( left + right ) / 2 );
      }
      else
      {
        zero = Math.max( -60.0 , left );
        if ( ( channels > 1 ) && ( channelMode == 2 ) )
        {
          zero = Math.max( zero , right );
        }
      }

      // draw the line
      spectrumPanel.bufferGraphics
        .drawLine( i , rectangle.height - 1 , i , (int) ( ( zero * rectangle.height ) / -60.0 ) );

      // update the percentage
      this.progressDialog.setProgress( i );
    }
    /*
     * End - plot the data
     */

    // close the progress monitor
    this.progressDialog.dispose();

    // repaint the dialog
    Runnable doRepaintSpectrumDialog = new RepaintTask4( this );
    // Swing painting is done on the event dispatch thread. The task runs directly when already on
    // it and is queued otherwise.
    if ( SwingUtilities.isEventDispatchThread() )
    {
      doRepaintSpectrumDialog.run();
    }
    else
    {
      SwingUtilities.invokeLater( doRepaintSpectrumDialog );
    }
    // end - repaint the dialog

    // clean up
    this.progressDialog = null;

  }// end of run

  /**
   * Handles the actions of the buttons and the time fields.
   **/
  @Override
  public final void actionPerformed( ActionEvent event )
  {
    // handle the action based on the source
    /*
     * Handle selector button actions
     */
    if ( event.getSource() == mixedChannelButton )
    {
      // reselect the buttons
      mixedChannelButton.setSelected( true );
      leftChannelButton.setSelected( false );
      rightChannelButton.setSelected( false );

      // select the mixed channel mode
      channelMode = 0;

      // return
      return;
    }
    else if ( event.getSource() == leftChannelButton )
    {
      // reselect the buttons
      mixedChannelButton.setSelected( false );
      leftChannelButton.setSelected( true );
      rightChannelButton.setSelected( false );

      // select the left channel mode
      channelMode = 1;

      // return
      return;
    }
    else if ( event.getSource() == rightChannelButton )
    {
      // reselect the buttons
      mixedChannelButton.setSelected( false );
      leftChannelButton.setSelected( false );
      rightChannelButton.setSelected( true );

      // select the right channel mode
      channelMode = 2;

      // return
      return;
    }
    /*
     * End - handle selector button actions
     */

    /*
     * Handle the cancel button action
     */
    else if ( event.getSource() == cancelButton )
    {
      // dispose of the dialog
      this.dispose();

      // dispose of the image resources
      spectrumPanel.buffer = null;
      // The plot image is released only after the dialog is disposed, so a repaint cannot reach a
      // null buffer first.
      spectrumPanel.bufferGraphics = null;
      return;
    }
    /*
     * End - handle the cancel button action
     */

    /*
     * Handle the start button
     */
    else if ( event.getSource() == startButton )
    {
      // create the buffer containing the spectrum plot
      spectrumPanel.createBuffer();

      // see if the buffer was created
      if ( spectrumPanel.buffer == null )
      {
        // If createBuffer leaves no buffer, no plot is started.
        return;
      }

      /*
       * Display the progress monitor dialog--this action runs the algorithm
       */
      // create the progress monitor
      progressDialog = new ProgressDialog( this );

      // position the dialog
      progressDialog.setLocationRelativeTo( this );
      // Modality is set before setVisible, so setVisible(true) below blocks until the progress
      // dialog closes. The return that follows runs only after that.
      progressDialog.setModal( true );

      // set the title appropriately
      progressDialog.setTitle( StringDecoder.decode( new EncodedString( new long[] { 1377334596036151337L , 5754998464931395956L , - 7420323787962936769L , } ).toString() ) +
        ( new EncodedString( new long[] { 7438852534775081983L , - 9079614908099277219L , } ).toString() ) );

      // set the initial message
      progressDialog.setMessage( StringDecoder.decode( new EncodedString( new long[] { 5265946182846195162L , 2335776003069901310L , } ).toString() ) +
          ( new EncodedString( new long[] { 321302792958283853L , - 4361664369522018169L , } ).toString() ) );

      // show the dialog
      progressDialog.setVisible( true );
      // end - show the dialog

      // return
      return;
    }
    /*
     * End - handle the start button
     */

    /*
     * Handle the time change actions
     */
    else if ( event.getSource() == startTime.minutesField )
    {
      // check the minutes
      try
      {
        // Enter in a time field applies the value if it is valid. If it is negative or unparsable,
        // focus silently moves to the next field; the error message comes later from focusLost.
        // The order runs start minutes, seconds, millis, end minutes, seconds, millis, then back
        // to start minutes.
        int value = (int) Float.parseFloat( startTime.minutesField.getText() );
        if ( value < 0 )
        {
          startTime.secondsField.grabFocus();
          return;
        }
        syncStartTime();
      }
      catch ( java.lang.NumberFormatException exception )
      {
        startTime.secondsField.grabFocus();
        return;
      }
      return;
    }
    else if ( event.getSource() == startTime.secondsField )
    {
      // check the seconds
      try
      {
        int value = (int) Float.parseFloat( startTime.secondsField.getText() );
        if ( value < 0 || value > 59 )
        {
          startTime.millisField.grabFocus();
          return;
        }
        syncStartTime();
      }
      catch ( java.lang.NumberFormatException exception )
      {
        startTime.millisField.grabFocus();
        return;
      }
      return;
    }
    else if ( event.getSource() == startTime.millisField )
    {
      // check the milliseconds
      try
      {
        int value = (int) Float.parseFloat( startTime.millisField.getText() );
        if ( value < 0 || value > 999 )
        {
          endTime.minutesField.grabFocus();
          return;
        }
        syncStartTime();
      }
      catch ( java.lang.NumberFormatException exception )
      {
        endTime.minutesField.grabFocus();
        return;
      }
      return;
    }
    else if ( event.getSource() == endTime.minutesField )
    {
      // check the minutes
      try
      {
        int value = (int) Float.parseFloat( endTime.minutesField.getText() );
        if ( value < 0 )
        {
          endTime.secondsField.grabFocus();
          return;
        }
        syncEndTime();
      }
      catch ( java.lang.NumberFormatException exception )
      {
        endTime.secondsField.grabFocus();
        return;
      }
      return;
    }
    else if ( event.getSource() == endTime.secondsField )
    {
      // check the seconds
      try
      {
        int value = (int) Float.parseFloat( endTime.secondsField.getText() );
        if ( value < 0 || value > 59 )
        {
          endTime.millisField.grabFocus();
          return;
        }
        syncEndTime();
      }
      catch ( java.lang.NumberFormatException exception )
      {
        endTime.millisField.grabFocus();
        return;
      }
      return;
    }
    else if ( event.getSource() == endTime.millisField )
    {
      // check the milliseconds
      try
      {
        int value = (int) Float.parseFloat( endTime.millisField.getText() );
        if ( value < 0 || value > 999 )
        {
          startTime.minutesField.grabFocus();
          return;
        }
        syncEndTime();
      }
      catch ( java.lang.NumberFormatException exception )
      {
        startTime.minutesField.grabFocus();
        return;
      }
      return;
    }
    /*
     * End - handle the time change actions
     */
  } // end of actionPerformed

  /**
   * * Implements the FocusListener interface.  Handles focus change events on the
   **   * controls.
   **/
  @Override
  public final void focusGained( FocusEvent event )
  {
  }

  @Override
  public final void focusLost( FocusEvent event )
  {
    // Before judging its own field, each handler silently parses the other two fields of the same
    // panel. If either is out of range or unparsable, it returns without a message. That way only
    // the field actually left triggers an error, and at most one dialog appears.
    if ( event.getSource() == startTime.minutesField )
    {
      // check the minutes
      try
      {
        int value = (int) Float.parseFloat( startTime.secondsField.getText() );
        if ( value < 0 || value > 59 )
        {
          return;
        }
        value = (int) Float.parseFloat( startTime.millisField.getText() );
        if ( value < 0 || value > 999 )
        {
          return;
        }
      }
      catch ( java.lang.NumberFormatException exception )
      {
        return;
      }
      try
      {
        // Text is parsed as a float and truncated, so "1.9" counts as 1 and "-0.5" becomes 0 and
        // is accepted. Minutes have no upper bound.
        int value = (int) Float.parseFloat( startTime.minutesField.getText() );
        if ( value < 0 )
        {
          ViewportState.showMessage(
            this , StringDecoder.decode( new EncodedString( new long[] { 5715840392251090073L , - 4188782950312136082L , 6991228328340791879L , - 1836761058268491977L , 8301585273615369712L , - 8289828452642746119L , 1980890442905066808L , } ).toString() ) +
                new EncodedString( new long[] { 8970396212771646749L , 7430060617092079360L , } ).toString() , StringDecoder.decode( new EncodedString( new long[] { - 8102490193662632132L , - 8284051071418094799L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
          // An invalid entry is reverted to the last accepted start time, and focus is returned to
          // the offending field.
          startTime.setTime( startSeconds );
          startTime.minutesField.grabFocus();
          return;
        }
        syncStartTime();
      }
      catch
        ( java.lang.NumberFormatException exception )
      {
        ViewportState.showMessage(
          this , StringDecoder.decode( new EncodedString( new long[] { 4621516217206464912L , - 3789488051729803675L , - 47934386318585074L , 4585001010767726598L , - 1944513155571396303L , } ).toString() ) , StringDecoder.decode( new EncodedString( new long[] { - 8102490193662632132L , - 8284051071418094799L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
        startTime.setTime( startSeconds );
        startTime.minutesField.grabFocus();
        return;
      }
    }
    else if ( event.getSource() == startTime.secondsField )
    {
      // check the seconds
      try
      {
        int value = (int) Float.parseFloat( startTime.minutesField.getText() );
        if ( value < 0 )
        {
          return;
        }
        value = (int) Float.parseFloat( startTime.millisField.getText() );
        if ( value < 0 || value > 999 )
        {
          return;
        }
      }
      catch ( java.lang.NumberFormatException exception )
      {
        return;
      }
      try
      {
        // Seconds must be 0 to 59.
        int value = (int) Float.parseFloat( startTime.secondsField.getText() );
        if ( value < 0 || value > 59 )
        {
          ViewportState.showMessage(
            this , StringDecoder.decode( new EncodedString( new long[] { - 2891446167834165162L , - 3364215805774049922L , - 2368843235417076167L , 1064910656560537586L , 5994951973578721233L , } ).toString() ) +
                new EncodedString( new long[] { 7002307755091714237L , - 5309958298429288351L , } ).toString() +
                StringDecoder.decode( new EncodedString( new long[] { - 6625432997839335330L , 3217670878470261883L , } ).toString() ) +
                new EncodedString( new long[] { 7641419895921495812L , - 4711479287729956568L , } ).toString() , StringDecoder.decode( new EncodedString( new long[] { - 7444290975036344045L , - 7673050108170682923L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
          startTime.setTime( startSeconds );
          startTime.secondsField.grabFocus();
          return;
        }
        syncStartTime();
      }
      catch
        ( java.lang.NumberFormatException exception )
      {
        ViewportState.showMessage(
          this , StringDecoder.decode( new EncodedString( new long[] { 4621516217206464912L , - 3789488051729803675L , - 47934386318585074L , 4585001010767726598L , - 1944513155571396303L , } ).toString() ) , StringDecoder.decode( new EncodedString( new long[] { - 8102490193662632132L , - 8284051071418094799L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
        startTime.setTime( startSeconds );
        startTime.secondsField.grabFocus();
        return;
      }
    }
    else if ( event.getSource() == startTime.millisField )
    {
      // check the milliseconds
      try
      {
        int value = (int) Float.parseFloat( startTime.minutesField.getText() );
        if ( value < 0 )
        {
          return;
        }
        value = (int) Float.parseFloat( startTime.secondsField.getText() );
        if ( value < 0 || value > 59 )
        {
          return;
        }
      }
      catch ( java.lang.NumberFormatException exception )
      {
        return;
      }
      try
      {
        // Milliseconds must be 0 to 999.
        int value = (int) Float.parseFloat( startTime.millisField.getText() );
        if ( value < 0 || value > 999 )
        {
          ViewportState.showMessage(
            this , StringDecoder.decode( new EncodedString( new long[] { 9191845249254713738L , 6228809604745875635L , 7974273303046324971L , 1907437877086153947L , - 7076282120522434888L , } ).toString() ) +
                new EncodedString( new long[] { - 5254493592831191307L , - 7842766161914656123L , } ).toString() +
                StringDecoder.decode( new EncodedString( new long[] { - 4182074232442321109L , - 2726742254793132000L , } ).toString() ) +
                new EncodedString( new long[] { - 2364235139873820192L , 2617846283054026504L , } ).toString() , StringDecoder.decode( new EncodedString( new long[] { 5208864747020475611L , - 7542774599464620393L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
          startTime.setTime( startSeconds );
          startTime.millisField.grabFocus();
          return;
        }
        syncStartTime();
      }
      catch
        ( java.lang.NumberFormatException exception )
      {
        ViewportState.showMessage(
          this , StringDecoder.decode( new EncodedString( new long[] { 4621516217206464912L , - 3789488051729803675L , - 47934386318585074L , 4585001010767726598L , - 1944513155571396303L , } ).toString() ) , StringDecoder.decode( new EncodedString( new long[] { - 8102490193662632132L , - 8284051071418094799L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
        startTime.setTime( startSeconds );
        startTime.millisField.grabFocus();
        return;
      }
    }
    else if ( event.getSource() == endTime.minutesField )
    {
      // check the minutes
      try
      {
        // Same checks as for the start fields, but reverting from endSeconds and calling
        // syncEndTime.
        int value = (int) Float.parseFloat( endTime.secondsField.getText() );
        if ( value < 0 || value > 59 )
        {
          return;
        }
        value = (int) Float.parseFloat( endTime.millisField.getText() );
        if ( value < 0 || value > 999 )
        {
          return;
        }
      }
      catch ( java.lang.NumberFormatException exception )
      {
        return;
      }
      try
      {
        int value = (int) Float.parseFloat( endTime.minutesField.getText() );
        if ( value < 0 )
        {
          ViewportState.showMessage(
            this , StringDecoder.decode( new EncodedString( new long[] { 5715840392251090073L , - 4188782950312136082L , 6991228328340791879L , - 1836761058268491977L , 8301585273615369712L , - 8289828452642746119L , 1980890442905066808L , } ).toString() ) +
                new EncodedString( new long[] { 8970396212771646749L , 7430060617092079360L , } ).toString() , StringDecoder.decode( new EncodedString( new long[] { - 8102490193662632132L , - 8284051071418094799L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
          endTime.setTime( endSeconds );
          endTime.minutesField.grabFocus();
          return;
        }
        syncEndTime();
      }
      catch
        ( java.lang.NumberFormatException exception )
      {
        ViewportState.showMessage(
          this , StringDecoder.decode( new EncodedString( new long[] { 4621516217206464912L , - 3789488051729803675L , - 47934386318585074L , 4585001010767726598L , - 1944513155571396303L , } ).toString() ) , StringDecoder.decode( new EncodedString( new long[] { - 8102490193662632132L , - 8284051071418094799L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
        endTime.setTime( endSeconds );
        endTime.minutesField.grabFocus();
        return;
      }
    }
    else if ( event.getSource() == endTime.secondsField )
    {
      // check the seconds
      try
      {
        int value = (int) Float.parseFloat( endTime.minutesField.getText() );
        if ( value < 0 )
        {
          return;
        }
        value = (int) Float.parseFloat( endTime.millisField.getText() );
        if ( value < 0 || value > 999 )
        {
          return;
        }
      }
      catch ( java.lang.NumberFormatException exception )
      {
        return;
      }
      try
      {
        int value = (int) Float.parseFloat( endTime.secondsField.getText() );
        if ( value < 0 || value > 59 )
        {
          ViewportState.showMessage(
            this , StringDecoder.decode( new EncodedString( new long[] { - 2891446167834165162L , - 3364215805774049922L , - 2368843235417076167L , 1064910656560537586L , 5994951973578721233L , } ).toString() ) +
                new EncodedString( new long[] { 7002307755091714237L , - 5309958298429288351L , } ).toString() +
                StringDecoder.decode( new EncodedString( new long[] { - 6625432997839335330L , 3217670878470261883L , } ).toString() ) +
                new EncodedString( new long[] { 7641419895921495812L , - 4711479287729956568L , } ).toString() , StringDecoder.decode( new EncodedString( new long[] { - 7444290975036344045L , - 7673050108170682923L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
          endTime.setTime( endSeconds );
          endTime.secondsField.grabFocus();
          return;
        }
        syncEndTime();
      }
      catch
        ( java.lang.NumberFormatException exception )
      {
        ViewportState.showMessage(
          this , StringDecoder.decode( new EncodedString( new long[] { 4621516217206464912L , - 3789488051729803675L , - 47934386318585074L , 4585001010767726598L , - 1944513155571396303L , } ).toString() ) , StringDecoder.decode( new EncodedString( new long[] { - 8102490193662632132L , - 8284051071418094799L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
        endTime.setTime( endSeconds );
        endTime.secondsField.grabFocus();
        return;
      }
    }
    else if ( event.getSource() == endTime.millisField )
    {
      // check the milliseconds
      try
      {
        int value = (int) Float.parseFloat( endTime.minutesField.getText() );
        if ( value < 0 )
        {
          return;
        }
        value = (int) Float.parseFloat( endTime.secondsField.getText() );
        if ( value < 0 || value > 59 )
        {
          return;
        }
      }
      catch ( java.lang.NumberFormatException exception )
      {
        return;
      }
      try
      {
        int value = (int) Float.parseFloat( endTime.millisField.getText() );
        if ( value < 0 || value > 999 )
        {
          ViewportState.showMessage(
            this , StringDecoder.decode( new EncodedString( new long[] { 9191845249254713738L , 6228809604745875635L , 7974273303046324971L , 1907437877086153947L , - 7076282120522434888L , } ).toString() ) +
                new EncodedString( new long[] { - 5254493592831191307L , - 7842766161914656123L , } ).toString() +
                StringDecoder.decode( new EncodedString( new long[] { - 4182074232442321109L , - 2726742254793132000L , } ).toString() ) +
                new EncodedString( new long[] { - 2364235139873820192L , 2617846283054026504L , } ).toString() , StringDecoder.decode( new EncodedString( new long[] { 5208864747020475611L , - 7542774599464620393L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
          endTime.setTime( endSeconds );
          endTime.millisField.grabFocus();
          return;
        }
        syncEndTime();
      }
      catch
        ( java.lang.NumberFormatException exception )
      {
        ViewportState.showMessage(
          this , StringDecoder.decode( new EncodedString( new long[] { 4621516217206464912L , - 3789488051729803675L , - 47934386318585074L , 4585001010767726598L , - 1944513155571396303L , } ).toString() ) , StringDecoder.decode( new EncodedString( new long[] { - 8102490193662632132L , - 8284051071418094799L , } ).toString() ) , JOptionPane.ERROR_MESSAGE );
        endTime.setTime( endSeconds );
        endTime.millisField.grabFocus();
        return;
      }
    }
  } // end of focusLost
  /**
   * * Implements the ChangeListener interface. This handles state changes to the
   **   * frequency spinners.
   **/
  @Override
  public final void stateChanged( ChangeEvent event )
  {
    if ( event.getSource() == minFreqSpinner )
    {
      // If the spinner itself holds focus, focus is handed to its text field so typing goes to the
      // editor.
      if ( minFreqSpinner.hasFocus() )
      {
        ( (JSpinner.DefaultEditor) minFreqSpinner.getEditor() ).getTextField().grabFocus();
      }
      // The casts to Integer hold because both models were built from int values.
      minFreq = ( (Integer) minFreqSpinner.getValue() ).intValue();
      maxFreq = ( (Integer) maxFreqSpinner.getValue() ).intValue();
      // Keeps the minimum at least 1 Hz below the maximum by raising the maximum, e.g. min 6000
      // with max 6000 gives max 6001. If that passes half the sample rate, the maximum is pinned
      // there and the minimum set 1 Hz below. setValue on the other spinner re-enters this method;
      // with the pair already 1 Hz apart, the nested call changes nothing.
      if ( minFreq > ( maxFreq - 1 ) )
      {
        maxFreq = ( minFreq + 1 );
        if ( maxFreq > ( sourceObj.getAudioFormat().getSampleRate() / 2 ) )
        {
          maxFreq = ( sourceObj.getAudioFormat().getSampleRate() / 2 );
          minFreq = ( maxFreq - 1 );
          minFreqSpinner.setValue( (int) minFreq );
        }
        maxFreqSpinner.setValue( (int) maxFreq );
      }
    }
    else if ( event.getSource() == maxFreqSpinner )
    {
      if ( maxFreqSpinner.hasFocus() )
      {
        ( (JSpinner.DefaultEditor) maxFreqSpinner.getEditor() ).getTextField().grabFocus();
      }
      minFreq = ( (Integer) minFreqSpinner.getValue() ).intValue();
      maxFreq = ( (Integer) maxFreqSpinner.getValue() ).intValue();
      // Mirror of the rule above: lowering the maximum to or below the minimum pulls the minimum
      // to max - 1. The minimum is floored at 0, with the maximum then at 1.
      if ( minFreq > ( maxFreq - 1 ) )
      {
        minFreq = ( maxFreq - 1 );
        if ( minFreq < 0 )
        {
          minFreq = 0;
          maxFreq = 1;
          maxFreqSpinner.setValue( (int) maxFreq );
        }
        minFreqSpinner.setValue( (int) minFreq );
      }
    }
  }

  /**
   * Synchronize the start time with the other components in the
   * dialog.
   */
  private void syncStartTime()
  {
    // update the start time
    startSeconds = sourceObj.getStartTime() + startTime.getTime();
    // startSeconds is absolute, offset by the source's start time. The field shows the time
    // relative to that start and is rewritten from the stored value.
    startTime.setTime( startSeconds - sourceObj.getStartTime() );

    // check for bounds
    if ( startSeconds + 0.1 > endSeconds )
    {
      // Keeps the segment at least 0.1 s long by moving the end, e.g. start 3.0 with end 2.0 moves
      // the end to 3.1.
      endSeconds = startSeconds + 0.1;
      endTime.setTime( endSeconds - sourceObj.getStartTime() );
    }
    if ( startSeconds + 5.0 < endSeconds )
    {
      // Keeps the segment at most 5 s long by moving the end, e.g. start 1.0 with end 8.0 moves
      // the end to 6.0.
      endSeconds = ( startSeconds + 5.0 );
      endTime.setTime( endSeconds - sourceObj.getStartTime() );
    }
  }

  /**
   * Synchronize the end time with the other components in the
   * dialog.
   */
  private void syncEndTime()
  {
    // update the end time
    endSeconds = sourceObj.getStartTime() + endTime.getTime();
    // Same relative-to-absolute conversion as syncStartTime, but here the start moves to keep the
    // length between 0.1 and 5 s.
    endTime.setTime( endSeconds - sourceObj.getStartTime() );
    // check for bounds
    if ( ( endSeconds - 0.1 ) < startSeconds )
    {
      startSeconds = Math.max( endSeconds - 0.1 , 0 );
      if ( startSeconds < 0 )
      {
        startSeconds = 0;
        endSeconds = 0.1;
        endTime.setTime( endSeconds - sourceObj.getStartTime() );
      }
      startTime.setTime( startSeconds - sourceObj.getStartTime() );
    }
    if ( ( endSeconds - 5.0 ) > startSeconds )
    {
      startSeconds = Math.max( endSeconds - 5.0 , 0 );
      if ( startSeconds < 0 )
      {
        startSeconds = 0;
        endSeconds = 5.0;
        endTime.setTime( endSeconds - sourceObj.getStartTime() );
      }
      startTime.setTime( startSeconds - sourceObj.getStartTime() );
    }
  }

  /**
   * * Implements the ComponentListener interface.
   **/
  @Override
  public final void componentHidden( ComponentEvent event )
  {
  }

  @Override
  public final void componentMoved( ComponentEvent event )
  {
  }

  @Override
  public final void componentResized( ComponentEvent event )
  {
    // Resizing only sets a flag. The replot waits for mouseReleased so a drag does not start a
    // plot for every step.
    pendingResize = true;
  } // end of componentResized

  @Override
  public final void componentShown( ComponentEvent event )
  {
    // The first showing plots at the current size, so any resize already recorded is cleared.
    pendingResize = false;

    // if a plot is already in progress, do not continue
    if ( this.progressDialog != null )
    {
      // A non-null progressDialog marks a plot in progress. run sets it back to null when it
      // finishes, which allows the next plot to start.
      return;
    }

    // create the buffer containing the spectrum plot
    spectrumPanel.createBuffer();

    // see if the buffer was created
    if ( spectrumPanel.buffer == null )
    {
      return;
    }

    /*
     * Display the progress monitor dialog--this action runs the algorithm
     */
    // create the progress monitor
    progressDialog = new ProgressDialog( this );
    // position the dialog
    progressDialog.setLocationRelativeTo( this );
    progressDialog.setModal( true );

    // set the title appropriately
    progressDialog.setTitle( StringDecoder.decode( new EncodedString( new long[] { 2093172451210607943L , - 7468814508533039429L , - 8660733673102362508L , } ).toString() ) +
        ( new EncodedString( new long[] { 3641192182555067857L , - 827693726014931486L , } ).toString() ) );

    // set the initial message
    progressDialog.setMessage( StringDecoder.decode( new EncodedString( new long[] { 3373979669057643595L , 4454380110502913873L , } ).toString() ) +
        ( new EncodedString( new long[] { 321302792958283853L , - 4361664369522018169L , } ).toString() ) );

    // show the dialog
    progressDialog.setVisible( true );
    // end - show the dialog

  } // end of componentShown

  /**
   * * Implements the MouseListener interface. Replots the spectrum when the
   **   * mouse is released after the dialog was resized.
   **/
  @Override
  public final void mouseClicked( MouseEvent event )
  {
  }

  @Override
  public final void mouseEntered( MouseEvent event )
  {
  }

  @Override
  public final void mouseExited( MouseEvent event )
  {
  }

  @Override
  public final void mousePressed( MouseEvent event )
  {
  }

  @Override
  public final void mouseReleased( MouseEvent event )
  {
    // if no resize was required, do not continue
    if ( !pendingResize )
    {
      // Replots at most once per resize, and only when a resize has been recorded.
      return;
    }

    // clear the resize flag
    pendingResize = false;

    // if a plot is already in progress, do not continue
    if ( this.progressDialog != null )
    {
      return;
    }

    // create the buffer containing the spectrum plot
    spectrumPanel.createBuffer();

    // see if the buffer was created
    if ( spectrumPanel.buffer == null )
    {
      return;
    }

    /*
     * Display the progress monitor dialog--this action runs the algorithm
     */
    // create the progress monitor
    progressDialog = new ProgressDialog( this );
    // position the dialog
    progressDialog.setLocationRelativeTo( this );
    progressDialog.setModal( true );

    // set the title appropriately
    progressDialog.setTitle( StringDecoder.decode( new EncodedString( new long[] { 2093172451210607943L , - 7468814508533039429L , - 8660733673102362508L , } ).toString() ) +
        ( new EncodedString( new long[] { 3641192182555067857L , - 827693726014931486L , } ).toString() ) );

    // set the initial message
    progressDialog.setMessage( StringDecoder.decode( new EncodedString( new long[] { 3373979669057643595L , 4454380110502913873L , } ).toString() ) +
        ( new EncodedString( new long[] { 321302792958283853L , - 4361664369522018169L , } ).toString() ) );

    // show the dialog
    progressDialog.setVisible( true );
    // end - show the dialog

  } // end of mouseReleased

} // end of SpectrumDialog definition
