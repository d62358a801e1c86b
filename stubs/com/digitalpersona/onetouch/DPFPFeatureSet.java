// Stand-in for the reader SDK.
package com.digitalpersona.onetouch;

public class DPFPFeatureSet {
	private final byte[] data;

	public DPFPFeatureSet(byte[] data) {
		this.data = data;
	}

	public byte[] serialize() {
		return data;
	}
}
