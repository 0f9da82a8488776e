package unnamed;

/**
 * What to do with the login the user picked for a page.
 */
public enum LoginMode {
	/**
	 * This order differs from the dialog buttons, which map through LoginListJob.MODES.
	 */
	AUTOFILL, AUTOFILL_AND_SUBMIT, COPY_PASSWORD, COPY_USERNAME, VIEW
}
