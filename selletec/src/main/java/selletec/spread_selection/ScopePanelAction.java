package selletec.spread_selection;

/**
 * Told whenever the scope chosen on a SetScopePanel changes.
 */
public interface ScopePanelAction {
	/**
	 * Called after lastScope is updated; the panel is passed so that the listener can read the
	 * choice.
	 */
	public void actionPerformed(SetScopePanel setScopePanel);
}
