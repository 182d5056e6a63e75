package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

/**
 * The program's translator. Each file languages/CODE.xml of the program folder (CODE the ISO 639-2 code of the
 * language) is a java.util.Properties XML file that maps the English keys to the texts of that language; its entry
 * "language.name" is the name shown in the language list, and an '&' in a text marks the mnemonic letter after it.
 * A key with no text in the current language shows as itself, a leading "M_ " removed.
 */
public final class StringDecoder {
	public static Vector languageCodes;
	public static Vector languageNames;
	public static int languageIndex;
	private static Vector tables;
	private static Properties table = new Properties();

	static {
		load();
	}

	private StringDecoder() {
	}

	/**
	 * Reads the language files of the program folder.
	 */
	static void load() {
		languageCodes = new Vector(0);
		languageNames = new Vector(0);
		tables = new Vector(0);
		final File[] files = new File(AudioTools.baseDir + new EncodedString(new long[]{1753219163099745856L, 4982653917376260015L, -5342636924996880572L}).toString()).listFiles();

		if (files == null) {
			return;
		}

		Arrays.sort(files);

		for (int i = 0; i < files.length; i++) {
			final String name = files[i].getName();

			if (!name.endsWith(new EncodedString(new long[]{-2032675835518448543L, -5849189754765730021L}).toString())) {
				continue;
			}

			final Properties texts = new Properties();

			try (FileInputStream in = new FileInputStream(files[i])) {
				texts.loadFromXML(in);
			} catch (IOException e) {
				System.out.println(new EncodedString(new long[]{-184750238935855621L, -6108177350067709754L, -7987631324611862215L, -6638451096827151385L, 2397281658352851025L, 4079935535479824541L}).toString() + e);
				continue;
			}

			final String code = name.substring(0, name.length() - 4);
			languageCodes.add(code);
			languageNames.add(texts.getProperty(new EncodedString(new long[]{8523117413219813122L, -7620929526534178982L, 5626950558156467382L}).toString(), code));
			tables.add(texts);
		}
	}

	public static boolean isLoaded() {
		return languageCodes.size() > 0;
	}

	/**
	 * Selects the language of the given code; with an unknown code the keys show as their English texts.
	 */
	public static void setLanguage(String code) {
		languageIndex = languageCodes.indexOf(code);
		table = languageIndex < 0 ? new Properties() : (Properties) tables.get(languageIndex);
		languageIndex = Math.max(languageIndex, 0);
	}

	public static String decode(String key) {
		final String text = table.getProperty(key);

		if (text == null) {
			return key.startsWith(new EncodedString(new long[]{-8333316000618843575L, 6724969785765599054L}).toString()) ? key.substring(3) : key;
		}

		final int mark = text.indexOf('&');
		return mark < 0 ? text : text.substring(0, mark) + text.substring(mark + 1);
	}

	/**
	 * The mnemonic letter of a key's text, or a blank when it has none.
	 */
	public static char decodeChar(String key) {
		final String text = table.getProperty(key);
		final int mark = text == null ? -1 : text.indexOf('&');
		return mark < 0 || mark + 1 >= text.length() ? ' ' : text.charAt(mark + 1);
	}
}
