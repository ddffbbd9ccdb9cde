/*
 * Encodes an approxMatch filter, Filter choice 8, from an attribute-value assertion.
 */
package oracle.sumatra.net.ldap;

public class LDAPFilterApproxMatch extends LDAPFilterAttributeValueAssertion
{
    public LDAPFilterApproxMatch(LDAPAttributeValueAssertion avp)
    {
        super((byte) 8, avp);
    }
}
