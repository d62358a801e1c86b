// Stand-in for the reader SDK.
package com.digitalpersona.onetouch.capture;

public enum DPFPCapturePriority {
	CAPTURE_PRIORITY_LOW
}
