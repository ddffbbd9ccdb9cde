// Stand-in for the unavailable utility class oracle.net.util.CommandEvent: only the members this library calls.
package oracle.net.util;

import java.util.EventObject;

/** The event a command hands to its listener; its source is the command.
 */
public class CommandEvent extends EventObject
{
    public CommandEvent(Command source)
    {
        super(source);
    }

    public Command getCommandSource()
    {
        return (Command)getSource();
    }
}
