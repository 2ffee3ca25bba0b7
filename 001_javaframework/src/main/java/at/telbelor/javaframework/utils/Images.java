package at.telbelor.javaframework.utils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class Images {
    private Images() {
    }

    public static BufferedImage resizeAbsolute(final BufferedImage inputImage,
            final int newWidth, final int newHeight) {
		int w = inputImage.getWidth();
		int h = inputImage.getHeight();
        // The input's type is reused; a TYPE_CUSTOM (0) source, which the BufferedImage
        // constructor does not take, gets TYPE_INT_ARGB.
        BufferedImage dimg = new BufferedImage(newWidth, newHeight, inputImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : inputImage.getType());

        Graphics2D g = dimg.createGraphics();
        g
                .setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Maps the whole source rectangle onto the whole target, stretching without keeping the
        // aspect ratio.
        g.drawImage(inputImage, 0, 0, newWidth, newHeight, 0, 0, w, h, null);
		g.dispose();
        return dimg;
	}
    
    /**
     * Scales the image to maxHeight keeping the aspect ratio, then scales it
     * down further if it is wider than maxWidth.
     * @param inputImage
     * @param maxWidth
     * @param maxHeight
     * @return the resized image
     */
    public static BufferedImage resize2MaxValues(final BufferedImage inputImage,
            final int maxWidth, final int maxHeight) {
		BufferedImage retVal = null;
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        // Aspect ratio width/height. For example, 400x200 gives 2.0, so maxHeight 100 gives a
        // 200x100 intermediate image.
        double diff = (double) width / height;
        int newValue = (int)(maxHeight * diff);

        BufferedImage tempImage = new BufferedImage(newValue, maxHeight, inputImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : inputImage.getType());
        Graphics2D g = tempImage.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(inputImage, 0, 0, newValue, maxHeight, 0, 0, width, height, null);
		g.dispose();

        width = tempImage.getWidth();
        height = tempImage.getHeight();
        diff = (double) width / height;
        // Height matching maxWidth at the same ratio. For example, a 200x100 image with maxWidth
        // 150 becomes 150x75. The int cast truncates.
        newValue = (int)(maxWidth / diff);
        
        //Now check if width is ok
        if(width > maxWidth) {
            retVal = new BufferedImage(maxWidth, newValue, tempImage.getType());
			g = retVal.createGraphics();
			g
					.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
							RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(tempImage, 0, 0, maxWidth, newValue, 0, 0, width, height, null);
			g.dispose();
        } else {
            // When the width already fits, the image scaled to maxHeight is returned, even if that
            // enlarged the input.
            retVal = tempImage;
        }
        return retVal;
    }
}
