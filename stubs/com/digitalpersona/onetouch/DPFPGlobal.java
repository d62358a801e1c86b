// Stand-in for the reader SDK: one object serves as each of its factories.
package com.digitalpersona.onetouch;

import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPSampleConversion;
import com.digitalpersona.onetouch.readers.DPFPReadersCollection;

public class DPFPGlobal {
	private static final DPFPGlobal FACTORY = new DPFPGlobal();

	public static DPFPGlobal getReadersFactory() {
		return FACTORY;
	}

	public static DPFPGlobal getCaptureFactory() {
		return FACTORY;
	}

	public static DPFPGlobal getFeatureExtractionFactory() {
		return FACTORY;
	}

	public static DPFPGlobal getEnrollmentFactory() {
		return FACTORY;
	}

	public static DPFPSampleConversion getSampleConversionFactory() {
		return new DPFPSampleConversion();
	}

	/**
	 * Finds no attached hardware, unlike the SDK, which enumerates connected readers; here only
	 * the dpfp.reader property decides.
	 */
	public DPFPReadersCollection getReaders() {
		return new DPFPReadersCollection();
	}

	public DPFPCapture createCapture() {
		return new DPFPCapture();
	}

	public DPFPFeatureExtraction createFeatureExtraction() {
		return new DPFPFeatureExtraction();
	}

	public DPFPEnrollment createEnrollment() {
		return new DPFPEnrollment();
	}
}
