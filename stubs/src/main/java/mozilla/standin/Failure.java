package mozilla.standin;

/**
 * Part of the stand-in for the Mozilla engine: thrown by an engine method to return an nsresult.
 */
final class Failure extends RuntimeException {

	static final int NS_ERROR_NOT_IMPLEMENTED = 0x80004001;
	static final int NS_ERROR_NO_INTERFACE = 0x80004002;
	static final int NS_ERROR_NULL_POINTER = 0x80004003;
	static final int NS_ERROR_ABORT = 0x80004004;
	static final int NS_ERROR_FAILURE = 0x80004005;
	static final int NS_ERROR_INVALID_ARG = 0x80070057;
	static final int NS_ERROR_FACTORY_NOT_REGISTERED = 0x80040154;
	static final int NS_ERROR_NOT_INITIALIZED = 0xC1F30001;
	static final int NS_EDITOR_ELEMENT_NOT_FOUND = 0x00560001;

	final int rc;

	Failure(int rc) {
		super("nsresult " + Integer.toHexString(rc));
		this.rc = rc;
	}
}
