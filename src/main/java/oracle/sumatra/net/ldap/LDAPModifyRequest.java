/*
 * Builds a request that applies a list of modifications to one entry and reports its outcome
 * through modified. The constructor encodes the dn followed by a sequence of the modifications'
 * sequences, and LDAPMessage adds the message id. onResponse parses the reply into an
 * LDAPModifyResponse. commandFailed builds one locally with result code 80, an empty matched DN
 * and the command's error text.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERConstruct;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;

public class LDAPModifyRequest extends LDAPMessage
    implements ILDAPRequest
{
    public LDAPModifyRequest(String dn, LDAPModification[] modification)
    {
        BERConstruct modify = new BERSequence(TAGVALUE);
        modify.addChildElement(new BEROctetString(dn));
        BERConstruct s = new BERSequence();
        modify.addChildElement(s);
        // Modifications are added in array order. An empty array sends an empty list, and a null
        // array throws NullPointerException.
        for (int i = 0; i < modification.length; ++i)
            s.addChildElement(modification[i].getBERSequence());
        setProtocolOp(modify);
    }

    public void commandFailed(LDAPSession session, LDAPCommand command, ILDAPRequest request)
    {
        // Without registered listeners, the failure is neither built nor reported.
        if (session.m_listeners != null)
        {
            LDAPModifyResponse resp = new LDAPModifyResponse(80, "",
                                                             command.getError().toString(),
                                                             request.getMsgId());
            session.m_listeners.modified(new LDAPEvent(session, resp, command.getUserParm()));
        }
    }
    
    public void onResponse(LDAPSession session, BERModule response, LDAPCommand command)
    {
        // The reply is parsed only when a listener will receive it.
        if (session.m_listeners != null)
        {
            session.m_listeners.modified(new LDAPEvent(session, new LDAPModifyResponse(response), command.getUserParm()));
        }
    }
    
    /**
     * 0x60 | 6 gives 0x66.
     */
    private static final byte APPLICATION = 6;
    // application, constructed tag of the request
    private static final byte TAGVALUE = (byte)(0x60 | APPLICATION);
}
