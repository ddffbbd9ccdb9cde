/*
 * Builds a simple bind request as an application-class constructed sequence holding the version
 * integer, the bind name and a context-tagged octet string with the credentials. Both callbacks
 * report to the session's bound listener method. On a failed send, a result with code 80 is made
 * up locally from the command's stored error.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERElement;
import oracle.sumatra.net.ber.BERInteger;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;

/** Use this class to bind on an LDAP session with simple
    authentication.
 */
public class LDAPBindRequest extends LDAPMessage implements ILDAPRequest
{
    // Protocol Version
    public static final int VERSION = 2;

    /**
     * Authentication mechanism identifiers.
     */
    public static final int SIMPLE     = 0x00;
    public static final int KRBV42LDAP = 0x01;
    public static final int KRBV42DSA  = 0x02;

    // [0] Bind
    public static final byte APPLICATION = 0x00;

    /**
     * The request is encoded with the given version and carries the credentials as a
     * context-tagged octet string, whatever authMechanism holds.
     */
    public LDAPBindRequest(int version,
                           String dname,
                           int authMechanism,
                           String authentication)
    {
        // 0x60 ORed with 0 gives tag 0x60, application class, constructed, tag 0.
        BERSequence request = new BERSequence((byte)(0x60 | APPLICATION));

        // Build the bind parameters:
        BERInteger ver = new BERInteger(version);
        request.addChildElement(ver);
        BEROctetString name = new BEROctetString(dname);
        request.addChildElement(name);
        // Tagged with BERElement.CONTEXT so the credentials are written in the context-specific
        // class rather than as a plain octet string.
        BEROctetString auth = new BEROctetString(BERElement.CONTEXT, authentication);
        request.addChildElement(auth);

        this.setProtocolOp(request);
    }

    public void commandFailed(LDAPSession session,
                              LDAPCommand command,
                              ILDAPRequest request)
    {
        // No event is raised without listeners; getError is filled by LDAPCommand.fail before the
        // failure is reported.
        if (session.m_listeners != null)
            session.m_listeners.bound(
                new LDAPEvent(session, new LDAPBindResponse(80, "", command.getError().toString(), request.getMsgId()),
                              command.getUserParm()));
    }

    public void onResponse(LDAPSession session,
                           BERModule module,
                           LDAPCommand command)
    {
        if (session.m_listeners != null)
            session.m_listeners.bound(
                new LDAPEvent(session, new LDAPBindResponse(module),
                              command.getUserParm()));
    }
}
