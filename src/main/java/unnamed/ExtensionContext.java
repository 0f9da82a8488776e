package unnamed;

/**
 * Where the answer to a browser extension request goes.
 */
public interface ExtensionContext {

	/**
	 * Sends the login to the extension; null when the user chose none.
	 */
	void respond(LoginResult result);

	/**
	 * Reports a failure of the request to the extension.
	 */
	void handle(Throwable e);
}
