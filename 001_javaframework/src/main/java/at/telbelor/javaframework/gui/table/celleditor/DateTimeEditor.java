/*
 * Cell editor that edits Date values as text in the given DateFormat. The constructor wraps a
 * right-aligned JFormattedTextField and swaps in its own delegate. That delegate's setValue
 * formats the cell's Date into the field's text, and getCellEditorValue parses the text back into
 * a Date. getEditor reaches the field through the inherited component.
 */
package at.telbelor.javaframework.gui.table.celleditor;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

public class DateTimeEditor extends DefaultCellEditor {

	DateFormat dateTimeFormat;

	public DateTimeEditor(DateFormat dateTimeFormat){
		super(new JFormattedTextField(dateTimeFormat));
		this.dateTimeFormat = dateTimeFormat;
		getEditor().setHorizontalAlignment(JTextField.RIGHT);

		delegate = new EditorDelegate(){
			public void setValue(Object newValue) {
				Date _value = (Date) newValue;
				if(_value == null){
					// A null cell shows the instant at zero milliseconds, because
					// DateFormat.format takes a Number as milliseconds since the epoch.
					getEditor().setText(DateTimeEditor.this.dateTimeFormat.format(0.0d));
				} else {
					getEditor().setText(DateTimeEditor.this.dateTimeFormat.format(_value));
				}
			}

			public Object getCellEditorValue() {
				try {
					String _field = getEditor().getText();
					// Empty text yields null without parsing; text that fails to parse is logged
					// and also yields null.
					if(_field == null || _field.length() <= 0){
						return null;
					}
					return DateTimeEditor.this.dateTimeFormat.parse(_field);
				} catch (ParseException ex) {
					Logger.getLogger(DateTimeEditor.class.getName()).log(Level.SEVERE, null, ex);
					return null;
				}
			}
		};
	}

	public JTextField getEditor(){
		return ((JFormattedTextField)this.getComponent());
	}
}
