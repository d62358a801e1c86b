// Stand-in for the reader SDK.
package com.digitalpersona.onetouch;

public class DPFPTemplate {
	private final byte[] data;

	public DPFPTemplate(byte[] data) {
		this.data = data;
	}

	public byte[] serialize() {
		return data;
	}
}
