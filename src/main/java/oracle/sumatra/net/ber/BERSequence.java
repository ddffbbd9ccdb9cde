package oracle.sumatra.net.ber;

import java.io.InputStream;

import oracle.net.util.IntRef;

/**
 * The class Creates and Decodes Transport Element whose type is sequence.
 *
 */
public class BERSequence extends BERConstruct {
public BERSequence()
{
	super((byte)(UNIVERSAL|CONSTRUCTED|SEQUENCE));
}

public BERSequence(byte tag)
{
	super(tag);
}

public BERSequence(InputStream is, byte tag, IntRef bytesRead)
    throws BERException
{
	super(is, tag, bytesRead);
}
}
