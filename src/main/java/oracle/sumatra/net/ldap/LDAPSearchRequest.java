package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERBoolean;
import oracle.sumatra.net.ber.BERConstruct;
import oracle.sumatra.net.ber.BEREnumerated;
import oracle.sumatra.net.ber.BERInteger;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;
import oracle.sumatra.net.ber.BERTag;

/*{
   Class: LDAPSearchRequest
   Class Type: ClassInterface

   How the search request is linked together:

   LDAPMessage  ::= SEQUENCE {
        messageID        MessageID,
        protocolOp       CHOICE {
             searchRequest       SearchRequest,
             ... },
        controls         [0] Controls OPTIONAL }

   MessageID ::= INTEGER (0 .. maxInt)

   SearchRequest ::= [APPLICATION 3] SEQUENCE {
        baseObject      LDAPDN,
        scope           ENUMERATED {
             baseObject              (0),
             singleLevel             (1),
             wholeSubtree            (2)
             },
        derefAliases    ENUMERATED {
             neverDerefAliases        (0),
             derefInSearching         (1),
             derefFindingBaseObj      (2),
             derefAlways              (3)
             },
        sizeLimit       INTEGER (0 .. maxInt),
        timeLimit       INTEGER (0 .. maxInt),
        typesOnly       BOOLEAN,
        filter          Filter,
        attributes      AttributeDescriptionList }

   Filter ::= CHOICE {
        and             [0] SET SIZE (1..MAX) OF filter Filter,
        or              [1] SET SIZE (1..MAX) OF filter Filter,
        not             [2] Filter,
        equalityMatch   [3] AttributeValueAssertion,
        substrings      [4] SubstringFilter,
        greaterOrEqual  [5] AttributeValueAssertion,
        lessOrEqual     [6] AttributeValueAssertion,
        present         [7] AttributeDescription,
        approxMatch     [8] AttributeValueAssertion,
        extensibleMatch [9] MatchingRuleAssertion }

   AttributeValueAssertion ::= SEQUENCE {
        attributeDesc   AttributeDescription,
        assertionValue  AssertionValue }

   AttributeDescription ::= LDAPSTRING

   substrings SEQUENCE {
        type               AttributeDescription,
        substrings         SEQUENCE SIZE (1..MAX) OF (initial [0] LDAPString | any [1] LDAPString | final [2] LDAPString) }

   SearchRequestEntry ::= [APPLICATION 4] SEQUENCE {
        objectName      LDAPDN,
        attributes      PartialAttributeList }

   PartialAttributeList ::= AttributeList

   Attribute ::= SEQUENCE {
       type            AttributeType,
       vals            SET OF AttributeValue }

   AttributeValue ::= OCTET STRING

   LDAPResult ::= SEQUENCE {
        resultCode      INTEGER,
        matchedDN       LDAPDN,
        errorMessage    ErrorMessage,
        referral        [3] Referral OPTIONAL }
}
{
   Function: LDAPSearchRequest
}
{
   Function: onResponse
}
{
   Variable: BASE_OBJECT
}
{
   Variable: SINGLE_LEVEL
}
{
   Variable: WHOLE_SUBTREE
}
{
   Variable: NEVER_DEREF_ALIASES
}
{
   Variable: DEREF_IN_SEARCHING
}
{
   Variable: DEREF_FINDING_BASE_OBJ
}
{
   Variable: DEREF_ALWAYS
}
{
   Variable: APPLICATION
}
*/
public class LDAPSearchRequest extends LDAPMessage
    implements ILDAPRequest
{
    /*{
       Function: LDAPSearchRequest
    }
    */
    public LDAPSearchRequest(String baseDn,
                             int scope,
                             int derefAliases,
                             int sizeLimit,
                             int timeLimit,
                             boolean attrsOnly,
                             ILDAPFilter filter,
                             String[] attribs)
    {
        // Children follow the SearchRequest order in the class comment; moving one changes the
        // encoding.
        BERConstruct search = new BERSequence(TAGVALUE);
        search.addChildElement(new BEROctetString(baseDn));
        // scope should be one of BASE_OBJECT, SINGLE_LEVEL or WHOLE_SUBTREE and derefAliases one
        // of the DEREF constants; neither is checked here.
        search.addChildElement(new BEREnumerated(scope));
        search.addChildElement(new BEREnumerated(derefAliases));
        // In LDAP a size or time limit of 0 asks for no limit.
        search.addChildElement(new BERInteger(sizeLimit));
        search.addChildElement(new BERInteger(timeLimit));
        search.addChildElement(new BERBoolean(attrsOnly));
        // filter and attribs must be non-null; an empty attribs array sends an empty list, which
        // in LDAP asks for all user attributes.
        search.addChildElement(filter.getBERElement());
        BERConstruct s = new BERSequence();
        search.addChildElement(s);
        for (int i = 0; i < attribs.length; ++i)
        {
            s.addChildElement(new BEROctetString(attribs[i]));
        }

        setProtocolOp(search);
    }

    public void commandFailed(LDAPSession session, LDAPCommand command, ILDAPRequest request)
    {
        if (session.m_listeners != null)
        {
            // A failure is reported through searched with code 80 ("other"), so listeners still
            // get the final callback without a server reply.
            LDAPSearchResponse resp = new LDAPSearchResponse(80, "",
                                                             command.getError().toString(),
                                                             request.getMsgId());
            session.m_listeners.searched(new LDAPEvent(session, resp, command.getUserParm()));
        }
    }
    
    public void onResponse(LDAPSession session, BERModule response, LDAPCommand command)
    {
        if (session.m_listeners != null)
        {
            // Dispatches on the tag number of the protocol op, child 1 of the message; one request
            // may produce many entries and then one done message.
            switch(((BERTag)(((BERSequence)response.getChildElement(0)).getChildElement(1))).getTagNumber())
            {
                case LDAPSearchEntry.APPLICATION:
                    session.m_listeners.searchFoundEntry(new LDAPEvent(session, new LDAPSearchEntry(response), command.getUserParm()));
                    break;

                // search result done
                case LDAPSearchResponse.APPLICATION:
                    session.m_listeners.searched(new LDAPEvent(session, new LDAPSearchResponse(response), command.getUserParm()));
                    break;

                // Other tags get no callback.
                default:
                    break;
            }
        }
    }
    
    /**
     * Values sent as the scope enumeration.
     */
    public static final int BASE_OBJECT = 0;
    public static final int SINGLE_LEVEL = 1;
    public static final int WHOLE_SUBTREE = 2;
    
    /**
     * Values sent as the derefAliases enumeration.
     */
    public static final int NEVER_DEREF_ALIASES = 0;
    public static final int DEREF_IN_SEARCHING = 1;
    public static final int DEREF_FINDING_BASE_OBJ = 2;
    public static final int DEREF_ALWAYS = 3;

    /**
     * 0x60 | 3 gives the request tag 0x63.
     */
    public static final byte APPLICATION = 3;
    // application, constructed tag of the request
    private static final byte TAGVALUE = (byte)(0x60 | APPLICATION);
}
