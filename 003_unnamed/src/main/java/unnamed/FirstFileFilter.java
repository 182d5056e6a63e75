package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class FirstFileFilter extends FileFilter {

    @Override
    public final boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        return dotIndex > 0 && dotIndex < name.length() - 1
                && name.substring(dotIndex + 1).toLowerCase().equals(new EncodedString(new long[]{5866468705771174730L, 2887958079611374902L}).toString());
    }

    @Override
    public final String getDescription() {
        return new EncodedString(new long[]{3676492715005527172L, 2557524249235440196L, 2687978600541703098L, -7280786805362744146L, -3698782911362826827L}).toString();
    }
}
