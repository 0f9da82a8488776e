/*
 * Builds an item's form as a three-column grid: label, value, and a third cell for a show/hide
 * toggle, an open link or an empty filler. load picks the edit context, then walks the form
 * descriptor's fields and hands each to addProperty, addPlaceholder or addSection. Every value
 * shown prefers a pending value from the edit context over the stored one. Editors report changes
 * through edit, and track remembers the first editor so that startEditing, called after load, can
 * focus it.
 */
package unnamed;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.bfolders.base.LinkType;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * The fields of an item's form, a label and a value per row. While the item is edited, the values
 * are editable and every change goes to the edit store as a pending value; saving writes them.
 * Passwords are hidden until shown, and web addresses, e-mail addresses and phone numbers open
 * through LinkOpener.
 */
public class ItemPanel extends ContentPanel {

	/**
	 * Set on the panel and on every value text, so all of them share one context menu.
	 */
	private final Menu menu;

	/**
	 * Set by load; the choice source below reads it when the selection handler runs, not when the
	 * combo is built.
	 */
	private Object item;

	/**
	 * The edit context of the item; null when the item is not being edited.
	 */
	private StoreContext context;

	/**
	 * The first control that can take input; an editable Text qualifies in addText, any other
	 * control in track only while editing.
	 */
	private Control firstEditor;

	public ItemPanel(ScrolledComposite parent, Menu menu, IWorkbenchPartSite site) {
		super(parent, SWT.NONE);
		this.menu = menu;
		// Every row must fill exactly three cells, or all following rows shift by one column.
		GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = 10;
		layout.verticalSpacing = 6;
		setLayout(layout);
		setBackground(BackgroundColors.getBackground());
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		setMenu(menu);
	}

	public void load(Object item, Location location, Transaction tx) {
		this.item = item;
		StoreContext current = AppController.get().getTransaction().getCurrent();
		// The panel is editable only when the location is editing and the current edit context
		// belongs to this very item (identity, not equality); otherwise pending values are
		// ignored.
		context = location.isEditing() && current != null && current.getItem() == item ? current : null;

		FormDescriptor form = FormRegistry.getInstance().getForm(tx.getPrimaryType(item), PlatformType.DESKTOP);
		// An item type without a desktop form leaves the panel empty.
		if (form == null) {
			return;
		}
		DateContext dates = AppPreferences.getInstance().getDateContext();
		for (FormField field : form.getFields()) {
			if (field.getVisibility() == FieldVisibility.EDIT_MODE_ONLY && !location.isEditing()) {
				continue;
			}
			if (field instanceof PropertyField) {
				addProperty((PropertyField) field, tx, dates);
			} else if (field instanceof PlaceholderField) {
				addPlaceholder((PlaceholderField) field, tx, dates);
			} else if (field instanceof SectionField) {
				addSection((SectionField) field, tx);
			}
		}
	}

	public void startEditing() {
		if (firstEditor != null) {
			firstEditor.setFocus();
		}
	}

	private void addProperty(PropertyField field, Transaction tx, DateContext dates) {
		final String property = field.getProperty();
		FieldKind kind = field.getKind(tx, item);
		// A pending value of null cannot be told apart from no pending value, so it falls back to
		// the stored value.
		Object value = pending(property) != null ? pending(property) : field.getValue(tx, item);
		// In read-only mode an empty row is hidden, except a boolean, which always shows its check
		// box.
		if (context == null && kind != FieldKind.BOOLEAN && field.getText(tx, item, dates).length() == 0) {
			return;
		}
		// An edited date is kept only while its check box (in place of the label) is checked.
		final Button set = kind == FieldKind.DATE && context != null ? new Button(this, SWT.CHECK) : null;
		if (set != null) {
			set.setText(field.getLabel());
		} else {
			addLabel(field.getLabel());
		}

		if (kind == FieldKind.BOOLEAN) {
			final Button check = new Button(this, SWT.CHECK);
			check.setSelection(Boolean.TRUE.equals(value));
			check.setEnabled(context != null);
			check.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					edit(property, Boolean.valueOf(check.getSelection()));
				}
			});
			// The check box takes the value and the third cell.
			track(check, 2);
		} else if (set != null) {
			final DateTime date = new DateTime(this, SWT.DATE | SWT.DROP_DOWN | SWT.BORDER);
			// The check box is ticked only for a real date; unticking sends null to edit and
			// disables the picker.
			set.setSelection(value instanceof Calendar);
			date.setEnabled(value instanceof Calendar);
			if (value instanceof Calendar) {
				Calendar c = (Calendar) value;
				date.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			}
			SelectionAdapter listener = new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Calendar c = null;
					if (set.getSelection()) {
						c = Calendar.getInstance();
						// clear() zeroes the time fields so only the picked day is kept. SWT
						// DateTime months count from 0 like Calendar, so month index 2 is March in
						// both and passes straight through.
						c.clear();
						c.set(date.getYear(), date.getMonth(), date.getDay());
					}
					date.setEnabled(c != null);
					edit(property, c);
				}
			};
			set.addSelectionListener(listener);
			date.addSelectionListener(listener);
			// Check box in the label column plus the picker over two columns make the three cells.
			track(set, 1);
			track(date, 2);
		} else if ((kind == FieldKind.CONTEXT || kind == FieldKind.CARD_TEMPLATE) && context != null) {
			addChoice(field, kind, value, tx);
		} else if (kind == FieldKind.LOGIN_AID && context != null) {
			final Combo combo = new Combo(this, SWT.READ_ONLY);
			for (AutoFillMode mode : AutoFillMode.values()) {
				combo.add(mode.name());
			}
			// Every mode is listed by name; the stored text is parsed (null included) and the
			// selection is stored back as the name string.
			combo.setText(AutoFillMode.parse(value == null ? null : value.toString()).name());
			combo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					edit(property, combo.getText());
				}
			});
			track(combo, 2);
		} else {
			// A pending or stored String is shown as is; any other value uses the field's
			// formatted text.
			String text = value instanceof String ? (String) value : field.getText(tx, item, dates);
			int style = kind == FieldKind.MULTILINE ? SWT.MULTI | SWT.WRAP : kind == FieldKind.PASSWORD ? SWT.PASSWORD : SWT.SINGLE;
			// In edit mode dates, choices and the login aid have their own editors above; an icon is not typed.
			final Text valueText = addText(text, style, context != null && kind != FieldKind.ICON, property);
			valueText.setFont(kind == FieldKind.PASSWORD ? Fonts.getPasswordFont() : Fonts.getFontForStyle(field.getEmphasis()));
			// Exactly one third-cell control follows: a toggle, an open link (read-only,
			// non-empty, linkable kind), or an empty label.
			if (kind == FieldKind.PASSWORD) {
				addPasswordToggle(valueText);
			} else if (context == null && text.length() > 0 && linkType(kind) != null) {
				addOpenLink(valueText, linkType(kind));
			} else {
				new Label(this, SWT.NONE);
			}
		}
	}

	/**
	 * A task context or card template to pick from its folder; the choice is written at once (a
	 * template also fills the card) by a SelectionHandler, and the panel shown again.
	 */
	private void addChoice(PropertyField field, FieldKind kind, Object value, Transaction tx) {
		// Insertion order puts UniqueID.NULL first as a blank entry meaning no choice; the keys
		// are the combo input and the map gives their labels.
		final Map names = new LinkedHashMap();
		names.put(UniqueID.NULL, "");
		Object folder = kind == FieldKind.CONTEXT ? ContextLookup.getContextsFolder(tx) : ContextLookup.getTemplatesFolder(tx);
		for (Object choice : tx.getItemsAsList(folder)) {
			names.put(tx.getUniqueID(choice), ItemNames.getName(choice, tx));
		}
		ComboViewer viewer = new ComboViewer(this, SWT.READ_ONLY);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return (String) names.get(element);
			}
		});
		viewer.setInput(names.keySet());
		// A missing value selects the blank entry.
		viewer.setSelection(new StructuredSelection(value == null ? UniqueID.NULL : value));
		SelectionHost host = new SelectionHost();
		host.fields = field;
		host.source = new SelectionHost.Source() {
			public SelectionHost.Value getCurrent() {
				return () -> item;
			}

			public void refresh(Transaction t) {
				// The refresh is deferred through runLater instead of running inside the write.
				AppController.get().runLater(() -> AppController.get().getNavigator().refresh());
			}
		};
		viewer.addSelectionChangedListener(new SelectionHandler(host));
		track(viewer.getCombo(), 2);
	}

	/**
	 * A custom field: its label and value are stored in the item; in edit mode both are editable.
	 */
	private void addPlaceholder(PlaceholderField field, Transaction tx, DateContext dates) {
		Object label = pending(field.getDetailsProperty()) != null ? pending(field.getDetailsProperty()) : field.getDetails(tx, item).value;
		Object value = pending(field.getValueProperty()) != null ? pending(field.getValueProperty()) : field.getText(tx, item, dates);
		String labelText = label == null ? "" : label.toString();
		String valueText = value.toString();
		// Read-only, the custom label is a muted label and the row is dropped when both parts are
		// empty; editing, the label is itself an editable text.
		if (context == null) {
			if (labelText.length() == 0 && valueText.length() == 0) {
				return;
			}
			addLabel(labelText);
		} else {
			addText(labelText, SWT.SINGLE, true, field.getDetailsProperty()).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		}
		addText(valueText, SWT.SINGLE, context != null, field.getValueProperty()).setFont(Fonts.getDialogFont());
		// Filler for the third cell.
		new Label(this, SWT.NONE);
	}

	/**
	 * A heading; a section with a text area also shows the item's note below it.
	 */
	private void addSection(SectionField field, Transaction tx) {
		Label heading = new Label(this, SWT.NONE);
		heading.setText(field.getLabel() == null ? "" : field.getLabel());
		heading.setFont(Fonts.getFontForStyle(FieldEmphasis.STRONG));
		// The heading spans all three columns, as does the note area below it.
		heading.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		if (field.hasTextArea()) {
			Object note = pending(ItemType.NOTE_TEXT) != null ? pending(ItemType.NOTE_TEXT) : tx.getPropertyAsText(item, ItemType.NOTE_TEXT);
			Text text = addText(note == null ? "" : note.toString(), SWT.MULTI | SWT.WRAP | SWT.V_SCROLL, context != null, ItemType.NOTE_TEXT);
			GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
			// Gives the note area room for about five lines of the current font.
			data.heightHint = 5 * text.getLineHeight();
			text.setLayoutData(data);
			text.setFont(Fonts.getDialogFont());
		}
	}

	private void addLabel(String text) {
		Label label = new Label(this, SWT.NONE);
		label.setText(text == null ? "" : text);
		label.setForeground(ForegroundColors.getMuted());
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
	}

	/**
	 * A value text in the second column. An editable one sends each change to the edit store.
	 */
	private Text addText(String value, int style, boolean editable, final String property) {
		// Editable texts get a border; others are read-only but still selectable and copyable.
		final Text text = new Text(this, style | (editable ? SWT.BORDER : SWT.READ_ONLY));
		text.setText(value == null ? "" : value);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setMenu(menu);
		if (editable) {
			text.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Each modification sends the whole current text, not the changed part.
					edit(property, text.getText());
				}
			});
		}
		track(text, 1);
		// track has already run and skips texts, so only an editable text can become the first
		// editor here.
		if (editable && firstEditor == null) {
			firstEditor = text;
		}
		return text;
	}

	/**
	 * Lays out a value control over the given columns and notes the first editor, focused when
	 * editing starts.
	 */
	private void track(Control control, int span) {
		// Span 1 keeps the layout data the caller already set.
		if (span > 1) {
			control.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, span, 1));
		}
		// Non-text controls count only while editing; a read-only boolean check box or an icon
		// text therefore never takes focus.
		if (firstEditor == null && context != null && !(control instanceof Text)) {
			firstEditor = control;
		}
	}

	private void addPasswordToggle(final Text text) {
		// The echo character comes from the SWT.PASSWORD style; setting 0 shows the text,
		// restoring it hides it again.
		final char echo = text.getEchoChar();
		final Link link = new Link(this, SWT.NONE);
		link.setText("<a>" + Messages.getMessage("itemPanel.show") + "</a>");
		link.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean hidden = text.getEchoChar() != 0;
				text.setEchoChar(hidden ? 0 : echo);
				link.setText("<a>" + Messages.getMessage(hidden ? "itemPanel.hide" : "itemPanel.show") + "</a>");
				// The link's label width changes between show and hide, so the grid is laid out
				// again.
				layout();
			}
		});
	}

	private void addOpenLink(final Text text, final LinkType type) {
		Link link = new Link(this, SWT.NONE);
		link.setText("<a>" + Messages.getMessage("itemPanel.open") + "</a>");
		link.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Opens whatever the text holds at click time.
				new LinkOpener(text.getText(), type).run();
			}
		});
	}

	private static LinkType linkType(FieldKind kind) {
		switch (kind) {
		// UNC paths open the same way as web addresses.
		case URL:
		case URI_UNC:
			return LinkType.URL;
		case EMAIL:
			return LinkType.EMAIL;
		case PHONE:
			return LinkType.TEL;
		default:
			return null;
		}
	}

	private Object pending(String property) {
		// Null when not editing as well as when the property has no pending value.
		return context == null ? null : context.getValue(property);
	}

	/**
	 * Keeps the value as pending in the edit context and marks the location modified.
	 */
	final void edit(String property, Object value) {
		// Outside edit mode this does nothing, so read-only controls cannot mark the location
		// modified.
		if (context != null) {
			context.setValue(property, value);
			AppController.get().getNavigator().setModified(true);
		}
	}
}
