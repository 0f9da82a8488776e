package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Static map from type name to item type, filled once when the class loads. An instance maps
 * service classes to services, falling back to its parent.
 */
public class ServiceRegistry {

	private final Map services = new HashMap();

	private final ServiceRegistry parent;

	public ServiceRegistry(ServiceRegistry parent) {
		this.parent = parent;
	}

	public void register(Class id, Object service) {
		services.put(id, service);
	}

	public boolean contains(Class id) {
		return services.containsKey(id) || (parent != null && parent.contains(id));
	}

	/**
	 * Returns null for a service registered neither here nor in the parent.
	 */
	public Object lookup(Class id) {
		if (services.containsKey(id))
			return services.get(id);
		return parent != null ? parent.lookup(id) : null;
	}

	private static Map registry = new HashMap();

	static {
		register(FolderItemType.getInstance());
		register(NoteItemType.getInstance());
		register(BankItemType.getInstance());
		register(IdentityItemType.getInstance());
		register(LicenseItemType.getInstance());
		register(CardItemType.getInstance());
		register(PasswordItemType.getInstance());
		register(TaskItemType.getInstance());
		register(TaskListItemType.getInstance());
		register(ContactItemType.getInstance());
		register(EmailItemType.getInstance());
		register(ServerItemType.getInstance());
		register(FileItemType.getInstance());
		register(WebsiteItemType.getInstance());
		register(SoftwareItemType.getInstance());
		register(CustomItemType.getInstance());
		register(BookmarkItemType.getInstance());
		register(ImageItemType.getInstance());
	}

	private static void register(ItemType itemType) {
		registry.put(itemType.getTypeName(), itemType);
	}

	/**
	 * Returns null for an unregistered or null name.
	 */
	public static ItemType lookup(String typeName) {
		return (ItemType)registry.get(typeName);
	}

}
