package oracle.sumatra.net.ber;

import java.io.InputStream;

import oracle.net.util.IntRef;

/**
 * BERSet ::= [UNIVERSAL 17] IMPLICIT BERConstruct
 */
public class BERSet extends BERConstruct {
    public BERSet() {
        // 49 is 0x31: universal class, the constructed bit 0x20, and tag number 17 for SET.
        super((byte) 49);
    }

    public BERSet(byte tag) {
        super(tag);
    }

    public BERSet(InputStream in, byte tag, IntRef len) throws BERException {
        super(in, tag, len);
    }
}
