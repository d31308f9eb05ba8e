package jp.ac.privivik.meme.core_selletec;

/**
 * Thrown when a DSC file does not follow its format.
 */
public class InvalidDataFormatException extends Exception {

	/**
	 * Carries only a message; no cause is kept.
	 */
	public InvalidDataFormatException(String message) {
		super(message);
	}
}
