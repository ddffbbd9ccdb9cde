/*
 * Tagless container that writes its children back to back, with no tag or length of its own.
 */
package oracle.sumatra.net.ber;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BERModule extends BERConstruct {
public BERModule()
{
	super();
}
public BERModule(InputStream is)
throws BERException {
	// Decodes exactly one top-level element and adds it as a child.
	readElementFactory(is, this);
}

@Override
public int getEncodedLength() {
	return getEncodedLengthOfChildren();
}

public void write(OutputStream os) throws IOException {
	encodeChildren(os); 
}


}
