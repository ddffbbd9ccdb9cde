package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERElement;

/*{
   Class: LDAPFilterAttributeValueAssertion
}
{
   Variable: m_filter
}
{
   Function: LDAPFilterAttributeValueAssertion
}
{
   Function: getBERElement
}
*/
public class LDAPFilterAttributeValueAssertion implements ILDAPFilter
{
    /*{
       Function: LDAPFilterAttributeValueAssertion
    }
    */
    public LDAPFilterAttributeValueAssertion(byte type, LDAPAttributeValueAssertion avp)
    {
        // The tag is set on the element returned by getBERSequence; for type 3 it becomes 0xA3.
        m_filter = avp.getBERSequence();
        // context-specific, constructed tag with the filter type
        m_filter.setTag((byte) (0xA0 | type));
    }
    
    /*{
       Function: getBERElement
    }
    */
    public BERElement getBERElement()
    {
        return m_filter;
    }

    private BERElement m_filter;
}
