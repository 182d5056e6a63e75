package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Vector;

//This class represents an open file. In addition to the file itself, it keeps track of the outgoing file, a backup
//file, whether it has unsaved changes, its index, its items and entries, its speed settings, its label, its
//preferences, and which of the 16 MIDI channels are enabled.

public final class ProjectFile {

    public File sourceFile, targetFile, backupFile;
    public boolean dirty, enabled;
    public int index;
    public Vector items;
    public float speed, tempo;
    public EnvelopeCurve firstSettings, secondSettings;
    public Vector entries;
    private boolean[] channelMask;
    public String label;
    public TagTable options;


    public ProjectFile() {
        this.sourceFile = null;   //start with no source file
        this.targetFile = null;   //start with no outgoing file
        this.backupFile = null;   //start with no backup file
        this.dirty = false;   //start clean
        this.enabled = false;
        this.index = 0;   //start at the top of the list
        this.items = null;
        this.speed = 0;   //start with no desired speed
        this.tempo = 0;   //start with no desired tempo
        this.firstSettings = null;
        this.secondSettings = null;

        // Every channel starts enabled.
        this.channelMask = new boolean[16];   //there is a 16-channel maximum in MIDI

        for ( int c = 0; c < 16; c++ ) this.channelMask[c] = true;

        this.entries = null;
        this.label = null;
        this.options = new TagTable();
    }


    //Accessor to see if the file has changed since our last save.

    public final boolean isDirty() { return this.dirty; }


    //Accessor to see the index.

    public final int getIndex() { return this.index; }


    //Accessor to see if a channel is enabled.

    public final boolean isChannelEnabled( int idx ) {
        // An out-of-range index prints a message and reads as disabled rather than throwing.
        if ( idx >= 0 && idx < 16 ) return this.channelMask[idx];
        else {
            String msg = new EncodedString( new long[]{ -1250336385559609920L, -3497524130827597604L, 291318724549193305L, 2546499408204927551L, 5416643896520501688L, -6637438786112912443L, -6304752431911451378L, -1352910343935194905L, 2480588482425756615L } ).toString();
            System.out.println( msg );
            return false;
        }
    }


    //Mutator to omit and include a channel.

    public final void setChannelEnabled( int idx, boolean enable ) {
        // An out-of-range index prints a message and changes nothing.
        if ( idx >= 0 && idx < 16 ) this.channelMask[idx] = enable;
        else {
            String msg = new EncodedString( new long[]{ -8221103980656532259L, 6388024889169902714L, -7909777113608451894L, 6558552357161725123L, -7830476310029331559L, -4974486429663495639L, -4003757923580057520L, 1893187657392573226L, 5488237030407885987L } ).toString();
            System.out.println( msg );
        }
    }


    //Determine whether the file needs no saving: true if it has no target file or the target is the source file and
    //the file is clean; false otherwise.

    public final boolean isSameFile() {
        // true means nothing needs writing. sourceFile must be non-null whenever targetFile is
        // set, since both paths are compared.
        if ( this.targetFile == null ) {   //no outgoing file
            if ( !this.dirty ) {   //nothing changed
                return true;
            }
            else return false;
        }
        else if ( this.sourceFile.getPath().equals( this.targetFile.getPath() ) ) {   //the outgoing file is the source file
            if ( !this.dirty ) {   //nothing changed
                return true;
            }
            else return false;
        }
        else return this.sourceFile.getPath().equals( this.targetFile.getPath() );
    }


    //This method will attempt to quick-save outgoing files. It will return true if the save was successful or not needed,
    // and false if a problem occurred.

    public final boolean saveTo( boolean overwrite ) {
        // Covers both no target with a clean file and a target equal to the source with a clean
        // file.
        if ( this.isSameFile() ) return true;  //abort if the file doesn't need saved
        else if ( this.targetFile == null ) {   //display an error message if no output file has been set
            String msg = new EncodedString( new long[]{ 1734211655264652604L, 6876653261294285320L, 4838711125072474743L, 7229063359497018947L, -9086915711161815248L, 9043525765554285319L, 439934913739607961L, 4843472539342212019L } ).toString();
            System.out.println( msg );
            return false;
        }

        // The paths match but the file is dirty; nothing is copied, yet it is marked clean.
        if ( this.sourceFile.getPath().equals( this.targetFile.getPath() ) ) { this.dirty = false; return true; }   //the outgoing file is the source file, nothing to copy
        // FileOutputStream truncates the target first, then bytes from position 0 to the source
        // size are copied in.
        try ( FileInputStream fromFile = new FileInputStream( this.sourceFile ); FileOutputStream toFile = new FileOutputStream( this.targetFile ); FileChannel from = fromFile.getChannel(); FileChannel to = toFile.getChannel() ) { to.transferFrom( from, 0, from.size() ); }   //copy the source file to the outgoing file
        catch ( IOException ex ) {
            String msg = new EncodedString( new long[]{ 2686312916264214343L, -1881536663797003855L, 9049890687363510117L, 2372158722972270523L, 4996817947591267609L, 5624143521643285226L, 858280490794204377L } ).toString() + ex;
            System.out.println( msg );
            return false;
        }

        // sourceFile moves to the target before the delete, so a failed delete only prints a
        // message, the old file stays on disk and true is still returned.
        if ( overwrite ) {  //switch to the out file and delete the original
            File tempFile = this.sourceFile;  //save the file...

            this.sourceFile = new File( this.targetFile.getPath() );   //convert the new one to a File...

            if ( !tempFile.delete() ) {   //delete the original
                String msg = new EncodedString( new long[]{ 975792788534207400L, 4051535769320210441L, -7978330726143340218L, 5152855606644344511L, -7243065501040605965L, 6377950135532470572L, 6372357380137635786L, -4347346247970979838L } ).toString();
                System.out.println( msg );
            }
        }

        this.dirty = false;   //reset the dirty flag

        return true;
    }


    //This method will attempt to save outgoing files under a different name. It will return true if the save was
    //successful or not needed, and false if a problem occurred.

    public final boolean saveAs( File file ) {
        boolean save;
        // Set before saving; if the save fails, targetFile stays pointing at file.
        this.targetFile = file;   //set the output file member
        // overwrite is false, so the current source file is kept on disk.
        save = this.saveTo( false );   //save to it
        if ( !save ) return false;   //keep the current source file and state

        // Both now point at file, so a later isSameFile compares equal paths and returns true
        // until dirty is set again.
        this.targetFile = file;   //set the target file member
        this.sourceFile = file;   //set the source file member

        this.dirty = false;   //it's no longer dirty

        return save;
    }
}
