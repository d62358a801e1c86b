// Stand-in for the reader SDK: a sample is the gray image of one finger.
package com.digitalpersona.onetouch;

import java.awt.image.BufferedImage;

public class DPFPSample {
	private final BufferedImage image;

	public DPFPSample(BufferedImage image) {
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}
}
