package selletec.drawing_tool.drawing_mode;

// SKELETON: to be written (issue 5)
public class BrokenLineMode extends DrawingModeAdapter {
	private static Mode singleton = new BrokenLineMode();
	private BrokenLineMode() {}
	public static Mode getInstance() { return singleton; }
}
