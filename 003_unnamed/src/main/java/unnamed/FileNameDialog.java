/*
 * Dialog that lets the user type or browse for a file path and then confirm or cancel. The
 * constructor uses GridBagLayout to place three panels: the label, path field and browse button on
 * the left, the OK button at top right, and the cancel button over a stretching filler at bottom
 * right. actionPerformed handles all three buttons, telling them apart by event source. OK and
 * cancel record the choice in the public confirmed flag and dispose the window. Browse opens a
 * save-style JFileChooser limited to the given filters, and the result stays in the public
 * pathField text and confirmed flag.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

public final class FileNameDialog extends JDialog implements ActionListener {

    /**
     * Public so the chosen path can be read after closing; starts as defaultPath and is
     * overwritten by an approved browse.
     */
    public JTextField pathField;
    public JButton browseButton;
    private JButton okButton, cancelButton;
    /**
     * True only after OK is pressed while the path field is editable; the cancel button and its
     * bound key stroke set it false, and it starts false.
     */
    public boolean confirmed;
    /**
     * Initial field text, and also the file the chooser preselects and tests filters against, even
     * after the user edits the field.
     */
    private String defaultPath;
    /**
     * Elements are cast to FileFilter on use; null or empty stops the browse button from opening a
     * chooser.
     */
    private Vector filters;


    public FileNameDialog( String path, Vector filterList ) {
        this.setTitle( StringDecoder.decode( new EncodedString( new long[]{ 5377344061538620194L, 4793502612878166275L, 5623268076374470533L } ).toString() ) );

        // Closing the window disposes it without touching confirmed, so it stays false just as on
        // cancel.
        this.setDefaultCloseOperation( DISPOSE_ON_CLOSE );

        // Bound to a key stroke on the cancel button further down, so that key cancels the dialog
        // from anywhere in the window.
        CancelAction6 escapeListener = new CancelAction6( this );

        this.defaultPath = path;
        this.confirmed = false;

        JLabel temp;

        GridBagLayout lo = new GridBagLayout();
        GridBagConstraints co = new GridBagConstraints();

        this.getContentPane().setLayout( lo );

        JPanel row1 = new JPanel();
        GridBagLayout lo1 = new GridBagLayout();
        GridBagConstraints co1 = new GridBagConstraints();

        row1.setLayout( lo1 );

        temp = new JLabel( StringDecoder.decode( new EncodedString( new long[]{ -8790227895852351516L, 2381955737944707948L } ).toString() ) + new EncodedString( new long[]{ -8029159826497603459L, -4613824276023124979L } ).toString() );
        co1.gridx = 0;
        co1.gridy = 0;
        co1.weightx = 0.0;
        co1.weighty = 1.0;
        co1.anchor = GridBagConstraints.NORTHWEST;
        co1.fill = GridBagConstraints.HORIZONTAL;
        // GridBagLayout keeps its own copy of the constraints, so co1 can be changed and reused
        // for the next component.
        lo1.setConstraints( temp, co1 );
        row1.add( temp );

        this.pathField = new JTextField( this.defaultPath );
        this.pathField.setToolTipText( StringDecoder.decode( new EncodedString( new long[]{ 7911226428495769614L, 6992688956001068160L, 4281397952825268555L, -2329819165208219602L } ).toString() ) );
        this.pathField.setColumns( 30 );
        co1.gridx = 1;
        co1.weightx = 1.0;
        // Set after the label is registered, so only the field and the browse button get the
        // 5-pixel left gap.
        co1.insets.left = 5;
        lo1.setConstraints( this.pathField, co1 );
        row1.add( this.pathField );

        this.browseButton = new JButton( StringDecoder.decode( new EncodedString( new long[]{ -3985432512589398547L, -7073946467004605254L } ).toString() ) );
        this.browseButton.addActionListener( this );
        this.browseButton.setToolTipText( StringDecoder.decode( new EncodedString( new long[]{ -5335797874565188923L, -7273748302413564998L, 5847189064497486829L, 1234515913343123012L, -5010867095468943005L, 7517311049464614011L } ).toString() ) );
        co1.gridx = 2;
        co1.weightx = 0.0;
        lo1.setConstraints( this.browseButton, co1 );
        row1.add( this.browseButton );

        co.gridx = 0;
        co.gridy = 0;
        co.weightx = 1.0;
        co.weighty = 0.0;
        co.anchor = GridBagConstraints.NORTHWEST;
        co.fill = GridBagConstraints.HORIZONTAL;
        // These outer insets build up across panels: row1 gets top and left 5, row3 adds right 5,
        // and row4 adds bottom 5 on top of those.
        co.insets.top = 5;
        co.insets.left = 5;
        lo.setConstraints( row1, co );
        this.getContentPane().add( row1 );

        JPanel row3 = new JPanel();
        GridBagLayout lo3 = new GridBagLayout();
        GridBagConstraints co3 = new GridBagConstraints();

        row3.setLayout( lo3 );

        this.okButton = new JButton( StringDecoder.decode( new EncodedString( new long[]{ 9013829426426585478L, 3599955450269755187L } ).toString() ) );
        this.okButton.addActionListener( this );
        co3.gridx = 0;
        co3.gridy = 0;
        co3.weightx = 1.0;
        co3.weighty = 1.0;
        co3.fill = GridBagConstraints.HORIZONTAL;
        co3.anchor = GridBagConstraints.NORTHWEST;
        lo3.setConstraints( this.okButton, co3 );
        row3.add( this.okButton );

        co.gridx = 1;
        co.weightx = 0.0;
        co.anchor = GridBagConstraints.NORTHWEST;
        co.fill = GridBagConstraints.HORIZONTAL;
        co.insets.right = 5;
        lo.setConstraints( row3, co );
        this.getContentPane().add( row3 );

        JPanel row4 = new JPanel();
        GridBagLayout lo4 = new GridBagLayout();
        GridBagConstraints co4 = new GridBagConstraints();

        row4.setLayout( lo4 );

        this.cancelButton = new JButton( StringDecoder.decode( new EncodedString( new long[]{ -5566449199735442870L, 4445797787128679166L } ).toString() ) );
        this.cancelButton.addActionListener( this );
        // The key string put in the window-wide input map must match the one mapped to
        // escapeListener in the action map, or the key stroke does nothing.
        this.cancelButton.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( new EncodedString( new long[]{ 1048532068799192472L, -3205289533858023000L } ).toString() ), new EncodedString( new long[]{ -7379554955842395126L, 2849079487150370177L, 7145863461696741102L } ).toString() );
        this.cancelButton.getActionMap().put( new EncodedString( new long[]{ -7379554955842395126L, 2849079487150370177L, 7145863461696741102L } ).toString(), escapeListener );
        co4.gridx = 0;
        co4.gridy = 0;
        co4.weightx = 1.0;
        co4.weighty = 0.0;
        co4.fill = GridBagConstraints.HORIZONTAL;
        co4.anchor = GridBagConstraints.NORTHWEST;
        lo4.setConstraints( this.cancelButton, co4 );
        row4.add( this.cancelButton );

        JPanel row5 = new JPanel();
        // An empty panel under the cancel button takes the spare height, keeping the button at the
        // top of its panel.
        co4.gridy = 1;
        co4.weighty = 1.0;
        lo4.setConstraints( row5, co4 );
        row4.add( row5 );

        co.gridy = 1;
        co.weighty = 1.0;
        co.insets.bottom = 5;
        // row4 sits below the OK panel in column 1 and fills both ways, taking the dialog's extra
        // height.
        co.fill = GridBagConstraints.BOTH;
        lo.setConstraints( row4, co );
        this.getContentPane().add( row4 );

        this.filters = filterList;

        this.pack();
    }


    @Override
    public final void actionPerformed( ActionEvent e ) {
        if ( e.getSource() == this.okButton ) {
            // With a read-only path field, OK just closes the dialog and leaves confirmed
            // unchanged.
            if ( !this.pathField.isEditable() ) this.dispose();
            else {
                this.confirmed = true;
                this.dispose();
            }
        }
        else if ( e.getSource() == this.cancelButton ) {
            this.confirmed = false;
            this.dispose();
        }
        else if ( e.getSource() == this.browseButton ) {
            JFileChooser fc = new JFileChooser();

            // Accept-all is dropped while the matching filters are added and turned back on
            // afterwards, so it is listed after them.
            fc.setAcceptAllFileFilterUsed( false );

            if ( this.filters != null && this.filters.size() > 0 ) {   //populate the file chooser with filters from the given list, if there are any
                int x;

                // Only filters whose accept() is true for the default path are offered; with two
                // filters where only the second accepts that file, the chooser lists just that one
                // plus accept-all.
                for ( x = 0; x < this.filters.size(); x++ ) if ( (( FileFilter )this.filters.get( x )).accept( new File( this.defaultPath ) ) ) fc.addChoosableFileFilter( ( FileFilter )this.filters.get( x ) );
            }
            else {
                // With no filters the chooser never opens: a message goes to standard output and
                // the field keeps its text.
                String msg = new EncodedString( new long[]{ -9221373111276882818L, -5172018505639225291L, -2321574022657978097L, -1611322875917680046L, -6658952747076303191L, -9006281629649576588L, -8738574277350861136L, -6755790954451793819L, 3147962755605861170L } ).toString();
                System.out.println( msg );
                return;
            }

            fc.setAcceptAllFileFilterUsed( true );
            fc.setSelectedFile( new File( this.defaultPath ) );

            // Blocks until the chooser closes; only APPROVE_OPTION changes the field, so
            // cancelling the chooser keeps the old text.
            int retVal = fc.showSaveDialog( this );

            if ( retVal == JFileChooser.APPROVE_OPTION ) {
                File file = fc.getSelectedFile();

                // Only sets the text; the dialog is not confirmed until OK is pressed.
                this.pathField.setText( file.getPath() );
            }
        }
    }
}
