/*
 * Shows a modal message dialog with no parent, so it is centred on the screen.
 */
package selletec.util;

import javax.swing.JOptionPane;

public class InConstruction {
	
	public static void message(){
		JOptionPane.showMessageDialog(null, "");
	}

}
