package unnamed;

/**
 * Interface for returning result of an operation.
 *
 */
public interface OperationStatus {

    /** status code constant indicating everything is ok. */
    public static final int SEVERITY_OK = 0;

    /** status code constant indicating verbose information. */
    public static final int SEVERITY_INFO = 1;

    /** status code constant indicating a warning. */
    public static final int SEVERITY_WARNING = 2;

    /** status code constant indicating an error occurred during the requested operation. */
    public static final int SEVERITY_ERROR = 4;

    /** status code constant indicating cancellation. */
    public static final int SEVERITY_CANCEL = 8;

    /**
     * Return true if status indicates that everything is ok.
     */
    public boolean isOk();

    /**
     * Return status severity code.
     * 
     * @return one of the severity constants (SEVERITY_OK, SEVERITY_INFO, SEVERITY_WARNING, SEVERITY_ERROR,
     *         SEVERITY_CANCEL).
     */
    public int getSeverity();

    /**
     * Return human readable message.
     * 
     * @return Human readable message.
     */
    public String getMessage();

    /**
     * Return exception that caused status, if any.
     * 
     * @return Throwable exception that caused status, or null.
     */
    public Throwable getException();

}
