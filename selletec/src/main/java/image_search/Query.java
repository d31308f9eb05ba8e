/*
 * Represents one search query as a rectangle on an image, where the image is given directly or
 * taken from a Spread. getQueryImage crops the rectangle once and caches the result.
 * getQueryImageWithTransformation, for a Spread that needs it, first maps the rectangle through
 * the Spread's DSC-to-image affine transform and crops the bounding box instead. setRectangle
 * clears both caches so the next call crops again.
 */
package image_search;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.io.File;

import selletec.logical.Spread;
import selletec.util.ImageCropper;

public class Query {
	
	protected File dscFile;
	protected Rectangle rectangle;
	protected Image image;
	protected Spread spread;
	protected Image queryImage;
	protected Image queryImageWithTransformation;

	public Spread getSpread() {
		return spread;
	}

	public void setSpread(Spread spread) {
		this.spread = spread;
	}

	public Query(Image image, File dscFile, Rectangle rectangle){
		// With no Spread, getQueryImageWithTransformation prints a message and returns null.
		spread = null;
		this.dscFile = dscFile;
		this.rectangle = rectangle;
		this.image = image;
		queryImage = null;
		queryImageWithTransformation = null;
	}
	
	public Query(Spread spread, File dscFile, Rectangle rectangle){
		this.dscFile = dscFile;
		this.rectangle = rectangle;
		this.image = spread.getImage();
		this.spread = spread;
		queryImage = null;
		queryImageWithTransformation = null;
	}
	
	public Image getQueryImage(){
		// The crop is built on first use and reused afterwards. queryImage is null only before
		// that first use or after setRectangle.
		if(queryImage == null){
			queryImage = new ImageCropper(image, rectangle).crop();
		}
		return queryImage;
	}
	
	public Image getQueryImageWithTransformation() {
		if(spread == null){
			System.out.println("getQueryImageWithTransformation is applicable only to Spread image");
			return null;
		}
		// When no transformation is needed, the plain crop is returned and the transformed cache
		// is left empty.
		if(!spread.isTransformationIsNecessary()){
			return getQueryImage();
		}
		if(queryImageWithTransformation == null){
			/*
			 * mapped the rectangle into the image 
			 */
			AffineTransform affineTransformFromDSCToImage = spread.getAffineTranformFromDscToImg();
			Shape shapeMapped = affineTransformFromDSCToImage.createTransformedShape(rectangle);
			// getBounds takes the smallest integer rectangle around the mapped shape. For example,
			// a 2x scale turns (10,10,5,5) into (20,20,10,10), while a rotation yields a box
			// larger than the rotated area.
			Rectangle rectangleMapped = shapeMapped.getBounds();
			queryImageWithTransformation = new ImageCropper(image, rectangleMapped).crop();
		}
		return queryImageWithTransformation;
	}
	
	public File getDSCFile(){
		return dscFile;
	}
	
	public Rectangle getRectangle(){
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
		queryImage = null;
		queryImageWithTransformation = null;
	}
	
	
}
