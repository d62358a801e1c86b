// Stand-in for the reader SDK.
package com.digitalpersona.onetouch.capture.event;

public interface DPFPSensorListener {
	void fingerTouched(DPFPSensorEvent event);

	void imageAcquired(DPFPSensorEvent event);

	void fingerGone(DPFPSensorEvent event);
}
