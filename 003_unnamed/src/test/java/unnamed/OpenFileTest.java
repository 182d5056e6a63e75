package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenFileTest {
    @TempDir
    File dir;

    @Test
    void infoTagWrittenIntoWaveIsReadBack() throws Exception {
        File wave = new File(dir, "tagged.wav");
        try (ChunkReader out = new ChunkReader(wave.getPath(), "rw", true)) {
            out.writeBytes("RIFF");
            out.writeUInt32LE(0);
            out.writeBytes("WAVEfmt ");
            out.writeUInt32LE(16);
            out.writeUInt16LE(1);
            out.writeUInt16LE(1);
            out.writeUInt32LE(8000);
            out.writeUInt32LE(16000);
            out.writeUInt16LE(2);
            out.writeUInt16LE(16);
            out.writeBytes("data");
            out.writeUInt32LE(4);
            out.writeInt(0);
            TagTable tags = new TagTable();
            tags.set("IART", "Somebody");
            tags.set("INAM", "A short tone");
            assertTrue(out.writeStringTable(tags));
            out.seek(4);
            out.writeUInt32LE(out.length() - 8);
        }
        try (ChunkReader in = new ChunkReader(wave.getPath(), "r", false)) {
            assertFalse(in.invalid);
            assertEquals("A short tone", in.findValue("INAM", true));
            assertNull(in.findValue("ICOP", true));
            assertEquals("Somebody", in.findValue("IART", true));
        }
    }

    @Test
    void registryFindsFlagsAndDropsAnOpenFile() {
        FileStore.projects = new Vector(0);
        FileStore.level = 2;
        File wave = new File(dir, "a.wav");
        File midi = new File(dir, "new MIDI.mid");
        FileStore.add(wave, wave, new Vector(0), 1.0f, 0.0f, new EnvelopeCurve(), new EnvelopeCurve(), true, 1.5, false, null, new TagTable(), new Vector(0));
        FileStore.add(midi, null, new Vector(0), 1.0f, 0.0f, new EnvelopeCurve(), new EnvelopeCurve(), true, 0.0, true, null, null, null);

        ProjectFile entry = FileStore.get(FileStore.indexOf(wave));
        assertEquals(wave, entry.targetFile);
        assertNull(FileStore.get(FileStore.indexOf(midi)).targetFile);
        assertTrue(entry.isSameFile());
        entry.dirty = true;
        assertFalse(FileStore.get(FileStore.indexOf(wave)).isSameFile());
        assertEquals(2, entry.index);

        FileStore.select(wave);
        assertEquals(wave, FileStore.get(0).sourceFile);
        FileStore.remove(wave);
        assertFalse(FileStore.contains(wave));
        assertTrue(FileStore.contains(midi));
    }
}
