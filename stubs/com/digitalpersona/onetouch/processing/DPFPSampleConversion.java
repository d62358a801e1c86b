// Stand-in for the reader SDK.
package com.digitalpersona.onetouch.processing;

import java.awt.Image;

import com.digitalpersona.onetouch.DPFPSample;

public class DPFPSampleConversion {
	public Image createImage(DPFPSample sample) {
		return sample.getImage();
	}
}
