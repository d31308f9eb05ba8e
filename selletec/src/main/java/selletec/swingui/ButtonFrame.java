/*
 * Lays out OK and Cancel buttons at the frame's south edge and uses the frame itself as their
 * listener, so each click reaches the subclass's ok or cancel.
 */
package selletec.swingui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A frame with OK and Cancel buttons at its foot, which call ok() and cancel().
 */
public abstract class ButtonFrame extends JFrame implements ActionListener {

	protected JButton okButton = new JButton("OK");
	protected JButton cancelButton = new JButton("Cancel");

	public ButtonFrame(String title) {
		super(title);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, "South");
	}

	/**
	 * Events from any other source are ignored, so a subclass that registers this frame on its own
	 * components gets no call for them.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			ok();
		} else if (e.getSource() == cancelButton) {
			cancel();
		}
	}

	public abstract void ok();

	public abstract void cancel();
}
