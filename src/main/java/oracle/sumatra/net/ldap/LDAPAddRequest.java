/*
 * Builds an add request as an application-class constructed sequence holding the entry name and a
 * sequence of the attributes' BER sequences. Both callbacks report to the session's added listener
 * method. On a failed send, a response is made up locally from the command's stored error.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;

public class LDAPAddRequest extends LDAPMessage implements ILDAPRequest
{
    // [APPLICATION 8] Add Request: the entry name followed by
    // a sequence of its attributes
    private static final byte APPLICATION = 8;

    public LDAPAddRequest(String entry,
                          LDAPAttribute[] attributes)
    {
        // 0x60 marks an application-class constructed element, so the tag is 0x68 for APPLICATION
        // 8.
        BERSequence request = new BERSequence(
            (byte)(0x60 | APPLICATION));
        request.addChildElement(new BEROctetString(entry));

        BERSequence parms = new BERSequence();
        request.addChildElement(parms);
        for (int i = 0; i < attributes.length; i++)
        {
            // Reuses each attribute's own sequence object rather than a copy, so the attributes
            // must be fully built before the request is written.
            parms.addChildElement(attributes[i].getBERSequence());
        }

       this.setProtocolOp(request);
   }

    public void commandFailed(LDAPSession session,
                              LDAPCommand command,
                              ILDAPRequest request)
    {
        // Failure events carry code 80, an empty matched DN, the command's error text and this
        // request's message id. getError is set by LDAPCommand.fail before it reports, and no
        // event is raised when the session has no listeners.
        if (session.m_listeners != null)
            session.m_listeners.added(
                new LDAPEvent(session, new LDAPAddResponse(80, "", command.getError().toString(), request.getMsgId()),
                              command.getUserParm()));
    }

    public void onResponse(LDAPSession session,
                           BERModule module,
                           LDAPCommand command)
    {
        // Wraps the server's decoded module as the response and passes along the caller's user
        // parameter from the command.
        if (session.m_listeners != null)
            session.m_listeners.added(
                new LDAPEvent(session, new LDAPAddResponse(module),
                              command.getUserParm()));
    }
}
