/*
 * Cell editor that edits numbers as text in the given DecimalFormat. A right-aligned
 * JFormattedTextField carries the text, and a replaced delegate does the conversion both ways.
 * setValue formats the cell's Number, while getCellEditorValue parses the field's text into a
 * Number.
 */
package at.telbelor.javaframework.gui.table.celleditor;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

public class FormatNumberEditor extends DefaultCellEditor {

	DecimalFormat numberFormat;

	public FormatNumberEditor(DecimalFormat numberFormat){
		super(new JFormattedTextField(numberFormat));
		this.numberFormat = numberFormat;
		getEditor().setHorizontalAlignment(JTextField.RIGHT);

		delegate = new EditorDelegate(){
			public void setValue(Object newValue) {
				Number _value = (Number) newValue;
				if(_value == null){
					getEditor().setText(FormatNumberEditor.this.numberFormat.format(0.0d));
				} else {
					// Every Number goes through double here, so a Long beyond 2^53 can lose
					// digits.
					getEditor().setText(FormatNumberEditor.this.numberFormat.format(_value.doubleValue()));
				}
			}

			public Object getCellEditorValue() {
				try {
					String _field=getEditor().getText();
					// Empty text is not caught early, so parse throws ParseException, which is
					// logged, and null comes back.
					return FormatNumberEditor.this.numberFormat.parse(_field);
				} catch (ParseException ex) {
					Logger.getLogger(FormatNumberEditor.class.getName()).log(Level.SEVERE, null, ex);
					return null;
				}
			}
		};
	}

	public JTextField getEditor(){
		return ((JFormattedTextField)this.getComponent());
	}
}
