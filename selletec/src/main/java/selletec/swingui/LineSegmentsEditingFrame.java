package selletec.swingui;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import selletec.drawing_tool.drawing_mode.BrokenLineMode;
import selletec.drawing_tool.state.DefaultState;
import selletec.logical.Spread;

/**
 * Edits the line segments of a window's spread: scales them by a magnification in percent and
 * slides them by x and y. It also shows whether a line is being specified (BrokenLineMode).
 */
public class LineSegmentsEditingFrame extends JFrame {

	private static final String SPECIFYING = "Specifying a line";

	/**
	 * The frame opened last; the mode changes are shown on it.
	 */
	private static LineSegmentsEditingFrame current;

	private AbstractGSWindow parent;
	private Spread spread;
	private JTextField magnificationField = new JTextField("100", 6);
	private JTextField xField = new JTextField("0", 6);
	private JTextField yField = new JTextField("0", 6);
	private JLabel stateLabel = new JLabel();

	public LineSegmentsEditingFrame(AbstractGSWindow parent) {
		// parent must have a spread: a null from getSpread() fails here.
		super("Edit Lines: " + parent.getSpread().getName());
		this.parent = parent;
		this.spread = parent.getSpread();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JButton changeSizeButton = new JButton("Change Size");
		changeSizeButton.addActionListener(e -> {
			try {
				// Only the parse is checked, so any number, including zero or a negative one,
				// reaches changeSize.
				changeSize(Double.parseDouble(magnificationField.getText().trim()));
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this, "The magnification must be a number.");
			}
		});
		JButton slideButton = new JButton("Slide");
		slideButton.addActionListener(e -> {
			try {
				// Both fields must parse before slide runs, so one bad value moves nothing.
				slide(Double.parseDouble(xField.getText().trim()), Double.parseDouble(yField.getText().trim()));
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this, "x and y must be numbers.");
			}
		});

		JPanel sizePanel = new JPanel();
		sizePanel.add(new JLabel("Magnification (%)"));
		sizePanel.add(magnificationField);
		sizePanel.add(changeSizeButton);
		JPanel slidePanel = new JPanel();
		slidePanel.add(new JLabel("x"));
		slidePanel.add(xField);
		slidePanel.add(new JLabel("y"));
		slidePanel.add(yField);
		slidePanel.add(slideButton);
		JPanel statePanel = new JPanel();
		statePanel.add(stateLabel);
		getContentPane().setLayout(new GridLayout(3, 1));
		getContentPane().add(sizePanel);
		getContentPane().add(slidePanel);
		getContentPane().add(statePanel);

		// This frame becomes the target of the static label updates before the first one runs, so
		// the calls below reach it.
		current = this;
		// The label starts in step with the current mode; later changes arrive only through the
		// static calls.
		if (DefaultState.getInstance().getMode() instanceof BrokenLineMode) {
			polygonalLineSet();
		} else {
			polygonalLineClaer();
		}
		pack();
	}

	/**
	 * Scales the spread's line segments; mag is a percentage (150 makes them half as large again).
	 */
	public void changeSize(double mag) {
		spread.changeLinesSize(mag);
		repaintCanvas();
	}

	public void slide(double x, double y) {
		spread.slideLines(x, y);
		repaintCanvas();
	}

	private void repaintCanvas() {
		// A window without a canvas still has its spread changed; only the repaint is skipped.
		if (parent.getSpreadCanvas() != null) {
			parent.getSpreadCanvas().repaint();
		}
	}

	/**
	 * "Specifying a line" while BrokenLineMode is set, otherwise "".
	 */
	public String getPolygonalLineState() {
		return stateLabel.getText();
	}

	/**
	 * Static, acting on the frame opened last; before any frame has been opened it does nothing.
	 */
	public static void polygonalLineSet() {
		if (current != null) {
			current.stateLabel.setText(SPECIFYING);
		}
	}

	public static void polygonalLineClaer() {
		if (current != null) {
			current.stateLabel.setText("");
		}
	}
}
