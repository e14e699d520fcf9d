package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A named module that takes numbered commands with optional Bundle arguments.
 */
public interface ActionHandler
{
	public String getName();

	public void initialize();

	public void handleCommand(Context paramContext, int paramInt, Bundle... paramArrayOfBundle);
}
