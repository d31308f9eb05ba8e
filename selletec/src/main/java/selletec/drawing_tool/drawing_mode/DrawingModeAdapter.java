/*
 * Gives every Mode method an empty body, so a concrete mode overrides only the events it needs.
 * Subclasses such as PolygonMode call these super methods before their own logic, and the calls
 * have no effect.
 */
package selletec.drawing_tool.drawing_mode;

import java.awt.Graphics;

import selletec.drawing_tool.SpreadCanvas;
import selletec.swingui.GSMouseEvent;

public class DrawingModeAdapter implements Mode {

	@Override
	public void mouseClicked(GSMouseEvent e, SpreadCanvas canvas) {}

	@Override
	public void mouseEntered(GSMouseEvent e, SpreadCanvas canvas) {}

	@Override
	public void mouseExited(GSMouseEvent e, SpreadCanvas canvas) {}

	@Override
	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas) {}

	@Override
	public void mouseReleased(GSMouseEvent e, SpreadCanvas canvas) {}

	@Override
	public void paint(Graphics g, SpreadCanvas canvas) {}

	@Override
	public void mouseDragged(GSMouseEvent e, SpreadCanvas canvas) {}

	@Override
	public void mouseMoved(GSMouseEvent e, SpreadCanvas canvas) {}

	/**
	 * A mode with no input in progress can keep this empty cancel.
	 */
	@Override
	public void cancel() {}

}
