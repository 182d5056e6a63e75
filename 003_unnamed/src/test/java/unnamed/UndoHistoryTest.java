package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class UndoHistoryTest {
    @Test
    void undoItemGivesThePushedTempoBack() {
        AudioTools.historyEntries.clear(); // the tests before may leave entries
        JMenuItem undoItem = new JMenuItem();
        AudioTools.register(undoItem);
        ClockSettings tempo = new ClockSettings();
        AudioTools.pushHistory(new Object[]{tempo}, "Undo Tempo", 0);
        tempo.setBeats(3);
        tempo.setBeatDuration(500000);
        assertEquals("Undo Tempo", undoItem.getText());
        assertTrue(undoItem.isEnabled());

        undoItem.doClick();

        assertTrue(tempo.sameAs(new ClockSettings()));
        assertTrue(AudioTools.historyEntries.isEmpty());
        assertEquals("Undo", undoItem.getText());
        assertFalse(undoItem.isEnabled());
    }
}
