/*
 * Holds a name, a description and a ProgressDialog, each null until its setter runs; setSourcePath
 * fills name and setTargetPath fills description.
 */
package unnamed;

public class NamedItem {
    // contains name, description and handler
    protected String name = null;
    protected String description = null;

    protected ProgressDialog handler = null;

    public void setSourcePath(String name) {
        this.name = name;
    }

    public void setTargetPath(String description) {
        this.description = description;
    }

    public void setProgressDialog(ProgressDialog handler) {
        this.handler = handler;
    }
}
