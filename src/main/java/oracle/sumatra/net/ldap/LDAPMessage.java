package oracle.sumatra.net.ldap;

import java.io.IOException;
import java.io.OutputStream;

import oracle.sumatra.net.ber.BERConstruct;
import oracle.sumatra.net.ber.BERElement;
import oracle.sumatra.net.ber.BERInteger;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BERSequence;
import oracle.sumatra.net.ber.BERTag;

/*{
   Class: LDAPMessage
}
*/
public class LDAPMessage
{
    /**
     * Leaves m_module null, so setProtocolOp must run before write.
     */
    public LDAPMessage()
    {
    }

    /*{
       Constructor: LDAPMessage
    }
    */
    public LDAPMessage(BERTag request)
    {
        setProtocolOp(request);
    }

    /*{
       Method: setProtocolOp
    }
    */
    public void setProtocolOp(BERElement protocolop)
    {
        // Each call rebuilds the whole message around the same id, so a later call replaces the
        // earlier operation.
        m_module = new BERModule();
        BERConstruct sequence = new BERSequence();
        m_module.addChildElement(sequence);
        sequence.addChildElement(new BERInteger(m_msgid));
        sequence.addChildElement(protocolop);
    }

    /*{
       Method: getMsgId
    }
    */
    public int getMsgId()
    {
        return m_msgid;
    }

    /*{
       Method: write
    }
    */
    public void write(OutputStream output)
        throws IOException
    {
        m_module.write(output);
    }

    /*{
       Variable: s_msgid
       The current common id for LDAP messages so
       that the response can be matched with the
       request received.
    }
    */
    static int s_msgid;
    /**
     * Every message takes the next id when it is constructed, before a subclass constructor runs;
     * ids start at 1, since 0 is kept for unsolicited notifications.
     */
    private int m_msgid = ++s_msgid;
    private BERModule m_module;
}
