/*
 * Holds the four values an LDAP response carries back for a request (result code, matched DN,
 * error message and message ID), either decoded from a parsed BER response or given directly, and
 * exposes them only through getters.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERConstruct;
import oracle.sumatra.net.ber.BERIntbase;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BEROctetString;

/*{
   Class: LDAPResult
   The result the server sends back for a request:

   LDAPMessage ::= SEQUENCE {
        messageID       MessageID,
        protocolOp      [APPLICATION n] LDAPResult }

   LDAPResult ::= SEQUENCE {
        resultCode      ENUMERATED,
        matchedDN       LDAPDN,
        errorMessage    ErrorMessage,
        referral        [3] Referral OPTIONAL }
}
*/
public class LDAPResult implements ILDAPResult
{
    /**
     * Expects the module's first child to be the LDAPMessage sequence: child 0 is the message ID
     * and child 1 the protocolOp, whose first three children are read as result code, matched DN
     * and error message. An optional referral is left unread, and a child of another BER type
     * fails with ClassCastException.
     */
    public LDAPResult(BERModule response)
    {
        BERConstruct message = (BERConstruct)response.getChildElement(0);
        // The decoded integer is narrowed to int; LDAP message IDs and result codes fit in that
        // range.
        m_msgid = (int)(((BERIntbase)message.getChildElement(0)).getValue());

        BERConstruct result = (BERConstruct)message.getChildElement(1);
        m_resultCode = (int)(((BERIntbase)result.getChildElement(0)).getValue());
        m_matchedDN = ((BEROctetString)result.getChildElement(1)).getValue();
        m_errorMessage = ((BEROctetString)result.getChildElement(2)).getValue();
    }

    /**
     * Stores the values exactly as given, with no checks, so a null DN or message stays null.
     */
    public LDAPResult(int resultCode,
                      String matchedDN,
                      String errorMessage,
                      int msgid)
    {
        m_resultCode = resultCode;
        m_matchedDN = matchedDN;
        m_errorMessage = errorMessage;
        m_msgid = msgid;
    }

    public int getResultCode()
    {
        return m_resultCode;
    }

    public String getMatchedDN()
    {
        return m_matchedDN;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    public int getMsgId()
    {
        return m_msgid;
    }

    private int    m_resultCode;
    private String m_matchedDN;
    private String m_errorMessage;
    private int    m_msgid;
}
