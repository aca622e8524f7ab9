package solrano.base.bll;

/**
 * The result part of a server reply.
 */
public class CResult {
	/** The reply's result code; 1 is success. */
	public int Result;
	/** True when the request or the reading of the reply failed. */
	public boolean IsError;
}
