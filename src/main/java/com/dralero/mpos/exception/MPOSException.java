package com.dralero.mpos.exception;

/**
 * Error raised by the reader commands. The code is put in front of the
 * message: 4 = illegal parameters, 21 = communication error, 2 = the reader
 * answered with an error status.
 */
public class MPOSException extends Exception {

	private static final long serialVersionUID = 1L;

	public MPOSException(int code, String message) {
		super(code + ":" + message);
	}

	/**
	 * @param status
	 *            status byte returned by the reader
	 */
	public MPOSException(int code, byte status) {
		super(code + ":Reader status " + (status & 0xFF));
	}
}
