package unnamed;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

//The registry of the open wave, loop and MIDI files, the most recently selected first. Each entry is a ProjectFile,
//found by its working (source) file.

public final class FileStore {

    public static FileConverter frame;   //the main window, which opens and relinks the files
    public static Vector projects;   //the open files
    public static Vector tempFiles;   //files to delete at exit
    public static Vector converters;   //the generator plug-ins
    public static int level;   //the history id of the next file (ids below 2 are the session's)

    private static final Hashtable views = new Hashtable();   //the clip that shows each file, by path


    public static ProjectFile get( int i ) { return ( ProjectFile ) projects.get( i ); }


    //Index of the entry working on the file, -1 if none.

    public static int indexOf( File f ) {
        for ( int i = 0; i < projects.size(); i++ ) {
            if ( get( i ).sourceFile.getPath().equals( f.getPath() ) ) return i;
        }
        return -1;
    }


    public static boolean contains( File f ) { return indexOf( f ) >= 0; }


    //Adds an entry working on the file work. A file opened as new (untitled) has no outgoing file yet.
    //Whether it opens in its editor (open) and its length are not kept here.

    public static void add( File work, File preview, Vector effects, float volume, float pan, EnvelopeCurve volumeCurve, EnvelopeCurve panCurve,
            boolean open, double duration, boolean untitled, String label, TagTable options, Vector markers ) {
        ProjectFile pf = new ProjectFile();
        pf.sourceFile = work;
        pf.targetFile = untitled ? null : work;
        pf.backupFile = preview;
        pf.items = effects;
        pf.speed = volume;
        pf.tempo = pan;
        pf.firstSettings = volumeCurve;
        pf.secondSettings = panCurve;
        pf.label = label;
        if ( options != null ) pf.options = options;
        pf.entries = markers;
        pf.index = level++;   //each file has its own undo history
        projects.add( 0, pf );
    }


    //Drops the entry working on the file.

    public static void remove( File f ) {
        int i = indexOf( f );
        if ( i >= 0 ) projects.remove( i );
        views.remove( f.getPath() );
    }


    //Deletes a working file; one that cannot be deleted now is deleted at exit.

    public static void deleteFile( File f ) {
        if ( f.exists() && !f.delete() ) tempFiles.add( f );
    }


    //Binds the clip that now shows the file.

    public static void register( File f, Object clip ) { views.put( f.getPath(), clip ); }


    //Makes the entry of the file the current (first) one.

    public static void select( File f ) {
        int i = indexOf( f );
        if ( i > 0 ) projects.add( 0, projects.remove( i ) );
    }
}
