package selletec.swingui;

// SKELETON: to be written (issue 5)
public class LineSegmentsEditingFrame extends javax.swing.JFrame {
	public static void polygonalLineSet() {}
	public static void polygonalLineClaer() {}
}
