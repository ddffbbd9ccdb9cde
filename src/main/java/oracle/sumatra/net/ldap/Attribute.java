/*
 * Models a directory attribute as a type name plus an array of string values, and works on it
 * entirely in memory with no BER or network code. The four integer constants select how
 * equals(Attribute,int,boolean) compares values. equals(Object) and equalsIgnoreCase both route
 * through that method with EQUALS. union and difference merge two attributes of the same type,
 * ignoring case, into a new Attribute. encodeValue is a standalone static escaper for single
 * values. toString and toLDIFString render the stored values as they stand.
 */
package oracle.sumatra.net.ldap;

import java.util.Vector;

/** A named attribute holding one or more string values, with
    helpers to match, combine and encode them.
*/
public class Attribute
{
    /**
     * Match modes read by equals(Attribute,int,boolean); any other int behaves like CONTAINS,
     * because the switch's default label shares the CONTAINS branch.
     */
    public static final int CONTAINS   = 1;
    public static final int BEGINSWITH = 2;
    public static final int ENDSWITH   = 3;
    public static final int EQUALS     = 4;

    /**
     * Compared with equalsIgnoreCase by equals, union and difference, so "CN" and "cn" count as
     * the same type.
     */
    private String   m_attributeType;
    /**
     * Only the array constructor can leave this null; equals treats two null arrays as a match,
     * while toString, toLDIFString, union and difference read its length directly.
     */
    private String[] m_attributeValues;

    public Attribute(String type, String value)
    {
        this.m_attributeType = type;
        this.m_attributeValues = new String[1];
        this.m_attributeValues[0] = value;
    }

    /**
     * Stores the caller's array reference without copying, so later writes to that array change
     * this attribute.
     */
    public Attribute(String type, String[] values)
    {
        this.m_attributeType = type;
        this.m_attributeValues = values;
    }

    public String getType()
    {
        return m_attributeType;
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public String[] getValues()
    {
        return m_attributeValues;
    }

    /**
     * Accepts only Attribute instances and compares values exactly with EQUALS, while the type is
     * still compared ignoring case.
     */
    public boolean equals(Object o)
    {
        boolean equal = false;
        if (o instanceof Attribute)
        {
           equal = equals((Attribute)o, EQUALS, true);
        }
        return equal;
    }

    public boolean equalsIgnoreCase(Attribute att)
    {
         return equals(att, EQUALS, false);
    }

    /**
     * True when the types match ignoring case and every value of att matches at least one value of
     * this under match_mode. Example: this {"Alice","Bob"}, att {"bo"}, CONTAINS, not
     * case-sensitive: "BO" misses "ALICE" but hits "BOB", so the result is true. An att with zero
     * values matches any same-type this with a non-null array.
     */
    public boolean equals(Attribute att,
                          int match_mode,
                          boolean case_sensitive)
    {
        boolean match = false;

        if (this.m_attributeType.
                equalsIgnoreCase(att.m_attributeType))
        {
            if (this.m_attributeValues == null &&
                att.m_attributeValues == null)
            {
                // Attribute names are same and values are null
                match = true;
            }
            else
            {
                // Returns false without comparing anything when exactly one side is null or when
                // this holds fewer values than att.
                if (this.m_attributeValues != null &&
                    att.m_attributeValues != null &&
                    this.m_attributeValues.length >= att.m_attributeValues.length)
                {
                    match = true;

                    // Match on each value
                    for (int att_index = 0;
                             match && att_index < att.m_attributeValues.length;
                             att_index++)
                    {
                        // Reset for each att value; the inner loop stops at its first hit, and a
                        // miss leaves match false, which also ends the outer loop.
                        match = false;

                        String att_value = att.m_attributeValues[att_index];
                        // Case-insensitive matching upper-cases both sides before the compare; the
                        // original strings are left unchanged.
                        if (!case_sensitive)
                        {
                            att_value = att_value.toUpperCase();
                        }

                        // Look for a matching value in this attribute
                        for (int this_index = 0;
                             !match && this_index < this.m_attributeValues.length;
                             this_index++)
                        {
                            String this_value = this.m_attributeValues[this_index];
                            if (!case_sensitive)
                            {
                                this_value = this_value.toUpperCase();
                            }

                            // Compare according to the match mode
                            switch (match_mode)
                            {
                                case BEGINSWITH:
                                {
                                    match = (this_value.indexOf(att_value) == 0);
                                    break;
                                }
                                case ENDSWITH:
                                {
                                    // A suffix test via the last occurrence: for this "abcabc" and
                                    // att "bc", lastIndexOf gives 4, and 4 + 2 equals length 6, so
                                    // it matches.
                                    int last_index = this_value.lastIndexOf(att_value);
                                    if (last_index != -1)
                                    {
                                        match = ((last_index + att_value.length()) == this_value.length());
                                    }
                                    break;
                                }
                                case EQUALS:
                                {
                                    match = this_value.equals(att_value);
                                    break;
                                }
                                default:
                                case CONTAINS:
                                {
                                    match = (this_value.indexOf(att_value) != -1);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return match;
    }

    /**
     * Escapes a single value by prefixing a backslash to leading spaces, the final space and each
     * of " # + , ; < > = and backslash, and by writing newline as backslash-n. Example: "  a,b "
     * becomes \ \ a\,b\ . An empty value returns an empty string.
     */
    public static String encodeValue(String value)
    {
        boolean leading = true;
        StringBuffer result = new StringBuffer(value.length() + 10);
        for (int i = 0; i < value.length(); i++)
        {
            char ch = value.charAt(i);

            // Escape leading spaces
            if (leading == true && ch == ' ')
            {
                result.append("\\ ");
                continue;
            }
            leading = false;

            // Escape special characters
            switch (ch)
            {
                case '\n':
                {
                    result.append("\\n");
                break;
                }
                case ' ':
                {
                    // Escape a trailing space
                    if (i == value.length() - 1)
                    {
                        result.append("\\ ");
                        break;
                    }
                    // After a plain interior space, leading is set true again, so every further
                    // space in that run is escaped: "a  b" becomes a \ b.
                    leading = true;
                    result.append(ch);
                    break;
                }
                case '"' :
                case '#' :
                case '+' :
                case ',' :
                case ';' :
                case '<' :
                case '>' :
                case '=' :
                case '\\':
                {
                    result.append('\\');
                    result.append(ch);
                    break;
                }
                default  :
                {
                    result.append(ch);
                break;
                }
            }
        }
        return result.toString();
    }


    /**
     * Renders type=v1, v2 with the values unescaped, for example "cn=a, b".
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer(100);

        buffer.append(this.m_attributeType);
        buffer.append('=');
        for (int i = 0; i < this.m_attributeValues.length; i++)
        {
            if (i != 0)
            {
                buffer.append(", ");
            }
            buffer.append(this.m_attributeValues[i]);
        }

        return buffer.toString();
    }

    /**
     * Emits one "type: value" line per value, each ended with CRLF; an attribute with no values
     * yields an empty string.
     */
    public String toLDIFString()
    {
        StringBuffer buffer = new StringBuffer(100);

        for (int i = 0; i < m_attributeValues.length; i++)
        {
            buffer.append(m_attributeType);
            buffer.append(": ");
            buffer.append(m_attributeValues[i]);
            buffer.append("\r\n");
        }

        return buffer.toString();
    }

    /**
     * Returns null when the types differ ignoring case. Otherwise returns this's values followed
     * by two's, keeping the first spelling of each case-insensitive duplicate. The result uses
     * two's type spelling. Example: {"a","B"} with {"b","c"} gives {"a","B","c"}.
     */
    public Attribute union(Attribute two)
    {
        Attribute result = null;
        String type = two.getType();

        if (type.equalsIgnoreCase(this.m_attributeType))
        {
            Vector values = new Vector();

            for (int k = 0; k < this.m_attributeValues.length; k++)
            {
                boolean exists = false;
                for (int l = 0; l < values.size(); l++)
                {
                    if (((String)(values.elementAt(l))).equalsIgnoreCase(this.m_attributeValues[k]))
                    {
                        exists = true;
                        break;
                    }
                }
                if (!exists)
                {
                    values.addElement(this.m_attributeValues[k]);
                }
            }

            String[] other = two.getValues();
            for (int k = 0; k < other.length; k++)
            {
                boolean exists = false;
                for (int l = 0; l < values.size(); l++)
                {
                    if (((String)(values.elementAt(l))).equalsIgnoreCase(other[k]))
                    {
                        exists = true;
                        break;
                    }
                }
                if (!exists)
                {
                    values.addElement(other[k]);
                }
            }

            String[] combined = new String[values.size()];
            values.copyInto(combined);
            result = new Attribute(type, combined);
        }
        return result;
    }

    /**
     * Returns null when the types differ ignoring case. Otherwise it keeps only the values that
     * occur exactly once across both arrays, ignoring case, which is a symmetric difference; a
     * value repeated within one side is also dropped. The result uses two's type spelling.
     */
    public Attribute difference(Attribute two)
    {
        Attribute results = null;
        String type = two.getType();
        String[] candidates = two.getValues();

        if (type.equalsIgnoreCase(this.m_attributeType))
        {
            Vector values = new Vector();

            // two's values go first, so they lead the result: this {"a","b"} and two {"b","c"}
            // combine as {"b","c","a","b"} and yield {"c","a"}.
            String[] combined = new String[candidates.length + this.m_attributeValues.length];

            int next = 0;
            for (int i = 0; i < candidates.length; i++)
            {
                combined[next++] = candidates[i];
            }
            for (int i = 0; i < this.m_attributeValues.length; i++)
            {
                combined[next++] = this.m_attributeValues[i];
            }
            for (int k = 0; k < combined.length; k++)
            {
                boolean exists = false;
                for (int l = 0; l < combined.length; l++)
                {
                    if (l != k && combined[l].equalsIgnoreCase(combined[k]))
                    {
                        exists = true;
                        break;
                    }
                }
                if (!exists)
                {
                    values.addElement(combined[k]);
                }
            }
            combined = new String[values.size()];
            values.copyInto(combined);
            results = new Attribute(type, combined);
        }
        return results;
    }
}
