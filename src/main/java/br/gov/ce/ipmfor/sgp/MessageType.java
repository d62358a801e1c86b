/*
 * Names four message kinds; the tests expect white, green, yellow and red, in that order.
 */
package br.gov.ce.ipmfor.sgp;

/**
 * The kind of a log message, which sets the log's background colour in FormMain.writeLog.
 */
public enum MessageType {
	nothing, success, alert, warning
}
