// Stand-in for the reader SDK.
package com.digitalpersona.onetouch.processing;

public enum DPFPTemplateStatus {
	TEMPLATE_STATUS_INSUFFICIENT, TEMPLATE_STATUS_READY, TEMPLATE_STATUS_FAILED
}
