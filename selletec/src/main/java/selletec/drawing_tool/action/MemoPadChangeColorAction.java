/*
 * Recolours a memo pad or toggles its transparency, according to the mode fixed when the listener
 * is built. The region's view must be a MemoPadView, or construction fails.
 */
package selletec.drawing_tool.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import selletec.drawing_tool.view.MemoPadView;
import selletec.logical.Region;

public class MemoPadChangeColorAction implements ActionListener {
MemoPadView view;
MemoPadView.MemoPadColor color;
	
	/**
	 * @param region 付箋対象
	 * @param mode 着色・透明化モード
	 */
	public MemoPadChangeColorAction(Region region, MemoPadView.MemoPadColor mode) {
		this.view = (MemoPadView) region.getView();
		this.color = mode;
	}
	
	/**
	 * モードに応じた着色をする。
	 */
	public void actionPerformed(ActionEvent e) {
		// The four colour modes pass a fixed constant to setColor. The two transparency modes call
		// their own view methods instead, so they leave the colour as it was.
		switch( color ) {
		case YELLOW:
			view.setColor(MemoPadView.MEMOPAD_YELLOW);
			break;
		case CYAN:
			view.setColor(MemoPadView.MEMOPAD_CYAN);
			break;
		case MAGENTA:
			view.setColor(MemoPadView.MEMOPAD_MAGENTA);
			break;
		case GREEN:
			view.setColor(MemoPadView.MEMOPAD_GREEN);
			break;
		case TRANSPARENT:
			view.transparentise();
			break;
		case OPAQUE:
			view.opaque();
			break;
		// Any other mode falls back to yellow.
		default:
			view.setColor(MemoPadView.MEMOPAD_YELLOW);
			break;
		}
	}
}
