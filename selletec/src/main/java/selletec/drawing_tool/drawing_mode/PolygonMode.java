/*
 * Builds a polygon region from left-button presses on the canvas. Each press adds a vertex and a
 * segment, and mouse movement moves the free end of a rubber-band segment. A double click turns
 * the collected vertices into a PolygonRegion and resets all state. Any other button discards the
 * polygon being drawn. The state lives in one shared instance, so every caller of getInstance sees
 * the same polygon in progress.
 */
package selletec.drawing_tool.drawing_mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import selletec.drawing_tool.ExLine2D;
import selletec.drawing_tool.SpreadCanvas;
import selletec.drawing_tool.state.DefaultState;
import selletec.drawing_tool.view.LineView;
import selletec.logical.region.PolygonRegion;
import selletec.swingui.GSMouseEvent;
import selletec.swingui.WorkspaceWindow;

/**
 * このクラスは多角領域を作成することを目的とする
 */

public class PolygonMode extends DrawingModeAdapter {

	private static Mode singleton = new PolygonMode();
	/**
	 * 一つの線が終っても次へ続く次の折れ線の始点
	 */
	private Point2D start;
	/**
	 * 一つの線が終っても次へ続く次の折れ線の終点
	 */
	private Point2D end;
	/**
	 * クリックする度に、クリックした点がこの変数に保存される
	 */
	private List<Point2D> points;

	/**
	 * Counterparts of start and end, taken from getOriginalPoint and kept in step with them.
	 */
	private Point2D tempStart;
	private Point2D tempEnd;
	private List<Point2D> tempPoints;
	/**
	 * Holds one segment for each pair of consecutive vertices. After n presses it holds n-1
	 * segments.
	 */
	private List<ExLine2D> lines = new ArrayList<ExLine2D>();

	private PolygonMode() {
		points = new ArrayList<Point2D>();
		tempPoints = new ArrayList<Point2D>();
	}

	/**
	 * このクラスをシングルトンとするためのメソッド
	 */
	public static Mode getInstance() {
		return singleton;
	}

	/**
	 * ユーザがマウスをクリックしたとき、クリックした位置を point に追加する
	 */
	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas) {
		super.mousePressed(e, canvas);

		// A press with any button other than the left one drops every vertex collected so far.
		if (e.getButton() != MouseEvent.BUTTON1) {
			cancel();
			return;
		}
		// The second press of a double click falls on the last vertex; the click then ends the polygon.
		if (e.getClickCount() == 2) {
			return;
		}
	// Example: pressing at A, then B, then C gives points [A,B,C], lines [AB,BC] and start C. The
	// first press of a double click at D still adds D as a vertex.
	if( start == null ) { // 開始点の設定
		start = e.getPoint();
		tempStart = e.getOriginalPoint();
		points.add(start);
		tempPoints.add(tempStart);
	} else { // 終点の設定及び線分を追加
		end = e.getPoint();
		tempEnd = e.getOriginalPoint();
		lines.add(new ExLine2D(start, end));
		points.add(end);
		tempPoints.add(tempEnd);
		// The vertex just added becomes the start of the next segment, which keeps the segments
		// chained.
		start = end;
		tempStart = tempEnd;
	}
}

	/**
	 * ユーザが左ボタンをダブルクリックした場合に、折れ線の入力を終了する。 折れ線の点の情報をもとにPolygonRegionを作成し、
	 * canvas に追加する 内部変数を初期化する
	 * 左クリック以外は無効
	 */
	public void mouseClicked(GSMouseEvent e, SpreadCanvas canvas) {
		if (e.getButton() != MouseEvent.BUTTON1) {
			cancel();
			return;
		}

		super.mouseClicked(e, canvas);
		if (e.getClickCount() == 2) { // 入力終了。
			// Afterwards the lists are replaced rather than cleared, so later presses never change
			// the list handed to the region.
			canvas.getSpread().addRegion(new PolygonRegion(canvas.getSpread(), points));
			WorkspaceWindow.setUpdated(true);
			lines = new ArrayList<ExLine2D>();
			points = new ArrayList<Point2D>();
			tempPoints = new ArrayList<Point2D>();
			start = null;
			end = null;
			tempStart = null;
			tempEnd = null;
			// Hands this same mode back to DefaultState, so the user can start the next polygon
			// right away.
			DefaultState.getInstance().setMode(getInstance());
		}
	}

	/**
	 * ユーザがマウスを移動したとき。 内部変数 end をこのときのマウスの位置に更新する。
	 */
	public void mouseMoved(GSMouseEvent e, SpreadCanvas canvas) {
		super.mouseMoved(e, canvas);
		// end is updated even before any press, but paint needs start too, so nothing is drawn
		// until the first vertex exists.
		end = e.getPoint();
		tempEnd = e.getOriginalPoint();
	}


	/**
	 * 描画モード時の描画を行う。外部から paint 命令が来た場合、 内部変数 start と end を結ぶ線分と、 lines が持っている
	 * ExLine2D を describe して表す。
	 */
	public void paint(Graphics g, SpreadCanvas canvas) {
		super.paint(g, canvas);
		if (start != null && end != null) {
			// The image label's zoom ratio and gaps are passed to enlargedView, which maps stored
			// segments onto the zoomed canvas.
			double ratio = canvas.getImageLabel().getRatio();
			double gapX = canvas.getImageLabel().getGapWidth();
			double gapY = canvas.getImageLabel().getGapHeight();
			// linesにあるすべての線分を描画する。
			for( int i=0; i<lines.size(); i++ ) {
				ExLine2D line = lines.get(i);
				new LineView(line).enlargedView(ratio, gapX, gapY).draw((Graphics2D)g);
			}
			// 編集中の線分（始点と終点上）を描画する。
			new LineView(new ExLine2D(start, end)).enlargedView(ratio, gapX, gapY).draw((Graphics2D)g);
		}
	}

	/**
	 * Does the same reset as finishing a polygon, but adds no region.
	 */
	public void cancel(){
		lines = new ArrayList<ExLine2D>();
		points = new ArrayList<Point2D>();
		tempPoints = new ArrayList<Point2D>();
		start = null;
		end = null;
		tempStart = null;
		tempEnd = null;
	}
}
