package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered list of modules, looked up by name.
 */
public final class ModuleRegistry
{
  public final List<ActionHandler> modules = new ArrayList(20);

  ModuleRegistry(byte b)
  {
    this();
  }

  public final void register(ActionHandler handler)
  {
    // Null handlers and handlers already registered, compared with equals, are ignored.
    if ((EmptyChecks.isNull(handler)) || (this.modules.contains(handler)))
      return;
    this.modules.add(handler);
  }

  /**
   * Returns the first module whose name matches, or null for an empty name or when nothing
   * matches.
   */
  public final ActionHandler findModule(String name)
  {
    ActionHandler localObject = null;
    if (EmptyChecks.isEmptyText(name))
      return localObject;
    Iterator localIterator = this.modules.iterator();
    do
    {
      if (!localIterator.hasNext())
        break;
      Object next = localIterator.next();
      if (name.equals(((ActionHandler)next).getName()))
        return (ActionHandler) next;
    }
    while (true);
    return localObject;
  }

  /**
   * Unknown names are ignored without any error.
   */
  public final void dispatch(Context paramContext, String name, int action, Bundle... args)
  {
    ActionHandler handler = findModule(name);
    if (handler != null)
    {
      handler.handleCommand(paramContext, action, args);
    }
  }

  public final boolean hasModule(String name)
  {
    if (findModule(name) != null)
    {
      return true;
    }
    return false;
  }

  private ModuleRegistry()
  {
  }
}
