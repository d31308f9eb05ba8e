/*
 * Crops by drawing the whole image into a new RGB image of the rectangle's size, shifted by the
 * rectangle's negative origin so its corner lands at (0, 0).
 */
package selletec.util;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Cuts a rectangle out of an image.
 */
public class ImageCropper {

	private Image image;
	private Rectangle rectangle;

	public ImageCropper(Image image, Rectangle rectangle) {
		this.image = image;
		this.rectangle = rectangle;
	}

	public Image crop() {
		// At least 1 in each dimension, since BufferedImage rejects a zero size.
		BufferedImage cropped = new BufferedImage(Math.max(1, rectangle.width), Math.max(1, rectangle.height), BufferedImage.TYPE_INT_RGB);
		Graphics g = cropped.getGraphics();
		g.drawImage(image, -rectangle.x, -rectangle.y, null);
		g.dispose();
		return cropped;
	}
}
