/*
 * Result type for compare operations, built from a decoded module, from a stream parsed as one
 * module, or from explicit fields that describe a locally detected failure.
 */
package oracle.sumatra.net.ldap;

import java.io.InputStream;

import oracle.sumatra.net.ber.BERException;
import oracle.sumatra.net.ber.BERModule;

public class LDAPCompareResponse extends LDAPResult
{
    // [15] compare
    public static final int APPLICATION = 0x0F;

    public LDAPCompareResponse(BERModule module)
    {
        super(module);
    }

    public LDAPCompareResponse(InputStream is)
           throws BERException
    {
        super(new BERModule(is));
    }

    public LDAPCompareResponse(int code,
                               String matchedDN,
                               String errorMessage,
                               int messageID)
    {
        super(code, matchedDN, errorMessage, messageID);
    }
}
