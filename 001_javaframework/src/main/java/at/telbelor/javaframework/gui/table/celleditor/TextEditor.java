/*
 * Cell editor for text that caps the number of characters through its own document. When nullable
 * is false, the field is never left empty. A key listener puts back the last value set whenever
 * the field is cleared, and the replaced delegate returns that value for empty text. When nullable
 * is true, the default delegate stays.
 */
package at.telbelor.javaframework.gui.table.celleditor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Simple text editor.
 */
public class TextEditor extends DefaultCellEditor {

	private String defaultVal;

	public class LengthLimitedDocument extends PlainDocument {

		public LengthLimitedDocument(int limit) {
			super();
			_limit = limit;
		}

		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException {
			// An insert that would pass the limit is refused whole: with limit 5 and 3 characters
			// held, pasting "abc" adds nothing.
			if (str != null && (getLength() + str.length() <= _limit)) {
				super.insertString(offset, str, attr);
			}
		}

		private int _limit;
	}

	public TextEditor(boolean nullable, int chars) {
		super(new JTextField());

		// for empty values, use default value

		if (!nullable) {
			// All three key events run the check, so clearing the last character refills the field
			// at once.
			getEditor().addKeyListener(new KeyListener() {

				public void keyTyped(KeyEvent e) {
					checkInput();
				}

				public void keyPressed(KeyEvent e) {
					checkInput();
				}

				public void keyReleased(KeyEvent e) {
					checkInput();
				}

				private void checkInput() {
					if (getEditor().getText().length() == 0) {
						getEditor().setText(defaultVal);
					}
				}
			});

			delegate = new EditorDelegate() {
				public void setValue(Object value) {
					super.setValue(value);
					// The value must not be null, since toString is called on it.
					getEditor().setText(value.toString());
					// The value is read back from the field, so it is the text the document kept.
					// A value longer than the limit is refused by insertString, leaving both the
					// field and defaultVal empty.
					defaultVal = getEditor().getText();
				}

				public Object getCellEditorValue() {
					if (getEditor().getText() == null
							|| getEditor().getText().length() == 0) {
						return defaultVal;
					} else {
						return getEditor().getText();
					}
				}
			};
		}
		// The length limit applies in both modes and replaces the field's document after the
		// listener is attached.
		getEditor().setDocument(new LengthLimitedDocument(chars));
	}

	public JTextField getEditor() {
		return ((JTextField) getComponent());
	}
}
