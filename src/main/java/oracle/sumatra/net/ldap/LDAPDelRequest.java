/*
 * Builds a delete request whose protocol operation is a single primitive octet string holding the
 * entry name. It is tagged with BERElement.APPLICATION ORed with 10, with no enclosing sequence.
 * Both callbacks report to the session's deleted listener method. On a failed send, a result with
 * code 80 is made up locally.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERElement;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BEROctetString;

/** Delete request for a single entry.
 */
public class LDAPDelRequest extends LDAPMessage implements ILDAPRequest
{
    public static final byte APPLICATION = 0x0A; // [10] del req

    public LDAPDelRequest(String entry)
    {
        // The entry name is the whole operation body, so a primitive tagged octet string takes the
        // place of a constructed sequence.
        BEROctetString simpleDelRequest =
              new BEROctetString(
                  (byte)(BERElement.APPLICATION | APPLICATION), entry);
        this.setProtocolOp(simpleDelRequest);
    }

    public void commandFailed(LDAPSession session,
                              LDAPCommand command,
                              ILDAPRequest request)
    {
        // Raises nothing without listeners; the error text comes from the command, where
        // LDAPCommand.fail stores it before reporting.
        if (session.m_listeners != null)
            session.m_listeners.deleted(
                new LDAPEvent(session, new LDAPDelResponse(80, "", command.getError().toString(), request.getMsgId()),
                              command.getUserParm()));
    }

    public void onResponse(LDAPSession session,
                           BERModule module,
                           LDAPCommand command)
    {
        if (session.m_listeners != null)
            session.m_listeners.deleted(
                new LDAPEvent(session, new LDAPDelResponse(module),
                              command.getUserParm()));
    }
}
