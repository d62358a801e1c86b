// Stand-in for the reader SDK.
package com.digitalpersona.onetouch.capture.event;

public interface DPFPReaderStatusListener {
	void readerConnected(DPFPReaderStatusEvent event);

	void readerDisconnected(DPFPReaderStatusEvent event);
}
