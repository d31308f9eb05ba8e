package selletec.menu.action;

import selletec.logical.ResourceBasket;

// SKELETON: to be written (issue 3)
public class ResourceListSelectionFrame {
	public ResourceListSelectionFrame(ResourceBasket basket) {}
	public void showResourceSelectionFrame() {}
}
