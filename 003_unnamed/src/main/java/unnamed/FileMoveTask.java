/*
 * Points a track's clips at newly rendered files once rendering finishes, then refreshes the view.
 * For each name in the renderer's doneNames, paired by index with tempFiles, every item on the
 * owner's track whose audio source format name matches gets its FileStore entry redirected to the
 * temp file and is re-registered, and the track then reloads that file. Afterwards the track is
 * laid out, the listener is updated from endIndex down to startIndex, the progress dialog is
 * disposed and the hook refreshed.
 */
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
        while (i < this.owner.renderer.doneNames.size()) {
            int index;
            int j = 0;
            while (j < this.owner.panel.tracks[this.owner.mode].items.size()) {
                // items that use the finished source get their stored file redirected to the new file
                if (this.owner.panel.tracks[this.owner.mode].getItem(j).getAudioSource().getFormatName().equals(this.owner.renderer.doneNames.get(i))) {
                    index = FileStore.indexOf(this.owner.panel.tracks[this.owner.mode].getItem(j).getFile());
                    if (index >= 0) {
                        File sourceFile = FileStore.get(index).backupFile;
                        File targetFile = new File((String)this.owner.renderer.tempFiles.get(i));
                        // The old source file is deleted only when a separate target file exists
                        // whose path differs, so a source that is also the target is kept.
                        if (FileStore.get(index).targetFile != null && !FileStore.get(index).sourceFile.getPath().equals(FileStore.get(index).targetFile.getPath())) {
                            FileStore.deleteFile(FileStore.get(index).sourceFile);
                        }
                        // sourceFile follows the new file only if it still equalled the backup
                        // path; a separately kept source stays as it was.
                        if (FileStore.get(index).sourceFile.getPath().equals(FileStore.get(index).backupFile.getPath())) {
                            FileStore.get(index).sourceFile = targetFile;
                        }
                        FileStore.get(index).backupFile = targetFile;
                        FileStore.get(index).dirty = true;
                        FileStore.frame.replaceEffectFile(sourceFile, targetFile);
                        FileStore.register(this.owner.panel.tracks[this.owner.mode].getItem(j).getFile(), this.owner.panel.tracks[this.owner.mode].getItem(j));
                    }
                }
                ++j;
            }
            // A failed reload returns at once, skipping layout, the listener updates, disposal of
            // the progress dialog and the hook refresh.
            if (!this.owner.panel.tracks[this.owner.mode].reloadItem(new File((String)this.owner.renderer.doneNames.get(i)), new File((String)this.owner.renderer.tempFiles.get(i)))) return;
            ++i;
        }
        this.owner.panel.tracks[this.owner.mode].layoutItems(true, false);
        i = this.owner.renderer.endIndex;
        while (i >= this.owner.renderer.startIndex) {
            this.owner.listener.update(this.owner.mode, i, false);
            --i;
        }
        this.owner.renderer.progress.dispose();
        this.owner.panel.hook.refresh();
    }
}
