/*
 * Drives the DateTimeEditor, FormatNumberEditor and TextEditor the way a JTable would. Each editor
 * is handed a start value, optional typed text is put into its text field, and the value the
 * editor hands back is checked. Null, empty and unparseable input each get a case.
 */
package at.telbelor.javaframework.gui.table.celleditor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The cell editors in a JTable: a value in, the edited text out.
 */
class CellEditorTest {

    /**
     * One 1x1 table shared by every edit; only cell (0,0) is ever edited.
     */
    private final JTable table = new JTable(1, 1);

    /** Starts editing a cell with that value, types the text (when not null) and returns the editor's value. */
    private Object edit(DefaultCellEditor editor, Object value, String typed) {
        // The cast relies on each editor under test supplying a JTextField as its component.
        JTextField field = (JTextField) editor.getTableCellEditorComponent(table, value, true, 0, 0);
        if (typed != null) {
            field.setText(typed);
        }
        // With no text typed, this is the value that comes from the text the editor put into the
        // field itself.
        return editor.getCellEditorValue();
    }

    @Test
    void dateTimeEditor() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateTimeEditor editor = new DateTimeEditor(format);
        Date date = format.parse("2024-03-07 09:05");
        assertEquals(date, edit(editor, date, null));
        assertEquals("2024-03-07 09:05", editor.getEditor().getText());
        assertEquals(format.parse("2025-01-31 23:59"), edit(editor, date, "2025-01-31 23:59"));
        // A null start value comes back as the epoch date, Date(0), not as null.
        assertEquals(new Date(0), edit(editor, null, null));
        // Both empty text and text the format cannot parse give null.
        assertEquals(null, edit(editor, date, ""));
        assertEquals(null, edit(editor, date, "no date"));
    }

    @Test
    void formatNumberEditor() {
        FormatNumberEditor editor = new FormatNumberEditor(new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US)));
        // Compared through doubleValue, so the test passes whether the editor returns a Double or
        // some other Number.
        assertEquals(1234.5, ((Number) edit(editor, 1234.5, null)).doubleValue());
        assertEquals("1,234.50", editor.getEditor().getText());
        // The integral text "7" comes back as the Long 7, which is what DecimalFormat.parse
        // returns for whole numbers.
        assertEquals(7L, edit(editor, 1234.5, "7"));
        // A null start value is shown as "0.00" and read back as 0L.
        assertEquals(0L, edit(editor, null, null));
        assertEquals("0.00", editor.getEditor().getText());
        assertEquals(null, edit(editor, 1.0, ""));
    }

    @Test
    void textEditorLimitsTheLengthAndKeepsTheDefaultWhenNotNullable() throws Exception {
        TextEditor nullable = new TextEditor(true, 5);
        assertEquals("abc", edit(nullable, "abc", null));
        // The field already holds three characters, so "def" would make six, over the limit of 5,
        // and the whole insert is refused; "de" brings it to exactly five and is accepted.
        nullable.getEditor().getDocument().insertString(3, "def", null);
        assertEquals("abc", nullable.getEditor().getText());
        nullable.getEditor().getDocument().insertString(3, "de", null);
        assertEquals("abcde", nullable.getEditor().getText());
        assertEquals("", edit(nullable, null, null));

        TextEditor notNullable = new TextEditor(false, 10);
        assertEquals("name", edit(notNullable, "name", null));
        assertEquals("other", edit(notNullable, "name", "other"));
        // When the editor is not nullable, empty text returns the start value instead of an empty
        // string.
        assertEquals("name", edit(notNullable, "name", ""));
    }
}
