/*
 * Builds the request that changes an entry's RDN and reports its outcome to the session's
 * listeners. The constructor encodes the dn, the new RDN and the delete-old flag, and LDAPMessage
 * adds the message id. onResponse turns a server reply into an LDAPModifyRDNResponse.
 * commandFailed builds one locally with result code 80 and the command's error text. Both pass it
 * to modifiedRdn along with the command's user parameter.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERBoolean;
import oracle.sumatra.net.ber.BERConstruct;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;

public class LDAPModifyRDNRequest extends LDAPMessage
    implements ILDAPRequest
{
    public LDAPModifyRDNRequest(String dn, String newrdn, boolean deloldrdn)
    {
        // The children must stay in the order dn, new RDN, delete-old flag, which is the order the
        // request sequence defines.
        BERConstruct modifyrdn = new BERSequence(TAGVALUE);
        modifyrdn.addChildElement(new BEROctetString(dn));
        modifyrdn.addChildElement(new BEROctetString(newrdn));
        modifyrdn.addChildElement(new BERBoolean(deloldrdn));
        setProtocolOp(modifyrdn);
    }

    public void commandFailed(LDAPSession session, LDAPCommand command, ILDAPRequest request)
    {
        // When no listener is registered, nothing is built and the failure goes unreported.
        if (session.m_listeners != null)
        {
            // The matched DN is empty, and the message id is taken from the request argument.
            LDAPModifyRDNResponse resp = new LDAPModifyRDNResponse(80, "",
                                                                   command.getError().toString(),
                                                                   request.getMsgId());
            session.m_listeners.modifiedRdn(new LDAPEvent(session, resp, command.getUserParm()));
        }
    }
    
    public void onResponse(LDAPSession session, BERModule response, LDAPCommand command)
    {
        if (session.m_listeners != null)
        {
            session.m_listeners.modifiedRdn(new LDAPEvent(session, new LDAPModifyRDNResponse(response), command.getUserParm()));
        }
    }
    
    private static final byte APPLICATION = 12;
    // application, constructed tag of the request
    private static final byte TAGVALUE = (byte)(0x60 | APPLICATION);
}
