package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERConstruct;
import oracle.sumatra.net.ber.BERInteger;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;
import oracle.sumatra.net.ber.BERTag;

/*{
   Class: LDAPSearchEntry
   How the search entry is parsed.

   LDAPSearchEntry ::= [APPLICATION 4] SEQUENCE {
           objectName      LDAPDN,
           attributes      PartialAttributeList }

   LDAPMessage ::= SEQUENCE {
        messageID       MessageID,
        protocolOp      CHOICE {
             searchEntry         SearchResultEntry
        },
        controls       [0] Controls OPTIONAL }

   LDAPResult ::= SEQUENCE {
        resultCode      INTEGER,
        matchedDN       LDAPDN,
        errorMessage    ErrorMessage,
        referral        [3] Referral OPTIONAL }

}
{
   Variable: m_objectName
}
{
   Variable: m_attributes
}
{
   Variable: m_msgid
}
{
   Function: LDAPSearchEntry
}
{
   Function: getName
}
{
   Function: getAttributes
}
*/
public class LDAPSearchEntry
{
    /*{
       Function: LDAPSearchEntry
    }
    */
    public LDAPSearchEntry(BERModule response)
    {
        // Expects the message id at child 0 and the entry at child 1; any other element types fail
        // with a ClassCastException.
        BERConstruct root = (BERSequence)response.getChildElement(0);
        // The decoded id is narrowed to int.
        m_msgid = (int)(((BERInteger)root.getChildElement(0)).getValue());
        root = (BERTag)root.getChildElement(1);
        m_objectName = ((BEROctetString)root.getChildElement(0)).getValue();

        // Child 1 of the entry holds the attribute list; each element becomes one LDAPAttribute,
        // in the same order.
        root = (BERSequence)root.getChildElement(1);
        m_attributes = new LDAPAttribute[root.getChildElementCount()];
        for (int a = 0; a < root.getChildElementCount(); ++a)
        {
            m_attributes[a] = new LDAPAttribute((BERSequence)root.getChildElement(a));
        }
    }
    
    /*{
       Function: getMsgId
    }
    */
    public int getMsgId()
    {
        return m_msgid;
    }
    
    /*{
       Function: getName
    }
    */
    public String getName()
    {
        return m_objectName;
    }
    
    /*{
       Function: getAttributes
    }
    */
    public LDAPAttribute[] getAttributes()
    {
        // Returns the internal array, so changes made by the caller show in later calls.
        return m_attributes;
    }

    private String              m_objectName;
    private LDAPAttribute[]     m_attributes;
    private int                 m_msgid;
    
    /**
     * Tag number that LDAPSearchRequest.onResponse matches to dispatch a found entry.
     */
    public static final int APPLICATION = 4;
}
