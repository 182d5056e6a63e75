package unnamed;

import java.io.File;

/**
 * Start-up work after the preferences are read: the folders the program writes to must exist
 */
final class StartupInit {
	static void run() {
		new File(AudioTools.baseDir + new EncodedString(new long[]{5065240248265699456L, 2005942190344746804L}).toString()).mkdirs();
		new File(AudioTools.baseDir + new EncodedString(new long[]{4233217792314170809L, 2596790964677150282L}).toString()).mkdirs();
		new File(AppSettings.tempDir).mkdirs();
	}
}
