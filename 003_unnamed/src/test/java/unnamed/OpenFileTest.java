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
}
