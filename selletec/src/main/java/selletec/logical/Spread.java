/*
 * Models one scanned page image as a Spread: it lazily loads the image, loads two line-segment
 * lists from XML files beside the image, and derives scale-and-shift transforms between their
 * coordinate spaces from them. It also holds the three IDAT sub-objects, the regions drawn on the
 * page, and a list of sheets, one of which is current. The constructors fix the file paths, load
 * the lines, and then compute the transforms. showRegions rebuilds the regions list from the
 * current sheet's display mode. getResource resolves a URI to this spread, an IDAT, a text segment
 * or a region.
 */
package selletec.logical;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import selletec.drawing_tool.ImageLabel;
import selletec.drawing_tool.view.View;
import selletec.logical.visitor.Visitor;
import selletec.swingui.WorkspaceWindow;
import selletec.util.XMLToLineConverter;

public class Spread extends GSResource {

	private SpreadDirectory spreadDirParent;

	/**
	 * Null until first needed, and again after release; the size and image getters reload it on
	 * demand.
	 */
	private ImageIcon imageIcon;
	private int width;
	private int height;

	private File imageFile;

	private File dscLineSegFile;
	private File lineSegFile;
	/**
	 * The image-space segments come from lineSegFile and the dsc-space ones from dscLineSegFile;
	 * either list is empty, not null, when its file is absent.
	 */
	private List<LineSegment> lines;
	private List<LineSegment> linesForDsc;

	private List<Region> regions;
	private List<Sheet> sheets;
	/**
	 * Always one of the sheets in the list; each constructor creates the first sheet and makes it
	 * current.
	 */
	private Sheet currentSheet;


	protected File dscFile;

	// sub objects
	private FirstIDAT firstIDAT;
	private SecondIDAT secondIDAT;
	private ThirdIDAT thirdIDAT;


	private String firstIDATName = null;
	/**
	 * Falls back to the preference value while no name is set on this spread; the other two IDAT
	 * names use the same pattern.
	 */
	public String getFirstIDATName() {
		if (firstIDATName != null)
			return firstIDATName;
		else 
			return Preference.getInstance().getFirstIDATName();
	}
	/**
	 * Returns "" instead of the preference fallback, so only a name set on this spread is written
	 * out.
	 */
	public String getFirstIDATNameToSave() {
		if (firstIDATName != null)
			return firstIDATName;
		else 
			return "";
	}
	/**
	 * Stores "" as null, so saving "" and loading it back restores the preference fallback; the
	 * argument must not be null.
	 */
	public void setFirstIDATName(String fstIDATName) {
		if (fstIDATName.equals(""))
			this.firstIDATName = null;	
		else
			this.firstIDATName = fstIDATName;
	}
	private String secondIDATName = null;
	public String getSecondIDATName() {
		if (secondIDATName != null)
			return secondIDATName;
		else 
			return Preference.getInstance().getSecondIDATName();
	}
	public String getSecondIDATNameToSave() {
		if (secondIDATName != null)
			return secondIDATName;
		else 
			return "";
	}
	public void setSecondIDATName(String secondIDATName) {
		if (secondIDATName.equals(""))
			this.secondIDATName = null;	
		else
			this.secondIDATName = secondIDATName;
	}
	private String thirdIDATName = null;
	public String getThirdIDATName() {
		if (thirdIDATName != null)
			return thirdIDATName;
		else 
			return Preference.getInstance().getThirdIDATName();
	}
	public String getThirdIDATNameToSave() {
		if (thirdIDATName != null)
			return thirdIDATName;
		else 
			return "";
	}
	public void setThirdIDATName(String thirdIDATName) {
		if (thirdIDATName.equals(""))
			this.thirdIDATName = null;	
		else
			this.thirdIDATName = thirdIDATName;
	}
	
	
	public void printGSEditorMemory() {
	}

	
	/**
	 * Read once from Preference when the class loads; every path built below starts from
	 * DSC_FOLDER_PATH.
	 */
	public static String IMAGE_FOLDER_PATH = Preference.getInstance().getImageFolderPathString();
	public static String DSC_FOLDER_PATH = Preference.getInstance().getDscFolderPathString();

	private String writer = "unknown";


	/**
	 * Shared by all spreads: pageIndex is the next page number to hand out, and resetIndex sets it
	 * back to 0.
	 */
	private static int index = 0;
	private static int pageIndex = 0;
	private int _pageIndex;
	private int _pageVIewIndex;

	private ImageLabel imageLabel;


	public Spread(SpreadDirectory sPDire, File imageFile, String uri, String originalURI, String version) {
		regions = new ArrayList<Region>();
		this.spreadDirParent = sPDire;
		this.imageFile = imageFile;
		this.setURIs(uri, originalURI);
		this.setVersion(version);
		this.dscLineSegFile = new File(Spread.DSC_FOLDER_PATH + this.spreadDirParent.getPath() + "dsc/" + this.getFileNameWithoutExtension() + ".xml");
		this.lineSegFile = new File( Spread.DSC_FOLDER_PATH + this.spreadDirParent.getPath() + this.getFileNameWithoutExtension() + ".xml");
		this.firstIDAT = new FirstIDAT(this);
		this.secondIDAT = new SecondIDAT(this);
		this.thirdIDAT = new ThirdIDAT(this);
		// These steps must stay in this order, because setTransformations reads the lists that
		// loadLines and loadLinesForDsc fill.
		this.checkDscFile();
		this.loadLines();
		this.loadLinesForDsc();
		this.setTransformations();
		this.setId(this.hashCode());
		// sheets must exist before makeSheet, which reads its size; with an empty list no name
		// dialog is shown for this first sheet.
		this.sheets = new ArrayList<Sheet>();
		this.currentSheet = this.makeSheet();
		// Takes the next number from the shared counter; the view index starts equal to it and can
		// be changed later through setPageViewIndex.
		this._pageIndex = pageIndex ++;
		this._pageVIewIndex = _pageIndex;
		this.name = this.getFileNameWithoutExtension();
	}

	
	private boolean transformationIsNecessary = false;

	public boolean isTransformationIsNecessary() {
		return transformationIsNecessary;
	}

	public void setTransformationIsNecessary(boolean transformationIsNecessary) {
		this.transformationIsNecessary = transformationIsNecessary;
	}

	private double aFromDscToImg, xFromDscToImg, yFromDscToImg, aFromImgToDsc, xFromImgToDsc, yFromImgToDsc;

	/**
	 * Runs only when both XML files exist, and uses the two endpoints of the first segment in each
	 * list. Example: dsc points (0,0),(10,0) and image points (5,5),(25,5) give aFromDscToImg =
	 * -20/-10 = 2 with offset (25-20, 5-0) = (5,5), and aFromImgToDsc = -10/-20 = 0.5 with offset
	 * (10-12.5, 0-2.5) = (-2.5,-2.5).
	 */
	public void setTransformations(){
		if(dscLineSegFile.exists() && lineSegFile.exists()){

			Point2D u_v_PointOfLines = linesForDsc.get(0).getPoints().get(0);
			Point2D u1_v1_PointOfLines = lines.get(0).getPoints().get(0);

			Point2D s_t_PointOfLines = linesForDsc.get(0).getPoints().get(1);
			Point2D s1_t1_PointOfLines = lines.get(0).getPoints().get(1);

			double u = u_v_PointOfLines.getX();
			double v = u_v_PointOfLines.getY();
			double s = s_t_PointOfLines.getX();
			double t = s_t_PointOfLines.getY();

			double u1 = u1_v1_PointOfLines.getX();
			double v1 = u1_v1_PointOfLines.getY();
			double s1 = s1_t1_PointOfLines.getX();
			double t1 = s1_t1_PointOfLines.getY();

			// When the segment is vertical in x, the y coordinates give the scale instead.
			if(u != s)
				aFromDscToImg = (u1 - s1) / (u - s);
			else 
				aFromDscToImg = (v1 - t1) / (v - t);
			xFromDscToImg = s1 - aFromDscToImg * s;
			yFromDscToImg = t1 - aFromDscToImg * t;

			if(u1 != s1)
				aFromImgToDsc = (u - s) / (u1 - s1);
			else 
				aFromImgToDsc = (v - t) / (v1 - t1);
			xFromImgToDsc = s - aFromImgToDsc * s1;
			yFromImgToDsc = t - aFromImgToDsc * t1;

			this.setTransformationIsNecessary(true);
		}
	}


	/**
	 * Scales x and y by the same factor with no rotation or shear; it is the identity only in the
	 * sense of all fields being 0 until setTransformations has run.
	 */
	public AffineTransform getAffineTranformFromDscToImg(){
		return new AffineTransform(aFromDscToImg, 0.0, 0.0, aFromDscToImg, xFromDscToImg, yFromDscToImg);
	}
	public AffineTransform getAffineTranformFromImgToDsc(){
		return new AffineTransform(aFromImgToDsc, 0.0, 0.0, aFromImgToDsc, xFromImgToDsc, yFromImgToDsc);
	}


	// for old version
	public Spread(SpreadDirectory sPDire, File imageFile) {
		regions = new ArrayList<Region>();
		this.spreadDirParent = sPDire;
		this.imageFile = imageFile;
		this.setURIs();
		this.dscLineSegFile = new File(Spread.DSC_FOLDER_PATH + this.spreadDirParent.getPath() + "dsc/" + this.getFileNameWithoutExtension() + ".xml");
		this.lineSegFile = new File(Spread.DSC_FOLDER_PATH + this.spreadDirParent.getPath() + this.getFileNameWithoutExtension() + ".xml");
		this.firstIDAT = new FirstIDAT(this);
		this.secondIDAT = new SecondIDAT(this);
		this.thirdIDAT = new ThirdIDAT(this);
		this.checkDscFile();
		this.loadLines();
		this.loadLinesForDsc();
		this.setTransformations();
		this.setId(this.hashCode());
		this.sheets = new ArrayList<Sheet>();
		this.currentSheet = this.makeSheet();
		this._pageIndex = pageIndex ++;
		this._pageVIewIndex = _pageIndex;
		this.name = this.getFileNameWithoutExtension();
	}
	/**
	 * The name must contain a dot; "page01.tif" gives "page01".
	 */
	public static String getFileNameWithoutExtension(File file) {
		String name = file.getName();
		int index = name.lastIndexOf('.');
		return name.substring(0, index);
	}
	public File getFile() {
		return this.imageFile; // same as getImageFile()
	}
	public File getImageFile() {
		return this.imageFile;
	}
	public File getDscLineSegFile(){
		return dscLineSegFile;
	}

	public File getLineSegFile(){
		return lineSegFile;
	}

	public void loadLines(){
		// Loads only once; later calls keep the list already held, including any segments added
		// through addLineSegment.
		if(lines == null){
			String path = Spread.DSC_FOLDER_PATH + this.spreadDirParent.getPath() + this.getFileNameWithoutExtension() +".xml";
			File _file = new File(path);
			if(!_file.exists()){
				this.lines = new ArrayList<LineSegment>();
				return;
			}
			else{
				// The XML under DSC_FOLDER_PATH plus the parent folder path, named after the
				// image, holds the image-space segments.
				lines = new XMLToLineConverter(this).getLines(new File(path));
			}
		}
	}

	public void loadLinesForDsc(){
		if(linesForDsc == null){
			// The same layout, but inside the parent's "dsc/" subfolder, holds the dsc-space
			// segments.
			String path = Spread.DSC_FOLDER_PATH + this.spreadDirParent.getPath() + "dsc/" + this.getFileNameWithoutExtension() +".xml";
			File _file = new File(path);
			if(!_file.exists()){
				this.linesForDsc = new ArrayList<LineSegment>();
				return;
			}
			else{
				linesForDsc = new XMLToLineConverter(this).getLines(new File(path));
			}
		}
	}

	void loadImage() {

		// Any file under the image path that is not a regular file, including a folder, falls to
		// the placeholder branch.
		File file = new File(this.imageFile.getAbsolutePath());
		if (file.exists() && file.isFile()) {
			this.imageIcon = new ImageIcon(this.imageFile.getAbsolutePath());
			// A negative width means ImageIcon could not decode the file, so ImageIO tries it.
			if (this.imageIcon.getIconWidth() < 0) {
				// ImageIcon decodes only GIF, JPEG and PNG; ImageIO reads the other formats the tree lists
				try {
					BufferedImage image = ImageIO.read(file);
					if (image != null) {
						this.imageIcon = new ImageIcon(image);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// file is not found
			this.imageIcon = new ImageIcon(new File("./icons/no_image_found_large.png").getAbsolutePath());
		}

		// If every attempt failed, width and height keep the negative values and imageIcon is
		// reset to null, so each later getter call tries the load again.
		this.width  = this.imageIcon.getIconWidth();
		this.height = this.imageIcon.getIconHeight();
		if (this.width < 0 || this.height < 0) {
			this.imageIcon = null;
		}
	}

	/**
	 * Returns a negative value if the image could not be loaded.
	 */
	public int getWidth() { 
		if (this.imageIcon == null) {
			loadImage();
		}
		return this.width; 
	}
	public int getHeight() { 
		if (this.imageIcon == null) {
			loadImage();
		}
		return this.height; 
	}

	public Image getImage() {
		if (this.imageIcon == null) {
			loadImage();
		}

		if (this.imageIcon != null) {
			return this.imageIcon.getImage();
		} else {
			return null;
		}
	}
	public ImageIcon getImageIcon() {
		if (this.imageIcon == null) {
			loadImage();
		}
		return this.imageIcon;
	}


	/**
	 * Kept in both the spread list and the current sheet, and removeRegion takes it out of both.
	 */
	public void addRegion(Region region) { 
		// Added to both lists, so a region belongs to this spread and to its current sheet.
		this.regions.add(region);
		this.currentSheet.addRegion(region);
	}

	public List<Region> getRegions() {
		return regions;
	}
	public List<Region> getAllRegions(){
		return currentSheet.getAllRegions();
	}

	public void addLineSegment(LineSegment line) {
		this.lines.add(line);
	}
	public List<LineSegment> getLines(){
		if(lines == null){
			this.loadLines();
		}
		return lines;
	}
	public List<LineSegment> getLinesForDsc(){
		if(linesForDsc == null){
			this.loadLinesForDsc();
		}
		return linesForDsc;
	}
	public void changeLinesSize(double mag){
		// mag is a percentage, so 150 scales every segment by 1.5.
		double m = mag / 100.0;
		List<LineSegment> lines = this.getLines();
		for(int i =0; i < lines.size(); i++){
			lines.get(i).changeSize(m);
		}
		WorkspaceWindow.getInstance().repaint();
	}

	/**
	 * Shifts every image-space segment by (x, y) and repaints the workspace window.
	 */
	public void slideLines(double x, double y){
		List<LineSegment> lines = this.getLines();
		for(int i=0; i< lines.size(); i++){
			lines.get(i).slideLine(x, y);
		}
		WorkspaceWindow.getInstance().repaint();
	}


	public SpreadDirectory getSpreadDirParent() {
		return spreadDirParent;
	}

	public String getFileNameWithoutExtension() {
		// Same dot rule as the static version; the extension getter returns the text after the
		// last dot.
		int index = this.imageFile.getName().lastIndexOf('.');
		return this.imageFile.getName().substring(0, index);
	}
	public String getFileNameExtension() {
		int index = this.imageFile.getName().lastIndexOf('.');
		return this.imageFile.getName().substring(index + 1);
	}
	public String getFileName() {
		return this.imageFile.getName();
	}
	public String toString() {
		// Example: view index 3, name "page01", both XML files present gives "3: page01  [**]";
		// getViewName builds the same label.
		String position = this._pageVIewIndex + ": ";
		String label = position + this.name;
		// The dscFile status only matters when the two line-segment files are not both present.
		if (this.dscLineSegFile.exists() && this.lineSegFile.exists()) {
			label = label + "  [**]"; // line segment files exist for both the dsc and the image
		} else if (this.dscFile != null) {
			label = label + "  [*]"; // this means that a dsc file is registered
		}
		return label;
	}
	public String getViewName(){
		String position = this._pageVIewIndex + ": ";
		String label = position + this.name;
		if (this.dscLineSegFile.exists() && this.lineSegFile.exists()) {
			label = label + "  [**]"; // line segment files exist for both the dsc and the image
		} else if (this.dscFile != null) {
			label = label + "  [*]"; // this means that a dsc file is registered
		}
		return label;
	}
	

	public FirstIDAT getFirstIDAT() {
		return this.firstIDAT;
	}
	public SecondIDAT getSecondIDAT() {
		return this.secondIDAT;
	}
	public ThirdIDAT getThirdIDAT() {
		return this.thirdIDAT;
	}
	public void setFirstIDAT(FirstIDAT idat) {
		this.firstIDAT = idat;
	}
	public void setSecondIDAT(SecondIDAT idat) {
		this.secondIDAT = idat;
	}
	public void setThirdIDAT(ThirdIDAT idat) {
		this.thirdIDAT = idat;
	}
	public boolean hasDscFile() {
		if (this.dscFile == null) {
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Checks only the regions list, whose content depends on the current display mode set in
	 * showRegions.
	 */
	public List<Region> getSelectedRegions() {
		List<Region> results = new ArrayList<Region>();
		for (int i = 0; i < this.regions.size(); i++) {
			View view = this.regions.get(i).getView();
			if (view.isSelected()) {
				results.add(this.regions.get(i));
			}
		}
		return results;
	}

	public void clearSelection() {
		for (int i = 0; i < this.regions.size(); i++) {
			View view = this.regions.get(i).getView();
			view.setIsSelected(false);
			view.setIsEmphasized(false);
		}
	}
	public void checkDscFile() {
		// Sets dscFile to the .dsc file named after the image inside the "dsc" subfolder, or to
		// null when that file does not exist; hasDscFile and the labels depend on this.
		String folderPath = Spread.DSC_FOLDER_PATH + this.spreadDirParent.getPath() +  "/dsc/";
		this.dscFile = new File(folderPath + this.getFileNameWithoutExtension() + ".dsc");
		if (!this.dscFile.exists()) {
			this.dscFile = null;
		}
	}
	public File getDscFile() {
		// Rechecks the disk on every call and updates the field, so it can change what hasDscFile
		// reports.
		String folderPath = Spread.DSC_FOLDER_PATH + this.spreadDirParent.getPath() + "/dsc/";
		this.dscFile = new File(folderPath + this.getFileNameWithoutExtension() + ".dsc");
		if (!this.dscFile.exists()) {
			this.dscFile = null;
			return null;
		} else {
			return this.dscFile;
		}
	}

	public void removeRegion(Region region) {
		this.regions.remove(region);
		this.currentSheet.removeRegion(region);
	}

	public void release() {
		// When every image is kept loaded, this does nothing.
		if (Preference.getInstance().shouldLoadAll()) {
			return;
		}
		if (this.imageIcon == null) {
			return;
		}
		// Flushing frees the decoded pixels; the next getImage call loads them again.
		this.imageIcon.getImage().flush();
		this.imageIcon = null;
	}

	/**
	 * Returns the first match in the regions list, or null; each region's URI must not be null.
	 */
	public Region getRegionByURI(String uri) {
		for (int i = 0; i < this.regions.size(); i++) {
			String regionURI = this.regions.get(i).getURI();
			if (regionURI.equals(uri)) {
				return this.regions.get(i);
			}
		}
		return null;
	}
	/**
	 * Checks this spread, then the first, third and second IDAT, then text segments by URI
	 * pattern, and last the regions; returns null if none match.
	 */
	public GSResource getResource(String uri) {
		if (this.uri.equals(uri)) {
			return this;
		}
		if (this.firstIDAT.uri.equals(uri)) {
			return this.firstIDAT;
		}
		if (this.thirdIDAT.uri.equals(uri)) {
			return this.thirdIDAT;
		}
		if (this.secondIDAT.uri.equals(uri)) {
			return this.secondIDAT;
		}
		if (URIObject.isATextSegmentFromFirstIDAT(uri)) {
			return this.firstIDAT.getTextSegmentByURI(uri);
		}
		if (URIObject.isATextSegmentFromSecondIDAT(uri)) {
			return this.secondIDAT.getTextSegmentByURI(uri);
		}
		if (URIObject.isATextSegmentFromThirdIDAT(uri)) {
			return this.thirdIDAT.getTextSegmentByURI(uri);
		}
		return this.getRegionByURI(uri);
	}
	public String getFolderPath() {
		return this.spreadDirParent.getPath();
	}
	public void accept(Visitor visitor) { visitor.visit(this); }
	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public void showRegions(){
		// Mode 1 shows only the sheet's protected regions, 2 shows none, 0 shows all; regions is
		// replaced by the list the sheet returns, and any other value leaves it as is.
		if(currentSheet.getShowRegion() == 1){
			this.regions = currentSheet.getProtectedRegions();
		} else if(currentSheet.getShowRegion() == 2){
			this.regions = new ArrayList<Region>();
		} else if(currentSheet.getShowRegion() == 0){
			this.regions = currentSheet.getAllRegions();
		}
	}

	/**
	 * Cycles the mode 2 → 0 → 1 → 2 but does not call showRegions, so the regions list changes
	 * only when showRegions runs.
	 */
	public void changeShowRegionAttribute(){
		if(currentSheet.getShowRegion() == 2){
			currentSheet.setShowRegion(0);
		} else if(currentSheet.getShowRegion() == 0){
			currentSheet.setShowRegion(1);
		} else if(currentSheet.getShowRegion() == 1){
			currentSheet.setShowRegion(2);
		}
	}

	public void changeShowRegion(int attribute){
		currentSheet.setShowRegion(attribute);
		showRegions();
	}


	/**
	 * Every sheet after the first asks the user for a name through a dialog; the new sheet is
	 * appended but does not become current.
	 */
	public Sheet makeSheet(){
		List<Region> reg = new ArrayList<Region>();
		Sheet sheet = new Sheet(reg, this);
		if(sheets.size() != 0){
			this.setNewSheetName(sheet);
		}
		sheets.add(sheet);
		return sheet;
	}

	public void _selectSheet(Sheet sheet){
		this.currentSheet = sheet;
		showRegions();
	}

	public void roundSheet(){
		// Moves to the next sheet and wraps to the first; if the current sheet is not in the list,
		// indexOf gives -1 and the first sheet is chosen.
		int i = sheets.indexOf(currentSheet);
		if(i +1 < sheets.size()){
			this._selectSheet(sheets.get(i+1));
		} else {
			this._selectSheet(sheets.get(0));
		}
	}

	public void setNewSheetName(Sheet sheet){
		// The dialog returns null when the user cancels, and that null is stored as the name.
		String sheetName = JOptionPane.showInputDialog("Input sheet name");
		sheet.setSheetName(sheetName);
	}


	public List<Sheet> getSheets() {
		return sheets;
	}

	public Sheet getCurrentSheet() {
		return currentSheet;
	}

	public void setCurrentSheet(Sheet sheet) {
		this.currentSheet = sheet;
	}



	public static void resetIndex(){
		pageIndex = 0;
	}

	public static Integer getCurrentMaxPageIndex() {
		return pageIndex;
	}
	public void setPageViewIndex(int i){
		this._pageVIewIndex = i;
	}
	public int getPageViewIndex(){
		return this._pageVIewIndex;
	}
	
	public int getPageIndex(){
		return this._pageIndex;
	}


	@Override
	public String createURI() {
		return URICreator.createURI(this);
	}
	public String getTypeString() {
		return "spread";
	}
	public String createOldVersionURI() {
		String uri = "smart://";
		uri += this.spreadDirParent.createOldVersionURI() + Spread.getFileNameWithoutExtension(this.imageFile) + "/";
		return uri;
	}
	public IDAT getIDATByTextSegmentURI(String textSegmentURI) {
		// The first pattern that matches wins, so a URI containing both "firstIdat" and
		// "/annotation/" goes to the first IDAT; returns null when none match.
		if (textSegmentURI.contains("firstIdat") || textSegmentURI.contains("/transcription/")) {
			return this.firstIDAT;
		} else if (textSegmentURI.contains("secondIdat") || textSegmentURI.contains("/annotation/")) {
			return this.secondIDAT;
		} else if (textSegmentURI.contains("thirdIdat") || textSegmentURI.contains("/translation/")) {
			return this.thirdIDAT;
		}
		return null;
	}

}
