package unnamed;

/**
 * A login sent back to the browser extension; the mode is null when the extension should only
 * receive the values.
 */
public class LoginResult {

	/**
	 * Immutable values read as public fields, with no getters.
	 */
	public final String title;
	public final String username;
	public final String password;
	public final AutoFillMode mode;

	public LoginResult(String title, String username, String password, AutoFillMode mode) {
		this.title = title;
		this.username = username;
		this.password = password;
		this.mode = mode;
	}
}
