/*
 * Describes the password item type: its property keys, a lazily built form layout, its title and
 * its category. One shared instance comes from getInstance, and getFormDescriptor builds the form
 * on its first call, using the platform passed in that call.
 */
package unnamed;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class PasswordItemType extends ItemType {
	public static final String PASSWORD_TYPE = "jla:Password";
	public static final String USERNAME_PROPERTY = "jlas:user";
	public static final String PASSWORD_PROPERTY = "jlas:pass";
	public static final String TITLE_PROPERTY = "jlas:title";
	public static final String LOCATION_PROPERTY = "jlas:location";
	/**
	 * The auto-fill field uses one property key on desktop and another on every other platform;
	 * autoFillProperty picks between these two.
	 */
	private static final String DESKTOP_AUTO_FILL_PROPERTY = "jla:lad";
	private static final String OTHER_AUTO_FILL_PROPERTY = "jla:laa";

	private static PasswordItemType instance;

	/**
	 * Built by the first getFormDescriptor call and reused afterwards, whatever platform later
	 * calls pass.
	 */
	private FormDescriptor formDescriptor;

	private PasswordItemType() {
	}

	private void buildFormDescriptor(PlatformType platform) {
		// Field order sets the form layout: title, location, username, password and auto-fill make
		// the first section, then a custom section with five placeholders, then a notes section
		// with its flag.
		FormField fields[] = {
				new PropertyField(
						TITLE_PROPERTY,
						CMsg.getString("itemType.titleProperty"),
						FieldVisibility.EDIT_MODE_ONLY,
						FieldKind.TITLE,
						FieldEmphasis.STRONG),
				new PropertyField(
						LOCATION_PROPERTY,
						CMsg.getString("itemType.locationProperty"),
						FieldVisibility.EDIT_MODE_ONLY,
						FieldKind.URI_UNC),


				
				new PropertyField(
						USERNAME_PROPERTY,
						CMsg.getString("passwordItemType.username"),
						FieldVisibility.ALWAYS,
						FieldKind.TEXT),

				new PropertyField(
						PASSWORD_PROPERTY,
						CMsg.getString("itemType.password"),
						FieldVisibility.ALWAYS,
						FieldKind.PASSWORD), 
						
				new PropertyField(
						autoFillProperty(platform),
						CMsg.getString("loginAid.autoFill"),
						FieldVisibility.ALWAYS,
						FieldKind.LOGIN_AID), 						// end first section

				new SectionField(
						CMsg.getString("itemType.custom"), 
						false,
						ItemCategory.CUSTOM_SECTION),
				new PlaceholderField("1"),
				new PlaceholderField("2"),
				new PlaceholderField("3"),
				new PlaceholderField("4"),
				new PlaceholderField("5"),
				new SectionField(CMsg.getString("itemType.notes"), true, ItemCategory.NOTE),
				new FlagField("jla:HasNote"),
		};
		formDescriptor = new FormDescriptor(
				PASSWORD_TYPE, 
				CMsg.getString("passwordItemType.loginFormDescriptor"), 
				true,
				ItemCategory.KEY, 
				null,
				fields);
	}

	@Override
	public String getTitle(Transaction transaction, Object obj, DateContext context) {
		return transaction.getPropertyAsText(obj, TITLE_PROPERTY);
	}
	
	@Override
	public String getTypeName() {
		return PASSWORD_TYPE;
	}

	@Override
	void initialize(Transaction transaction, Object obj) {
		
	}

	@Override
	public ItemCategory getKind(Transaction transaction, Object entry, DateContext context) {
		// A location containing a dot, such as "site.org", is treated as a web login; anything
		// else is a plain key.
		String location = transaction.getPropertyAsText(entry, LOCATION_PROPERTY);
		if (location.indexOf(".") > -1)
			return ItemCategory.WEBLOGIN;
		else
			return ItemCategory.KEY;
	}

	@Override
	public FormDescriptor getFormDescriptor(PlatformType platform) {
		if (formDescriptor == null)
			buildFormDescriptor(platform);
		return formDescriptor;
	}
	
	public static String autoFillProperty(PlatformType platform){
		return platform == PlatformType.DESKTOP ? DESKTOP_AUTO_FILL_PROPERTY : OTHER_AUTO_FILL_PROPERTY;
	}

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static PasswordItemType getInstance() {
		if (instance == null)
			instance = new PasswordItemType();
		return instance;
	}

	@Override
	public boolean accepts(String primaryType) {
		// Always returns false, so no primary type string selects this item type through this
		// method.
		return false;
	}

}
