/*
 * Asks for hidden contexts too, then rejects them; visible ones are accepted only when the redo
 * handler can execute.
 */
package unnamed;

class RedoFilter implements ActionState {

	RedoFilter(RedoHandler owner) {
		this.owner = owner;
	}

	final RedoHandler owner;

	public void configure(StateConfig config) {
		config.includeHidden = true;
	}

	public boolean accept(StateContext context) {
		return !context.hidden && owner.canExecute();
	}
}
