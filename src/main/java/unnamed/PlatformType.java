package unnamed;

/**
 * Platform a form layout or property is meant for.
 */
public enum PlatformType {
    /**
     * This is the only platform; forms are built for DESKTOP, as PrintJob does.
     */
    DESKTOP
}
