package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERElement;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BERNull;

/**
 * LDAPUnbindRequest Class.
 *
 * The LDAP Unbind Request. This class uses the JavaBER classes to
 * read and write its contents to and from a BER stream: 
 *
 * <BR>
 * <p>The ASN.1 specification for the LDAPUnbindRequest  is:
 * <pre>
 *  UnbindRequest ::= [APPLICATION 2] NULL
 *</pre>
 *
 * @see BERSequence
 * @see BERTag
 * @see BERString
 * @see BERNull
 */

public class LDAPUnbindRequest extends LDAPMessage
                         implements ILDAPRequest
{
    public static final byte APPLICATION = 2;

////
//// Constructor
////

/* 
 * The default constructor creates an empty LDAP Unbind Request.
 *
 *
 */

    public LDAPUnbindRequest()
    {
        // 64 sets the application class bit; the NULL stays primitive. With APPLICATION 2 this
        // gives the tag byte 66 and an empty body.
        setProtocolOp(new BERNull((byte) (BERElement.APPLICATION + APPLICATION)));
    }

    //
    // Implementation of ILDAPRequest
    //


    public void commandFailed(LDAPSession      session,
                              LDAPCommand      command,
                              ILDAPRequest req)
    {
    }

    /**
     * Unbind has no response. The session never puts it in its pending table, so both callbacks
     * stay empty.
     */
    public void onResponse(LDAPSession session,
                           BERModule   response,
                           LDAPCommand command)
    {
    }

}
