package unnamed;

/**
 * Callback of a view host to the editors it holds.
 */
public interface Handler {

	/** The editor view was repainted: repaint what shows it elsewhere. */
	public void update();

	/** The state of the edited file changed: bring menus and side panels up to date. */
	public void refresh();
}
