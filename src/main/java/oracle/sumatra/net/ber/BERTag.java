package oracle.sumatra.net.ber;

import java.io.InputStream;

import oracle.net.util.IntRef;

/**
 * The Class which creates and decode context/application BER Type of Packets.
 * 
 *
 */
public class BERTag extends BERConstruct {
public BERTag(byte tag) {
	super(tag);
}
public BERTag(InputStream is, byte tag, IntRef bytesRead)
    throws BERException
{
	super(is, tag, bytesRead);
}
public int getTagNumber() {
	return (getTag() & 0x1F);
}
}
