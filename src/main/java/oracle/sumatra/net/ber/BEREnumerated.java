/*
 * Enumerated BER element that keeps all integer encoding and decoding in its base class and
 * differs only in its default tag.
 */
package oracle.sumatra.net.ber;

import java.io.InputStream;

import oracle.net.util.IntRef;

/**
 * The Class Creates Enumerated BER Element.
 *
 *
 */
public class BEREnumerated extends BERIntbase {
public BEREnumerated(long value)
{
	super(ENUMERATED,value);
}	
public BEREnumerated(byte tag, long value)
{
	super(tag,value);
}
public BEREnumerated(InputStream is, byte tag,  IntRef bytesRead)
    throws BERException
{	
	super(is, tag, bytesRead);
}

}
