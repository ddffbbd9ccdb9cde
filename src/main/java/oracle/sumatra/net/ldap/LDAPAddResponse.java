/*
 * Result type for add operations, built from a decoded BER module, from a stream it parses as a
 * whole module, or from explicit fields. The explicit-field form is what LDAPAddRequest uses to
 * report a failed send.
 */
package oracle.sumatra.net.ldap;

import java.io.InputStream;

import oracle.sumatra.net.ber.BERException;
import oracle.sumatra.net.ber.BERModule;

public class LDAPAddResponse extends LDAPResult
{
    // [9] Add Response:
    public static final int APPLICATION = 9;

    public LDAPAddResponse(BERModule module)
    {
        super(module);
    }

    public LDAPAddResponse(InputStream is)
           throws BERException
    {
        super(new BERModule(is));
    }

    public LDAPAddResponse(int code,
                           String matchedDN,
                           String errorMessage,
                           int messageID)
    {
        super(code, matchedDN, errorMessage, messageID);
    }
}
