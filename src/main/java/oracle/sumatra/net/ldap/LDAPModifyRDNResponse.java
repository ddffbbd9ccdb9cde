/*
 * Represents the result of a modify-RDN request; LDAPResult handles all decoding and stores all
 * fields.
 */
package oracle.sumatra.net.ldap;

import java.io.InputStream;

import oracle.sumatra.net.ber.BERException;
import oracle.sumatra.net.ber.BERModule;

public class LDAPModifyRDNResponse extends LDAPResult
{
    public LDAPModifyRDNResponse(BERModule response)
    {
        super(response);
    }

    public LDAPModifyRDNResponse(InputStream response)
        throws BERException
    {
        // A decoding error in the stream surfaces as a BERException before the superclass runs.
        super(new BERModule(response));
    }

    public LDAPModifyRDNResponse(int resultCode,
                                 String matchedDn,
                                 String diagnosticMessage,
                                 int msgid)
    {
        super(resultCode, matchedDn, diagnosticMessage, msgid);
    }
    
    /**
     * Tag number 13 is one more than the request's tag 12.
     */
    public static final int APPLICATION = 13;
}
