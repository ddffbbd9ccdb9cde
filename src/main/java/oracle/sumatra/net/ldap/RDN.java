/*
 * Splits DN strings into RDNs, and each RDN into attribute type and value pairs, using small
 * character-by-character state machines. DN's constructor calls parseRDNs, which cuts the DN at
 * separators found outside quotes and escapes, keeping the quote and backslash characters so each
 * piece reaches the RDN constructor unchanged. That constructor calls parseRDN, which cuts the
 * piece at '=' and '+' in the same way, and then cleans each type and value with handleQuoting,
 * which trims, drops quotes and removes escapes. toString rebuilds the text through
 * Attribute.encodeValue, and equals compares two RDNs without regard to the order of their
 * attributes.
 */
package oracle.sumatra.net.ldap;

import java.util.Vector;

/**
 * A class used to parse RDN strings.
 */
public class RDN {
    // states used in parsing RDNs
    private static final int TYPECOMPONENT = 1;
    private static final int VALUECOMPONENT = 2;
    private static final int QUOTEDTYPE = 3;
    private static final int QUOTEDVALUE = 4;
    /**
     * Each SPECIAL state lasts for exactly one character: the character after a backslash is
     * copied as it is, and parsing returns to the state that the backslash escaped from.
     */
    private static final int SPECIALINTYPE = 5;
    private static final int SPECIALINVALUE = 6;
    private static final int SPECIALINQUOTEDTYPE = 7;
    private static final int SPECIALINQUOTEDVALUE = 8;

    // this RDN
    private Attribute[] m_attributes;

    // states used in splitting a DN into RDNs
    private static final int NAMECOMPONENT = 1;
    /**
     * QUOTEDSTRING holds between double quotes, where ',' and ';' are plain text rather than
     * separators; SPECIALQUOTED covers the character after a backslash inside quotes.
     */
    private static final int QUOTEDSTRING = 2;
    private static final int SPECIAL = 3;
    private static final int SPECIALQUOTED = 4;
    private static final int IGNOREINPUT = 5;

    /**
     * Creates an RDN from the given string.
     * 
     * @exception IllegalArgumentException
     * @param rdnStr  the string representation of the RDN
     */
    public RDN(String rdnStr) throws IllegalArgumentException {
        // A null string throws IllegalArgumentException; any other string, including an empty one,
        // gives an RDN, possibly with no attributes.
        m_attributes = parseRDN(rdnStr);
    }

    /**
     * Creates an RDN with the given attributes.
     * 
     * @param attrs the attributes of the RDN
     */
    public RDN(Attribute[] attrs) {
        // The array is stored as given, so later changes the caller makes to it show through this
        // RDN.
        m_attributes = attrs;
    }

    /**
     * Gets the attributes of this RDN
     * 
     * @return the attributes of this RDN
     */
    public Attribute[] getAttributes() {
        // Returns the internal array itself, so changes to its elements change this RDN.
        return m_attributes;
    }

    /**
     * Returns a string representation of this RDN with escaped characters
     * 
     * @return the string name of this RDN
     */
    public String toString() {
        String retValue = null;

        // A null or empty attribute array leaves retValue null, and the return below turns that
        // into an empty string.
        if ((m_attributes != null) && (m_attributes.length > 0)) {
            for (int i = 0; i < m_attributes.length; i++) {
                if (i == 0) {
                    // Only the first value of each attribute is written; with two attributes the
                    // result has the form type=value + type=value.
                    retValue = m_attributes[i].getType() + "="
                            + Attribute.encodeValue(m_attributes[i].getValues()[0]);
                } else {
                    retValue = retValue + " + " + m_attributes[i].getType() + "="
                            + Attribute.encodeValue(m_attributes[i].getValues()[0]);
                }
            }
        }

        return (retValue != null) ? retValue : "";
    }

    /**
     * Performs an equality check on two RDN objects. This routine
     * performs an order-independent check to determine whether two
     * RDNs are the same. There may be case-dependencies such that two
     * RDNs which are normally equivalent may not compare equal in
     * this routine.
     */
    public boolean equals(Object obj) {
        boolean retValue = false;

        // Anything that is not an RDN, including null, compares unequal.
        if (obj instanceof RDN) {
            RDN rdn = (RDN) obj;

            // Two RDNs that both have null attributes are equal; if only one is null, the check
            // below fails and the result stays false.
            if ((m_attributes == null) && (rdn.m_attributes == null)) {
                retValue = true;
            } else {
                if ((m_attributes != null) && (rdn.m_attributes != null) &&
                    (m_attributes.length == rdn.m_attributes.length)) {
                    boolean found = true;

                    // With equal lengths, each attribute of this RDN must equal some attribute of
                    // the other, in any position; the outer loop stops at the first attribute with
                    // no match.
                    for (int i = 0; (found) && (i < m_attributes.length); i++) {
                        found = false;

                        for (int j = 0;
                                 (!found) && (j < rdn.m_attributes.length);
                                 j++) {
                            // The inner loop stops as soon as a match is found, so found is true
                            // on leaving it only if some attribute matched.
                            found = m_attributes[i].equals(rdn.m_attributes[j]);
                        }
                    }

                    retValue = found;
                }
            }
        }

        return retValue;
    }

    /**
     * A convenience routine to create RDN objects from a single DN string.
     *
     * @param dn       the DN string
     * @exception IllegalArgumentException
     */
    public static RDN[] parseRDNs(String dn) throws IllegalArgumentException {
        // A null DN is rejected at once; an empty DN gives an empty array.
        if (dn == null) {
            throw new IllegalArgumentException();
        }

        StringBuffer temp = new StringBuffer(80);
        Vector rdns = new Vector();
        int state = NAMECOMPONENT;

        for (int i = 0; i < dn.length(); i++) {
            char ch = dn.charAt(i);

            switch (state) {
            case NAMECOMPONENT: {
                switch (ch) {
                // The backslash stays in the text so parseRDN and handleQuoting still see the
                // escape; the SPECIAL state copies the next character without treating it as a
                // separator.
                case '\\':
                    temp.append(ch);
                    state = SPECIAL;

                    break;

                // The opening quote is kept for the same reason, so that handleQuoting can strip
                // it later.
                case '"':
                    temp.append(ch);
                    state = QUOTEDSTRING;

                    break;

                // An unquoted, unescaped comma or semicolon ends the current RDN. Two separators
                // in a row, as in "a=b,,c=d", pass an empty string, which gives an RDN with no
                // attributes.
                case ';':
                case ',':
                    rdns.addElement(new RDN(temp.toString()));
                    temp.setLength(0);

                    break;

                default:
                    temp.append(ch);
                }

                break;
            }
            case QUOTEDSTRING:
                temp.append(ch);

                switch (ch) {
                case '"':
                    state = NAMECOMPONENT;

                    break;

                // An escaped character inside quotes is copied by SPECIALQUOTED, so \" does not
                // close the quoted string.
                case '\\':
                    state = SPECIALQUOTED;

                    break;

                default:
                    break;
                }

                break;

            case SPECIAL:
                temp.append(ch);
                state = NAMECOMPONENT;

                break;

            case SPECIALQUOTED:
                temp.append(ch);
                state = QUOTEDSTRING;

                break;

            case IGNOREINPUT:

                // no break
            default:
                // should never get here
            }
        }

        // The text after the last separator forms the final RDN; a trailing separator leaves temp
        // empty and adds nothing. For "cn=a, o=b" the pieces are "cn=a" and " o=b", and the
        // leading space is trimmed later in handleQuoting.
        if (temp.length() > 0) {
            rdns.addElement(new RDN(temp.toString()));
        }

        // The order of the array matches the left-to-right order of the RDNs in the DN string.
        RDN[] retValue = new RDN[rdns.size()];
        rdns.copyInto(retValue);

        return retValue;
    }

    /**
     * Parses the RDN string and returns the vector of attribute types and
     * values.
     * 
     * @param rdnStr
     *            the RDN string
     * @return the attribute/value pairs for the rdn
     * @exception IllegalArgumentException
     */
    private static Attribute[] parseRDN(String rdnStr)
            throws IllegalArgumentException {
        if (rdnStr == null) {
            throw new IllegalArgumentException();
        }

        // temp collects the attribute type and tempValue collects the value of the current pair.
        Vector atvs = new Vector();
        StringBuffer temp = new StringBuffer(80);
        StringBuffer tempValue = new StringBuffer(80);
        int state = TYPECOMPONENT;

        for (int i = 0; i < rdnStr.length(); i++) {
            char ch = rdnStr.charAt(i);

            switch (state) {
            case TYPECOMPONENT: {
                switch (ch) {
                // Only the first unquoted '=' switches to the value; later ones are kept as value
                // text, so "a=b=c" gives type "a" and value "b=c".
                case '=':
                    state = VALUECOMPONENT;

                    break;

                case '"':
                    state = QUOTEDTYPE;
                    temp.append(ch);

                    break;

                case '\\':
                    state = SPECIALINTYPE;
                    temp.append(ch);

                    break;

                default:
                    temp.append(ch);
                }

                break;
            }
            case VALUECOMPONENT: {
                switch (ch) {
                // An unquoted '+' closes the current pair and starts the next type, as in a
                // multi-valued RDN such as "cn=a+uid=b".
                case '+':
                    state = TYPECOMPONENT;
                    atvs.addElement(new Attribute(handleQuoting(temp.toString()),
                                                  handleQuoting(tempValue.toString())));
                    temp.setLength(0);
                    tempValue.setLength(0);

                    break;

                case '"':
                    state = QUOTEDVALUE;
                    tempValue.append(ch);

                    break;

                case '\\':
                    state = SPECIALINVALUE;
                    tempValue.append(ch);

                    break;

                default:
                    tempValue.append(ch);
                }

                break;
            }
            case QUOTEDTYPE: {
                temp.append(ch);

                switch (ch) {
                case '\\':
                    state = SPECIALINQUOTEDTYPE;

                    break;

                case '"':
                    state = TYPECOMPONENT;

                    break;

                default:
                    break;
                }

                break;
            }
            case QUOTEDVALUE: {
                tempValue.append(ch);

                switch (ch) {
                case '\\':
                    state = SPECIALINQUOTEDVALUE;

                    break;

                case '"':
                    state = VALUECOMPONENT;

                    break;

                default:
                    break;
                }

                break;
            }
            // These four states copy the escaped character along with its backslash and return to
            // the state they came from.
            case SPECIALINTYPE:
                temp.append(ch);
                state = TYPECOMPONENT;

                break;

            case SPECIALINVALUE:
                tempValue.append(ch);
                state = VALUECOMPONENT;

                break;

            case SPECIALINQUOTEDTYPE:
                temp.append(ch);
                state = QUOTEDTYPE;

                break;

            case SPECIALINQUOTEDVALUE:
                tempValue.append(ch);
                state = QUOTEDVALUE;

                break;

            default:
                // should never get here
                break;
            }
        }

        // The last pair is added only if its type is not empty, so "=x" yields no attribute, while
        // "abc" with no '=' yields type "abc" with an empty value.
        if (temp.length() > 0) {
            atvs.addElement(new Attribute(handleQuoting(temp.toString()),
                                          handleQuoting(tempValue.toString())));
        }

        Attribute[] retValue = new Attribute[atvs.size()];
        atvs.copyInto(retValue);

        return retValue;
    }

    /**
     * Removes the quoting characters and unescapes the value string
     * 
     * @param value
     *            the value to proces
     * @return the processed value
     */
    private static String handleQuoting(String value) {
        // Local states: the backslash and quote characters are dropped, and the characters they
        // enclose or escape are kept.
        final int OUTSIDEQUOTE = 1;
        final int INSIDEQUOTE = 2;
        final int SPECIAL = 3;
        final int SPECIALQUOTE = 4;
        final int CLOSEQUOTE = 5;

        StringBuffer temp = new StringBuffer(80);
        int state = OUTSIDEQUOTE;
        // Trimming comes before the quotes are handled, so spaces outside quotes at either end are
        // removed while those inside quotes are kept: "\" x \"" gives " x ".
        String myValue = value.trim();

        for (int i = 0; i < myValue.length(); i++) {
            char ch = myValue.charAt(i);

            switch (state) {
            case OUTSIDEQUOTE:

                switch (ch) {
                // The opening quote itself is dropped, so the quoted text "a,b" gives a,b.
                case '"':
                    state = INSIDEQUOTE;

                    break;

                // The backslash is dropped and the next character is appended whatever it is, as
                // in SPECIAL below.
                case '\\':
                    state = SPECIAL;

                    break;

                default:
                    temp.append(ch);
                }

                break;

            case INSIDEQUOTE:

                switch (ch) {
                case '\\':
                    state = SPECIALQUOTE;

                    break;

                case '"':
                    state = CLOSEQUOTE;

                    break;

                default:
                    temp.append(ch);
                }

                break;

            case SPECIAL:
                temp.append(ch);
                state = OUTSIDEQUOTE;

                break;

            case SPECIALQUOTE:
                temp.append(ch);
                state = INSIDEQUOTE;

                break;

            case CLOSEQUOTE:

                // input after the closing quote is ignored
            default:
                break;
            }
        }

        // A lone backslash at the very end leaves the state at SPECIAL with nothing appended, so
        // "ab\" gives "ab".
        return temp.toString();
    }
}
