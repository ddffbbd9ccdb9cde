/*
 * Builds a compare request as an application-class constructed sequence holding the entry name
 * followed by the attribute value assertion's sequence. Both callbacks report to the session's
 * compared listener method. On a failed send, a result with code 80 is made up locally from the
 * command's stored error.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;

/** Compare request: asks whether an entry holds the given
    attribute value.
 */
public class LDAPCompareRequest extends LDAPMessage implements ILDAPRequest
{
    // [14] compare
    private static final byte APPLICATION = 0x0E;

    public LDAPCompareRequest(String entry,
                              LDAPAttributeValueAssertion assertion)
    {
        // 0x60 ORed with 0x0E gives tag 0x6E, application class, constructed, tag 14.
        BERSequence request = new BERSequence((byte)(0x60 | APPLICATION));
        request.addChildElement(new BEROctetString(entry));

        // Add the assertion:
        request.addChildElement(assertion.getBERSequence());

        this.setProtocolOp(request);
    }

    public void commandFailed(LDAPSession session,
                              LDAPCommand command,
                              ILDAPRequest request)
    {
        // Skipped when there are no listeners; the message id comes from the request passed in,
        // not from the command.
        if (session.m_listeners != null)
            session.m_listeners.compared(
                new LDAPEvent(session, new LDAPCompareResponse(80, "", command.getError().toString(), request.getMsgId()),
                              command.getUserParm()));
    }

    public void onResponse(LDAPSession session,
                           BERModule module, LDAPCommand command)
    {
        // Decodes the server's module into a compare response and passes along the command's user
        // parameter.
        if (session.m_listeners != null)
            session.m_listeners.compared(
                new LDAPEvent(session, new LDAPCompareResponse(module),
                              command.getUserParm()));
    }
}
