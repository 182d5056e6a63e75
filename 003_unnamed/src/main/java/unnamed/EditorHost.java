package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;

import javax.sound.midi.MidiEvent;
import javax.swing.JPanel;

/**
 * The piano roll of the MIDI editor: 128 key rows, the notes of the MIDI file and the time selection.
 */
public final class EditorHost extends JPanel {
    public MidiTrackEditor midiFile;
    public int selectionStart;
    public int selectionEnd;
    public boolean selecting;
    public DragState dragState;
    public Refreshable changeTracker;
    public boolean smoothScroll;
    public boolean disposed;
    private PropertyHolder licence;

    public EditorHost(PlayheadPanel playhead, PropertyHolder licence, Refreshable changeTracker) {
        this.licence = licence;
        this.changeTracker = changeTracker;
        setBackground(Color.white);
    }

    /** The licence tier set by the licence check; the demo limits hold below tier 5. */
    public final boolean isRegistered() {
        return licence.getIndex() >= 5;
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        Rectangle clip = g.getClipBounds();
        double gap = Settings.noteScale.pixelsPerNote;

        // black keys are shaded
        g.setColor(new Color(235, 235, 235));
        for (int row = 0; row < 128; row++) {
            if (((0x54A >> ((127 - row) % 12)) & 1) != 0) {
                g.fillRect(clip.x, (int) (row * gap), clip.width, (int) gap);
            }
        }

        if (selectionStart != selectionEnd) {
            g.setColor(new Color(200, 210, 255));
            g.fillRect(Math.min(selectionStart, selectionEnd), clip.y, Math.abs(selectionEnd - selectionStart), clip.height);
        }

        if (midiFile != null && midiFile.getSequence() != null) {
            midiFile.paint(g, 0.0, (clip.x + clip.width) / Settings.sequenceScale.pixelsPerSecond, clip, 0, 0);
        }

        if (dragState != null) {
            g.setColor(Color.red);
            g.drawOval(dragState.x - 5, (int) ((int) (dragState.y / gap) * gap), 10, 8);
        }
    }

    /** Shows the file again after a change. */
    public final void refresh() {
        revalidate();
        repaint();
    }

    public final void updateSelection(int oldStart, int oldEnd, int newEnd) {
        repaint(Math.min(oldEnd, newEnd) - 1, 0, Math.abs(newEnd - oldEnd) + 2, getHeight());
    }

    public final void clearSelection(int start, int end) {
        repaint(Math.min(start, end) - 1, 0, Math.abs(end - start) + 2, getHeight());
    }

    /** Adds the event to the track, selects it and shows it. */
    public final void addEvent(MidiEvent event, int trackIndex) {
        midiFile.addEvent(event, trackIndex);
        changeTracker.refresh();
        refresh();
    }

    /** Closes the MIDI file shown, when the program ends; false if it cannot be closed. */
    public final boolean close() {
        try {
            if (midiFile != null) midiFile.close();
            return true;
        } catch (IOException e) {
            System.out.println(new EncodedString(new long[]{1059024520583862091L, 6257959641725625311L, -3530908558592096093L, -1902144746682516602L, -4562134473104207276L, 4467152810119975693L}).toString() + e);
            return false;
        }
    }
}
