package oracle.sumatra.net.ber;

/** 
 * The Class is an Exception Class for any Encode/Decode Related Issue
 *
 *
 */
public class BERException extends Exception {
public BERException(String msg)
{
	super(msg);
}
} /* class BERException */
