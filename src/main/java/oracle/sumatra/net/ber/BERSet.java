package oracle.sumatra.net.ber;

import java.io.InputStream;

import oracle.net.util.IntRef;

/**
 * This class creates and decodes a BER Type of Set.
 * 
 *
 */
public class BERSet extends BERConstruct {
public BERSet()
{
	super((byte)(UNIVERSAL|CONSTRUCTED|SET));

}

public BERSet(byte tag)
{
	super(tag);
}

public BERSet(InputStream is, byte tag, IntRef bytesRead)
    throws BERException
{
	super(is, tag, bytesRead);
}
}
