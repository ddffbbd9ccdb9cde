// Stand-in for the unavailable utility interface oracle.net.util.ICommand: only the members this library calls.
package oracle.net.util;

/** A unit of work that a queue or pool runs.
 */
public interface ICommand
{
    public void execute();
}
