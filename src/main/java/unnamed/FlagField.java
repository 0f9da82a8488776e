package unnamed;

/**
 * A mixin flag listed in a form, such as "jla:HasNote"; nothing reads or sets it through the form.
 */
public class FlagField extends FormField {

	public FlagField(String mixin) {
		// The field has no label and is listed only in edit mode.
		super(null, FieldVisibility.EDIT_MODE_ONLY);
	}
}
