/*
 * Builds an abandon request whose protocol operation is a primitive BER integer tagged 0x50, which
 * is application class with tag 16 in standard BER tag encoding. Its content is the message id of
 * the request being abandoned. Both command callbacks are empty, so sending it never raises a
 * listener event.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERInteger;
import oracle.sumatra.net.ber.BERModule;

public class LDAPAbandonRequest extends LDAPMessage implements ILDAPRequest
{
    public static final byte APPLICATION = 16;

    public LDAPAbandonRequest(int msgId)
    {
        super();
        this.setProtocolOp(new BERInteger((byte)0x50, msgId));
    }

    public void commandFailed(LDAPSession session,
                              LDAPCommand command,
                              ILDAPRequest request)
    {
    }

    public void onResponse(LDAPSession session,
                           BERModule module,
                           LDAPCommand command)
    {
    }
}
