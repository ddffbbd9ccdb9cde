package oracle.sumatra.net.ldap;

/** Generic interface for the result of an LDAP request.
 */
public interface ILDAPResult
{
}
