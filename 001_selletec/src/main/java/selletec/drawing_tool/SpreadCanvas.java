package selletec.drawing_tool;

import javax.swing.JPanel;

import selletec.logical.Spread;

// SKELETON: to be written (issue 4)
public class SpreadCanvas extends JPanel {
	private Spread spread;
	private ImageLabel imageLabel = new ImageLabel();
	public SpreadCanvas(Spread spread) { this.spread = spread; }
	public Spread getSpread() { return spread; }
	public ImageLabel getImageLabel() { return imageLabel; }
}
