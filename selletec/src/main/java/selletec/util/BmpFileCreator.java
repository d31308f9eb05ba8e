/*
 * Draws an image into an RGB BufferedImage of a set width and height and writes it as a BMP file.
 * The size and image come either from a Spread's ImageIcon or from the caller.
 */
package selletec.util;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import selletec.logical.Spread;

public class BmpFileCreator {
	
	private Image image;
	private int width;
	private int height;
	
	private static final String BMP = "bmp";

	public BmpFileCreator(Spread spread){
		ImageIcon imageIcon = spread.getImageIcon();
		width   = imageIcon.getIconWidth();
		height  = imageIcon.getIconHeight();
		image   = imageIcon.getImage();
	}
	
	public BmpFileCreator(Image image, int width, int height){
		this.image   = image;
		this.width   = width;
		this.height  = height;
	}
	
	/**
	 * The path is plain concatenation, so folderPath must end with a separator. An existing file
	 * is deleted first, and an IOException is printed, not rethrown.
	 */
	public void create(String folderPath, String filename, boolean showMessage){
        try {
			File file = new File(folderPath+filename);
			
		    if(file.exists()) {file.delete();}
	 
	        // TYPE_INT_RGB has no alpha channel, so any transparent areas are drawn as opaque
	        // pixels.
	        BufferedImage bufImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	        Graphics offg = bufImage.getGraphics();
	        offg.drawImage(image, 0, 0, width, height, null);

			ImageIO.write(bufImage, BMP, new File(folderPath+filename));	
			
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
}
