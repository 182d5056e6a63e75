package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    @TempDir
    File dir;

    @Test
    void envelopeWrittenAndReadBackIsEqual() throws Exception {
        EnvelopeCurve curve = new EnvelopeCurve();
        EnvelopePoint point = new EnvelopePoint();
        point.startTime = 1.0;
        point.endTime = 3.0;
        point.startLevel = 0.25;
        point.endLevel = 0.75;
        curve.add(point);
        File file = new File(dir, "envelope.bin");
        try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(file))) {
            assertTrue(curve.write(out));
            out.writeString("end");
        }
        EnvelopeCurve back = new EnvelopeCurve();
        try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(file))) {
            assertTrue(back.read(in));
            assertEquals("end", in.readString());
        }
        assertEquals(2, back.size());
        EnvelopePoint last = (EnvelopePoint) back.get(1);
        assertEquals(3.0, last.endTime);
        assertEquals(0.75, last.endLevel);
        assertEquals(curve.getValueAt(2.0), back.getValueAt(2.0));
    }

    @Test
    void truncatedStreamIsRefused() throws Exception {
        EnvelopeCurve curve = new EnvelopeCurve();
        try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(new File(dir, "x")))) {
            out.writeInt(3);
        }
        try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(new File(dir, "x")))) {
            assertEquals(false, curve.read(in));
        }
    }
}
