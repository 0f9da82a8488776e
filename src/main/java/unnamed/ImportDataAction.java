/*
 * Runs the data-import flow. The user first picks an import format from a list, then a source file
 * filtered to match that format, then, depending on the format, either a preview dialog for
 * delimited files or a character-encoding dialog. The choices are passed to an `ImportJob`, which
 * the controller starts. Cancelling any dialog ends the flow without starting a job.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.dialogs.ListDialog;

/**
 * The format strings act as identifiers: the same literals are compared later to choose file
 * filters and dialogs, so they must match exactly.
 */
public class ImportDataAction extends UiAction {
    @Override
    public void runImport(ValueHolder folder) {

        // Format selection
        ListDialog sourceDialog = new ListDialog(AppController.getInstance().getShell());
        // Without a cancel button, the `Window.CANCEL` check below could only be reached by
        // closing the dialog.
        sourceDialog.setAddCancelButton(true);
        sourceDialog.setContentProvider(new ArrayContentProvider());
        sourceDialog.setLabelProvider(new LabelProvider());
        sourceDialog.setInput(new Object[] {
            "CSV (comma separated values) with passwords, cards, notes, etc.",
            "TSV (tab separated values) with passwords, cards, notes, etc.",
            "SplashID CSV (5.3-6.2)",
            "eWallet Text (7.1)",
            "Spb Wallet Text (2.1.2)",
            "Palm Desktop Memos CSV with all fields (4.1.4[e] and 6.2.2 for Windows)",
            "Palm Desktop Memos Tab&Return with all fields (4.2.1 for Mac)",
            "Palm Desktop Contacts CSV with all fields (4.1.4[e] for Windows)",
            "Palm Desktop Addresses CSV with all fields (6.2.2 for Windows)",
            "Palm Desktop Addresses Tab&Return with all fields (4.2.1 for Mac)",
            "BlackBerry Backup (Desktop Software 7.1)"
        });
        sourceDialog.setTitle("Import Data");
        sourceDialog.setMessage("Choose import format");
        // Preselects the generic CSV format so it is the default choice.
        sourceDialog.setInitialSelections(new Object[] { "CSV (comma separated values) with passwords, cards, notes, etc." });
        sourceDialog.setWidthInChars(75);
        // Returns before any file dialog opens, so nothing is imported.
        if (sourceDialog.open() == Window.CANCEL) {
            return;
        }
        // Only the first selected entry is used.
        String format = (String) sourceDialog.getResult()[0];

        // Source selection
        FileDialog fileDialog =  new FileDialog(AppController.getInstance().getShell(), SWT.OPEN);
        // Tab-separated and Tab&Return formats accept any file name, because their files have no
        // fixed extension.
        if ("TSV (tab separated values) with passwords, cards, notes, etc.".equals(format)
                || "Palm Desktop Addresses Tab&Return with all fields (4.2.1 for Mac)".equals(format)
                || "Palm Desktop Memos Tab&Return with all fields (4.2.1 for Mac)".equals(format)) 
        {
            fileDialog.setFilterExtensions(new String[] { "*.*" } );
        } else if ("BlackBerry Backup (Desktop Software 7.1)".equals(format)) {
            // The backup format is limited to its own extension.
            fileDialog.setFilterExtensions(new String[] { "*.bbb" } );
        } else {
            // The semicolon puts both extensions into one filter entry, so `.csv` and `.txt` files
            // show together.
            fileDialog.setFilterExtensions(new String[] { "*.csv;*.txt" } );
        }
        // SWT returns null when the file dialog is cancelled, and the flow then ends quietly.
        String importFile = fileDialog.open();

        if (importFile != null) {
            // These stay null for formats that get neither dialog below; `ImportJob` receives them
            // as null.
            Charset charset = null;
            ArrayList columns = null;
            String newlines = null; 

            if ("CSV (comma separated values) with passwords, cards, notes, etc.".equals(format)
                    || "TSV (tab separated values) with passwords, cards, notes, etc.".equals(format)) {

                // Delimited formats are configured in a preview dialog.
                DelimitedImportDialog pageCSV = new DelimitedImportDialog(AppController.getInstance().getShell());
                // One dialog class handles both delimited formats, told apart by the
                // `DelimitedFormat` argument.
                pageCSV.setSource(importFile, "CSV (comma separated values) with passwords, cards, notes, etc.".equals(format) ? DelimitedFormat.CSV : DelimitedFormat.TSV);
                if (pageCSV.open() == Window.CANCEL) {
                    return;
                }
                
                // Column mapping, newline handling and charset all come from the preview dialog.
                columns = pageCSV.getColumns();
                newlines = pageCSV.getNewlines();
                charset = pageCSV.getCharset();
            } else if (!"B-Folders CSV (2.20+)".equals(format)
                    && !"Spb Wallet Text (2.1.2)".equals(format)
                    && !"BlackBerry Backup (Desktop Software 7.1)".equals(format)) {
                // The user chooses the character encoding of the other formats.
                EncodingDialog pageEncoding = new EncodingDialog(AppController.getInstance().getShell());
                // The other formats checked here ask only for an encoding; two of the listed
                // formats get no dialog at all.
                if (pageEncoding.open() == Window.CANCEL) {
                    return;
                }
                charset = pageEncoding.getCharset();
                
            }
            
            // Built only after every dialog has been confirmed.
            ImportJob action = new ImportJob(importFile,format,charset,columns,newlines);
            
            // No extra argument is passed as the second parameter.
            AppController.getInstance().startOperation(action,null);
        }
    }
}
