/*
 * Contract for a named module that can be initialized and can run numbered commands, each with any
 * number of Bundle arguments, including none.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A named module that takes numbered commands with optional Bundle arguments.
 */
public interface Module
{
	public String getName();

	public void initialize();

	public void handleCommand(Context paramContext, int paramInt, Bundle... paramArrayOfBundle);

	/**
	 * Another name for handleCommand.
	 */
	public default void launch(Context context, int command, Bundle... args)
	{
		handleCommand(context, command, args);
	}
}
