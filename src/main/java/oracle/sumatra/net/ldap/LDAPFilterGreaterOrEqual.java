/*
 * Encodes a greaterOrEqual filter, Filter choice 5, from an attribute-value assertion.
 */
package oracle.sumatra.net.ldap;

public class LDAPFilterGreaterOrEqual extends LDAPFilterAttributeValueAssertion
{
    public LDAPFilterGreaterOrEqual(LDAPAttributeValueAssertion avp)
    {
        super((byte) 5, avp);
    }
}
