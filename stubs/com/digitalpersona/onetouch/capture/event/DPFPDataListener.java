// Stand-in for the reader SDK.
package com.digitalpersona.onetouch.capture.event;

public interface DPFPDataListener {
	void dataAcquired(DPFPDataEvent event);
}
