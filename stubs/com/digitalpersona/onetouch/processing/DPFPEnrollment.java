// Stand-in for the reader SDK: collects feature sets until four make a template. A feature set
// that SourceAFIS does not match to the first one, a score under 40, makes the enrollment fail.
package com.digitalpersona.onetouch.processing;

import java.io.ByteArrayOutputStream;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.machinezoo.sourceafis.FingerprintMatcher;
import com.machinezoo.sourceafis.FingerprintTemplate;

public class DPFPEnrollment {
	private final ByteArrayOutputStream features = new ByteArrayOutputStream();
	private int count;
	private FingerprintMatcher first;
	private boolean failed;

	public void addFeatures(DPFPFeatureSet featureSet) {
		FingerprintTemplate template = new FingerprintTemplate(featureSet.serialize());
		if(first == null) {
			first = new FingerprintMatcher(template);
		}
		failed |= first.match(template) < 40;
		features.writeBytes(featureSet.serialize());
		count++;
	}

	public DPFPTemplateStatus getTemplateStatus() {
		return failed ? DPFPTemplateStatus.TEMPLATE_STATUS_FAILED : count >= 4 ? DPFPTemplateStatus.TEMPLATE_STATUS_READY : DPFPTemplateStatus.TEMPLATE_STATUS_INSUFFICIENT;
	}

	public DPFPTemplate getTemplate() {
		return new DPFPTemplate(features.toByteArray());
	}
}
