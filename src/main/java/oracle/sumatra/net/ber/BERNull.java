/*
 * NULL BER element, encoded as a tag and a zero length with no content.
 */
package oracle.sumatra.net.ber;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.net.util.IntRef;

/** 
 *  The class to create NULL BER Element.
 * 
 */
public class BERNull extends BERElement {

public BERNull()
{
	super(NULL);
}

public BERNull(byte tag)
{
	super(tag);
}

public BERNull(InputStream is, byte tag,  IntRef bytesRead)
    throws BERException
{ 
    super(tag);

    // Only the length field is read, and bytesRead receives its byte count.
    readDefLength(is, bytesRead);
}

public int getEncodedLength()
{
    // A tag byte plus one zero-length byte.
    return 2;
}

public void write(OutputStream os) throws IOException
{
    os.write(getTag());
	writeDefLength(os, 0);
}

} /* class BERNull */
