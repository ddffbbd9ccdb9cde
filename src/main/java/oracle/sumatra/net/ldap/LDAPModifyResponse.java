/*
 * Represents the result of a modify request; LDAPResult handles all decoding and stores all
 * fields.
 */
package oracle.sumatra.net.ldap;

import java.io.InputStream;

import oracle.sumatra.net.ber.BERException;
import oracle.sumatra.net.ber.BERModule;

public class LDAPModifyResponse extends LDAPResult
{
    public LDAPModifyResponse(BERModule response)
    {
        super(response);
    }

    public LDAPModifyResponse(InputStream response)
        throws BERException
    {
        // A decoding error in the stream surfaces as a BERException before the superclass runs.
        super(new BERModule(response));
    }

    public LDAPModifyResponse(int resultCode,
                              String matchedDn,
                              String diagnosticMessage,
                              int msgid)
    {
        super(resultCode, matchedDn, diagnosticMessage, msgid);
    }
    
    /**
     * Tag number 7 is one more than the request's tag 6.
     */
    public static final int APPLICATION = 7;
}
