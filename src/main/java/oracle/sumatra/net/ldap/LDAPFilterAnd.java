/*
 * Builds an AND filter, Filter choice 0, that joins a vector of child filters.
 */
package oracle.sumatra.net.ldap;

import java.util.Vector;

public class LDAPFilterAnd extends LDAPFilterSet
{
    public LDAPFilterAnd(Vector filters)
    {
        super(FilterSet.TAGVALUE, filters);
    }
    
    private interface FilterSet
    {
        /**
         * LDAPFilterSet ORs this value with 0xA0, which gives tag 0xA0.
         */
        public static final byte TAGVALUE = 0;
    }
}
