package selletec.drawing_tool.drawing_mode;

import java.awt.Graphics;

import selletec.drawing_tool.SpreadCanvas;
import selletec.swingui.GSMouseEvent;

/**
 * 各描画モードが実装するインターフェース。各スペシャルモードごとにマウスイベントの処理を振り分ける。
 * また、各スペシャルモードときの描画も担う。
 *
 */
public interface Mode {

	/**
	 * このモードの振る舞いを決める。
	 */
	public void mouseClicked(GSMouseEvent e, SpreadCanvas canvas);

	/**
	 * このモードの振る舞いを決める。
	 */
	public void mouseEntered(GSMouseEvent e, SpreadCanvas canvas);

	/**
	 * このモードの振る舞いを決める。
	 */
	public void mouseExited(GSMouseEvent e, SpreadCanvas canvas);

	/**
	 * このモードの振る舞いを決める。
	 */
	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas);

	/**
	 * このモードの振る舞いを決める。
	 */
	public void mouseReleased(GSMouseEvent e, SpreadCanvas canvas);


	/**
	 * このモードの振る舞いを決める。
	 */
	public void mouseDragged(GSMouseEvent e, SpreadCanvas canvas);

	/**
	 * このモードの振る舞いを決める。
	 */
	public void mouseMoved(GSMouseEvent e, SpreadCanvas canvas);

	/**
	 * 各スペシャルモードにおける描画。
	 */
	public void paint(Graphics g, SpreadCanvas canvas);

	/**
	 * このモードで入力中の内容をキャンセルする。
	 */
	public void cancel();
}
