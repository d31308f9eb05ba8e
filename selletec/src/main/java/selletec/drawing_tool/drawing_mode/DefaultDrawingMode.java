/*
 * The idle mode: a single shared instance that inherits every empty handler from
 * DrawingModeAdapter, so mouse events and painting do nothing here.
 */
package selletec.drawing_tool.drawing_mode;

/**
 * ユーザが画像を直接修正するのではなく、既に作られた領域を使ってユーザが自由にズームをしたり、
 * 移動させたり、視点の変化を行う場合のモード。
 *
 */
public class DefaultDrawingMode extends DrawingModeAdapter {

	private static Mode singleton = new DefaultDrawingMode();

	private DefaultDrawingMode() {}
	/**
	 * シングルトンを実現するためのメソッド.
	 */
	public static Mode getInstance() {
		return singleton;
	}

}
