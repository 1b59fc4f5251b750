/*
 * Pairs a menu label with the action run when it is chosen.
 */
package unnamed;

public class MenuEntry {
	public final String label;

	public final Runnable action;

	public MenuEntry(String label, Runnable action) {
		this.label = label;
		this.action = action;
	}
}
