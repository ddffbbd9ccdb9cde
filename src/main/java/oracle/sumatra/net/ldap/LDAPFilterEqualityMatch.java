/*
 * Encodes an equalityMatch filter, Filter choice 3, from an attribute-value assertion.
 */
package oracle.sumatra.net.ldap;

public class LDAPFilterEqualityMatch extends LDAPFilterAttributeValueAssertion
{
    public LDAPFilterEqualityMatch(LDAPAttributeValueAssertion avp)
    {
        super((byte) 3, avp);
    }
}
