package unnamed;

import java.io.File;

final class FileMoveTask implements Runnable {
    private SafeRunnable owner;

    FileMoveTask(SafeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = 0;
        while (i < this.owner.controller.doneNames.size()) {
            int index;
            int j = 0;
            while (j < this.owner.panel.tracks[this.owner.mode].items.size()) {
                // items that use the finished source get their stored file redirected to the new file
                if (this.owner.panel.tracks[this.owner.mode].getItem(j).getAudioSource().getSourceName().equals(this.owner.controller.doneNames.get(i))) {
                    index = FileStore.indexOf(this.owner.panel.tracks[this.owner.mode].getItem(j).getFile());
                    if (index >= 0) {
                        File sourceFile = FileStore.getEntry(index).backupFile;
                        File targetFile = new File((String)this.owner.controller.tempFiles.get(i));
                        if (FileStore.getEntry(index).targetFile != null && !FileStore.getEntry(index).sourceFile.getPath().equals(FileStore.getEntry(index).targetFile.getPath())) {
                            FileStore.deleteFile(FileStore.getEntry(index).sourceFile);
                        }
                        if (FileStore.getEntry(index).sourceFile.getPath().equals(FileStore.getEntry(index).backupFile.getPath())) {
                            FileStore.getEntry(index).sourceFile = targetFile;
                        }
                        FileStore.getEntry(index).backupFile = targetFile;
                        FileStore.getEntry(index).dirty = true;
                        FileStore.mover.move(sourceFile, targetFile);
                        FileStore.updateEntry(this.owner.panel.tracks[this.owner.mode].getItem(j).getFile(), this.owner.panel.tracks[this.owner.mode].getItem(j));
                    }
                }
                ++j;
            }
            if (!this.owner.panel.tracks[this.owner.mode].reloadItem(new File((String)this.owner.controller.doneNames.get(i)), new File((String)this.owner.controller.tempFiles.get(i)))) return;
            ++i;
        }
        this.owner.panel.tracks[this.owner.mode].layoutItems(true, false);
        i = this.owner.controller.endIndex;
        while (i >= this.owner.controller.startIndex) {
            this.owner.listener.notifyRow(this.owner.mode, i, false);
            --i;
        }
        this.owner.controller.progress.dispose();
        this.owner.panel.hook.finish();
    }
}
