package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Static map from type name to item type, filled once when the class loads.
 */
public class ServiceRegistry {

	private static Map registry = new HashMap();

	static {
		register(FolderItemType.getInstance());
		register(NoteItemType.getInstance());
		register(BankItemType.getInstance());
		register(IdentityItemType.getInstance());
		register(LicenseItemType.getInstance());
		register(CardItemType.getInstance());
		register(PasswordItemType.getInstance());
		register(TaskStatusProvider.getInstance());
		register(TaskListState.getInstance());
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
