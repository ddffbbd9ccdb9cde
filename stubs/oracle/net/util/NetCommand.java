// Stand-in for the unavailable utility interface oracle.net.util.NetCommand; nothing calls a member through it.
package oracle.net.util;

/** Marks a command that talks to the network.
 */
public interface NetCommand
{
}
