package unnamed;

/**
 * A login sent by the browser extension: the page address, user name and password.
 */
public class LoginRequest {

	/**
	 * Immutable; each value is kept as the extension sent it, null included.
	 */
	private final String url;
	private final String username;
	private final String password;

	public LoginRequest(String url, String username, String password) {
		this.url = url;
		this.username = username;
		this.password = password;
	}

	public String getUrl() {
		return url;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
