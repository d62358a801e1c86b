// Stand-in for the reader SDK: SourceAFIS extracts the features of the sample's gray pixels.
package com.digitalpersona.onetouch.processing;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPSample;
import com.machinezoo.sourceafis.FingerprintImage;
import com.machinezoo.sourceafis.FingerprintTemplate;

public class DPFPFeatureExtraction {
	public DPFPFeatureSet createFeatureSet(DPFPSample sample, DPFPDataPurpose purpose) throws DPFPImageQualityException {
		BufferedImage image = sample.getImage();
		byte[] pixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

		// Pixels that are nearly all one shade, a standard deviation under 8, have no ridges.
		double sum = 0, squares = 0;
		for(byte pixel : pixels) {
			sum += pixel & 255;
			squares += (pixel & 255) * (pixel & 255);
		}
		double mean = sum / pixels.length;
		if(squares / pixels.length - mean * mean < 64) {
			throw new DPFPImageQualityException();
		}
		return new DPFPFeatureSet(new FingerprintTemplate(new FingerprintImage(image.getWidth(), image.getHeight(), pixels)).toByteArray());
	}
}
