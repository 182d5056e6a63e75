package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StringDecoderTest {
    @TempDir
    File dir;

    @Test
    void shippedEnglishFileIsFoundInTheProgramFolder() {
        assertEquals(new File("target").getAbsolutePath() + File.separator, AudioTools.baseDir);
        assertTrue(StringDecoder.isLoaded());
        StringDecoder.setLanguage("eng");
        assertEquals("English", StringDecoder.languageNames.get(StringDecoder.languageIndex));
        assertEquals("Save As", StringDecoder.decode("M_ Save As"));
    }

    @Test
    void languageFileTranslatesTheKeysItHas() throws Exception {
        new File(dir, "languages").mkdir();
        Files.writeString(new File(dir, "languages/deu.xml").toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\"><properties>"
                + "<entry key=\"language.name\">Deutsch</entry><entry key=\"M_ Save As\">Speichern &amp;unter</entry>"
                + "</properties>", StandardCharsets.UTF_8);
        String programFolder = AudioTools.baseDir;
        try {
            AudioTools.baseDir = dir.getPath() + File.separator;
            StringDecoder.load();
            StringDecoder.setLanguage("deu");
            assertEquals("Speichern unter", StringDecoder.decode("M_ Save As"));
            assertEquals('u', StringDecoder.decodeChar("M_ Save As"));
            assertEquals("Undo Move Note", StringDecoder.decode("Undo Move Note"));
            assertEquals("Open", StringDecoder.decode("M_ Open"));
            assertEquals(' ', StringDecoder.decodeChar("M_ Open"));
        } finally {
            AudioTools.baseDir = programFolder;
            StringDecoder.load();
            StringDecoder.setLanguage("eng");
        }
    }
}
