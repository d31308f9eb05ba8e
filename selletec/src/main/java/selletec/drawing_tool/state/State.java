/*
 * Receives each mouse event of a spread canvas, already in image coordinates, with that canvas,
 * and paints the canvas overlay; getType returns a number identifying the state, 1 for
 * DefaultState.
 */
package selletec.drawing_tool.state;

import java.awt.Graphics;

import selletec.drawing_tool.SpreadCanvas;
import selletec.swingui.GSMouseEvent;

/**
 * How a spread canvas answers the mouse: the default state and the multi-selection state.
 */
public interface State {
	public void mouseClicked(GSMouseEvent e, SpreadCanvas canvas);
	public void mouseDragged(GSMouseEvent e, SpreadCanvas canvas);
	public void mouseEntered(GSMouseEvent e, SpreadCanvas canvas);
	public void mouseExited(GSMouseEvent e, SpreadCanvas canvas);
	public void mouseMoved(GSMouseEvent e, SpreadCanvas canvas);
	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas);
	public void mouseReleased(GSMouseEvent e, SpreadCanvas canvas);
	public void paint(Graphics g, SpreadCanvas canvas);
	public int getType();
}
