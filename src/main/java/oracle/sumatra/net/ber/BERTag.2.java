package oracle.sumatra.net.ber;

import java.io.InputStream;

import oracle.net.util.IntRef;

/**
 * A tagged BER construct.
 */
public class BERTag extends BERConstruct {
    public BERTag(byte tag) {
        super(tag);
    }

    public BERTag(InputStream in, byte tag, IntRef len) throws BERException {
        super(in, tag, len);
    }

    public int getTagNumber() {
        // The low five bits of the identifier octet are the tag number; the class and constructed
        // bits are dropped.
        return getTag() & 0x1f;
    }
}
