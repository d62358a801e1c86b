// Stand-in for the reader SDK: collects feature sets until four make a template.
package com.digitalpersona.onetouch.processing;

import java.io.ByteArrayOutputStream;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

public class DPFPEnrollment {
	private final ByteArrayOutputStream features = new ByteArrayOutputStream();
	private int count;

	public void addFeatures(DPFPFeatureSet featureSet) {
		features.writeBytes(featureSet.serialize());
		count++;
	}

	public DPFPTemplateStatus getTemplateStatus() {
		return count >= 4 ? DPFPTemplateStatus.TEMPLATE_STATUS_READY : DPFPTemplateStatus.TEMPLATE_STATUS_INSUFFICIENT;
	}

	public DPFPTemplate getTemplate() {
		return new DPFPTemplate(features.toByteArray());
	}
}
