package oracle.sumatra.net.ldap;

/**
 * A class used to manipulate DN strings.
 */
public class DN {
    // the RDNs
    private RDN[] m_RDNs;

    /**
     * Creates and parses the specified DN. If the DN string is not
     * a valid DN, throws IllegalArgumentException.
     *
     * @param dn  the string representation of the dn
     * @exception IllegalArgumentException
     */
    public DN(String dn) throws IllegalArgumentException {
        // The splitter rejects only null. An empty string gives a DN with no RDNs, whose
        // toString() is "".
        m_RDNs = RDN.parseRDNs(dn);
    }

    /**
     * Returns the DN as a string (without a "DN: " prefix and an eol).  
     *
     * @return  the DN as a string
     */
    public String toString() {
        StringBuffer dnStr = new StringBuffer(100);

        // RDNs are always joined with ", ", so ';' separators in the parsed input do not survive a
        // round trip.
        for (int i = 0; i < m_RDNs.length; i++) {
            if (i == 0) {
                dnStr.append(m_RDNs[i].toString());
            } else {
                dnStr.append(", ");
                dnStr.append(m_RDNs[i].toString());
            }
        }

        return dnStr.toString();
    }

    /**
     * Returns the DN as a string (WITH a "DN: " prefix).
     *
     * @return  the DN as an LDIF string
     */
    public String toLDIFString() {
        return "DN: " + toString();
    }

    /**
     * Checks if this is a child entry of the specified DN.
     *
     * @param parent   the parent entry DN
     * @return  true if this entry is the child of the specified parent,
     *          false otherwise
     */
    public boolean isChild(DN parent) {
        boolean retValue = false;

        // RDNs are stored leaf first, so a child has exactly one extra RDN, at index 0. Example:
        // "cn=a, o=x" (2 RDNs) against "o=x" (1 RDN) compares our index 1 with the parent's index
        // 0.
        if ((m_RDNs.length - 1) == parent.m_RDNs.length) {
            retValue = true;

            // compare from the root end, where the parent's RDNs line up with ours
            for (int i = (m_RDNs.length - 1), j = (parent.m_RDNs.length - 1); (retValue) && (j >= 0); i--, j--) {
                retValue = m_RDNs[i].equals(parent.m_RDNs[j]);
            }
        }

        return retValue;
    }

    /**
     * A static convenience routine to determine is one LDAP DN string
     * is a child entry of the specified parent.
     * @param dnStr     the LDAP DN string value
     * @param parentDN  the parent DN
     * @return true if dnStr is a child of parentDN, false otherwise
     * @exception IllegalArgumentException
     */
    public static boolean isChild(String dnStr, String parentDN)
            throws IllegalArgumentException {

        // A null string for either argument throws IllegalArgumentException before any comparison.
        DN dn = new DN(dnStr);
        DN parent = new DN(parentDN);
        return dn.isChild(parent);
    }

    /**
     * Checks to see if this is a descendent entry of the specified DN.
     *
     * @param ancestor   the potential ancestor entry DN
     * @return true if this entry is the descendent of the specified DN,
     *         false otherwise
     */
    public boolean isDescendent(DN ancestor) {
        boolean retValue = false;

        // Strictly more RDNs are required, so a DN is never its own descendant. An ancestor with
        // zero RDNs skips the loop, so every non-empty DN counts as its descendant.
        if (ancestor.m_RDNs.length < m_RDNs.length) {
            retValue = true;

            // compare from the root end, where the ancestor's RDNs line up with ours
            for (int i = (m_RDNs.length - 1), j = (ancestor.m_RDNs.length - 1); (retValue) && (j >= 0); i--, j--) {
                retValue = m_RDNs[i].equals(ancestor.m_RDNs[j]);
            }
        }

        return retValue;
    }

    /**
     * A static convenience routine to determine is one LDAP DN string
     * is a descendent of the specified parent.
     *
     * @param dnStr            the LDAP DN string value
     * @param potentialAncestor  the purported ancestor DN
     * @return true if dnStr is a descendent of potentialAncestor,
     *         false otherwise
     * @exception IllegalArgumentException
     */
    public static boolean isDescendent(String dnStr, String potentialAncestor)
            throws IllegalArgumentException {

        DN dn = new DN(dnStr);
        DN ancestor = new DN(potentialAncestor);
        return dn.isDescendent(ancestor);
    }

    /**
     * Checks if this DN equals the specified object.
     * Returns true if the object is a DN with the same number of RDNs
     * and each RDN equals the RDN at the same position in this DN
     */
    public boolean equals(Object obj) {
        boolean retValue = false;

        if (obj instanceof DN) {
            DN dn = (DN) obj;

            // RDNs are compared by position here. Attribute order is ignored only inside a single
            // RDN.
            if (m_RDNs.length == dn.m_RDNs.length) {
                retValue = true;

                for (int i = 0; (retValue) && (i < m_RDNs.length); i++) {
                    if (!m_RDNs[i].equals(dn.m_RDNs[i])) {
                        retValue = false;
                    }
                }
            }
        }

        return retValue;
    }
}
