package unnamed;

/**
 * Owner of a settings object.
 */
public interface SettingsOwner {
}
