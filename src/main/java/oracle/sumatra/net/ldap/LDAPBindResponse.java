/*
 * Result type for bind operations, built from a decoded BER module, from a stream parsed as one
 * module, or from explicit fields. The explicit-field form is used to report a bind whose request
 * never reached the server.
 */
package oracle.sumatra.net.ldap;

import java.io.InputStream;

import oracle.sumatra.net.ber.BERException;
import oracle.sumatra.net.ber.BERModule;

public class LDAPBindResponse extends LDAPResult
{
    // [1] Bind Response:
    public static final int APPLICATION = 1;

    public LDAPBindResponse(BERModule module)
    {
        super(module);
    }

    public LDAPBindResponse(InputStream is)
           throws BERException
    {
        super(new BERModule(is));
    }

    public LDAPBindResponse(int code,
                            String matchedDN,
                            String errorMessage,
                            int messageID)
    {
        super(code, matchedDN, errorMessage, messageID);
    }
}
