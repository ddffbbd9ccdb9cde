/*
 * Integer BER element whose constructors only pick the tag, INTEGER by default; the base class
 * does all encoding and decoding.
 */
package oracle.sumatra.net.ber;

import java.io.InputStream;

import oracle.net.util.IntRef;

/** 
 * The Class to Create Integer BER Element.
 *
 */
public class BERInteger extends BERIntbase {

public BERInteger(long value)
{
	super(INTEGER,value);
}	
public BERInteger(byte tag, long value)
{
	super(tag,value);
}
public BERInteger(InputStream is, byte tag,  IntRef bytesRead)
    throws BERException
{	
	super(is, tag, bytesRead);
}
}
