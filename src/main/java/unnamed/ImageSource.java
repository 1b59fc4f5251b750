/*
 * Hands out a new 1×1 image on every call, whatever name is asked.
 */
package unnamed;

import javax.microedition.lcdui.Image;

// The art and its names are missing (hidden), so each image is a blank, transparent placeholder
public class ImageSource {
	public ImageSource(String source) {
	}

	public Image getImage(String name) {
		return Image.createRGBImage(new int[1], 1, 1, true);
	}
}
