package unnamed;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

/**
 * A kind of item: its primary type, title, category and form. The types are singletons listed in
 * ServiceRegistry; a type may also accept further primary types that share its form.
 */
public abstract class ItemType {

	public static final String FOLDER = "jla:Folder";
	public static final String NOTE = "jla:Note";
	public static final String TASK = "jla:Task";
	public static final String TASK_LIST = "jla:TaskList";
	public static final String TASK_CONTEXT = "jla:TaskContext";
	public static final String JOURNAL = "jla:Journal";
	public static final String JOURNAL_ENTRY = "jla:JournalEntry";
	public static final String CONTACT = "jla:Contact";
	public static final String CONTACT_LIST = "jla:ContactList";
	public static final String PASSWORD = "jla:Password";
	public static final String CARD = "jla:Card";
	public static final String CREDIT_CARD = "jla:CreditCard";
	public static final String CARD_TEMPLATE = "jla:CardTemplate";
	public static final String BANK = "jla:Bank";
	public static final String IDENTITY = "jla:Identity";
	public static final String LICENSE = "jla:License";
	public static final String EMAIL = "jla:Email";
	public static final String SERVER = "jla:Server";
	public static final String FILE = "jla:File";
	public static final String WEBSITE = "jla:Website";
	public static final String SOFTWARE = "jla:Software";
	public static final String CUSTOM = "jla:Custom";
	public static final String BOOKMARK = "jla:Bookmark";
	public static final String IMAGE = "jla:Image";
	public static final String SYSTEM = "jla:System";
	public static final String TASK_CONTEXTS = "jla:TaskContexts";
	public static final String TRASH = "jla:Trash";
	public static final String CARD_TEMPLATES = "jla:CardTemplates";

	public static final String TITLE = "jla:title";
	public static final String ICON = "jla:icn";
	public static final String NOTE_TEXT = "jlas:note";
	public static final String HAS_NOTE = "jla:HasNote";
	public static final String TEMPLATE = "jla:tmpl";
	public static final String WHEN = "jla:when";
	public static final String DUE = "jla:due";
	public static final String CONTEXT = "jla:context";
	public static final String DONE = "jla:done";
	public static final String USER = "jlas:user";
	public static final String PASS = "jlas:pass";
	public static final String URL = "jla:url";

	/**
	 * Cached by getFormDescriptor.
	 */
	private FormDescriptor form;

	protected ItemType() {
	}

	public abstract String getTypeName();

	public String getTitle(Transaction transaction, Object obj, DateContext context) {
		return transaction.getPropertyAsText(obj, TITLE);
	}

	/**
	 * The category of the type's form; types whose items differ override it.
	 */
	public ItemCategory getKind(Transaction transaction, Object entry, DateContext context) {
		// Always reads the desktop form, whatever platform the caller uses.
		return getFormDescriptor(PlatformType.DESKTOP).category;
	}

	/**
	 * Built once, on the first call.
	 */
	public FormDescriptor getFormDescriptor(PlatformType platform) {
		// The platform of the first call fixes the form returned for every later platform.
		if (form == null)
			form = createForm(platform);
		return form;
	}

	protected FormDescriptor createForm(PlatformType platform) {
		// Default form: note category, with only title, icon and the note section.
		return form(ItemCategory.NOTE, false, new FormField[0]);
	}

	/**
	 * Whether this type also handles items of another primary type.
	 */
	public boolean accepts(String primaryType) {
		return false;
	}

	/**
	 * Sets the defaults of a new item.
	 */
	void initialize(Transaction transaction, Object obj) {
	}

	/**
	 * Title and icon first, then the given fields, then the note section.
	 */
	protected FormDescriptor form(ItemCategory category, boolean secure, FormField[] fields) {
		// Four extra slots: title and icon before the given fields, then the note section and the
		// HAS_NOTE flag after them. For example, three fields give seven.
		FormField[] all = new FormField[fields.length + 4];
		all[0] = new PropertyField(TITLE, CMsg.getString("itemType.titleProperty"), FieldVisibility.EDIT_MODE_ONLY, FieldKind.TITLE, FieldEmphasis.STRONG);
		all[1] = new PropertyField(ICON, CMsg.getString("itemType.icon"), FieldVisibility.EDIT_MODE_ONLY, FieldKind.ICON);
		System.arraycopy(fields, 0, all, 2, fields.length);
		all[all.length - 2] = new SectionField(CMsg.getString("itemType.notes"), true, ItemCategory.NOTE);
		all[all.length - 1] = new FlagField(HAS_NOTE);
		return new FormDescriptor(getTypeName(), getDisplayName(getTypeName()), secure, category, null, all);
	}

	protected static PropertyField field(String property, String labelKey, FieldKind kind) {
		// Shown in view and edit mode, unlike title and icon.
		return new PropertyField(property, CMsg.getString(labelKey), FieldVisibility.ALWAYS, kind);
	}

	/**
	 * The custom section with its five slots.
	 */
	protected static FormField[] customFields() {
		return new FormField[] {
				new SectionField(CMsg.getString("itemType.custom"), false, ItemCategory.CUSTOM_SECTION),
				new PlaceholderField("1"),
				new PlaceholderField("2"),
				new PlaceholderField("3"),
				new PlaceholderField("4"),
				new PlaceholderField("5") };
	}

	protected static FormField[] join(FormField[] a, FormField[] b) {
		FormField[] all = new FormField[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/**
	 * The type registered under the name, else the registered type that accepts it; null for
	 * the internal types.
	 */
	public static ItemType forType(String primaryType) {
		ItemType type = ServiceRegistry.lookup(primaryType);
		// A registered type ends the search, and so does a null name, which yields null.
		if (type != null || primaryType == null)
			return type;
		// Only these three types are asked whether they accept another primary type, in this
		// order, and the first match wins.
		ItemType[] sharing = { FolderItemType.getInstance(), NoteItemType.getInstance(), CardItemType.getInstance() };
		for (ItemType t : sharing) {
			if (t.accepts(primaryType))
				return t;
		}
		return null;
	}

	public static ItemType forItem(Transaction transaction, Object item) {
		return forType(transaction.getPrimaryType(item));
	}

	/**
	 * Folders, journals, contact lists and task lists hold items and appear in the folder tree.
	 */
	public static boolean isContainer(String primaryType) {
		// Task contexts, card templates, trash and system items are not containers here.
		return FOLDER.equals(primaryType) || JOURNAL.equals(primaryType) || CONTACT_LIST.equals(primaryType)
				|| TASK_LIST.equals(primaryType);
	}

	public static String getDisplayName(String primaryType) {
		if (primaryType == null)
			return "";
		// The part after the first colon forms the message key, so "jla:TaskList" looks up
		// "type.TaskList". A name without a colon is used whole, since indexOf gives -1.
		return CMsg.getString("type." + primaryType.substring(primaryType.indexOf(':') + 1));
	}

	/**
	 * Sets the defaults of a newly added item according to its type.
	 */
	public static void initializeItem(Transaction transaction, Object item) {
		ItemType type = forItem(transaction, item);
		// Items of an unknown type get no defaults.
		if (type != null)
			type.initialize(transaction, item);
	}
}
