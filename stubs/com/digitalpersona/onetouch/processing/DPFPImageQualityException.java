// Stand-in for the reader SDK: the sample has no ridges to read.
package com.digitalpersona.onetouch.processing;

public class DPFPImageQualityException extends Exception {
	private static final long serialVersionUID = 1L;
}
