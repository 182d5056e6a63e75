package unnamed;

public class NamedItem {
    // contains name, description and handler
    protected String name = null;
    protected String description = null;

    protected ProgressDialog handler = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHandler(ProgressDialog handler) {
        this.handler = handler;
    }
}
