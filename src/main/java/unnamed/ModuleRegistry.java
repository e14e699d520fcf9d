/*
 * Keeps an ordered list of modules and routes commands to them by name. register adds each
 * distinct module once, findModule returns the first module whose getName equals the requested
 * name, and dispatch forwards a command to that module. The later public methods are aliases of
 * findModule, hasModule or dispatch. Instances come only through the package-private byte
 * constructor, which ModuleRegistryHolder uses for its shared registry.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ModuleRegistry
{
  /**
   * Initial capacity 20, growing as needed; the list is public, so callers can read it directly.
   */
  public final List<Module> modules = new ArrayList(20);

  /**
   * The byte is ignored; this constructor only opens the private one to the package.
   */
  ModuleRegistry(byte b)
  {
    this();
  }

  public final void register(Module handler)
  {
    // Null handlers and handlers already present by equals are ignored, so registering the same
    // module twice keeps a single entry.
    if ((EmptyChecks.isNull(handler)) || (this.modules.contains(handler)))
      return;
    this.modules.add(handler);
  }

  public final Module findModule(String name)
  {
    Module localObject = null;
    // An empty name returns null before any search.
    if (EmptyChecks.isEmptyText(name))
      return localObject;
    Iterator localIterator = this.modules.iterator();
    do
    {
      if (!localIterator.hasNext())
        break;
      Object next = localIterator.next();
      // If two modules report the same name, the one registered first wins.
      if (name.equals(((Module)next).getName()))
        return (Module) next;
    }
    while (true);
    return localObject;
  }

  public final void dispatch(Context paramContext, String name, int action, Bundle... args)
  {
    Module handler = findModule(name);
    // An unknown name is ignored silently, with no error reported to the caller.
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

  // Other names callers use for the same operations.

  public final Module getModule(String name)
  {
    return findModule(name);
  }

  public final boolean isAvailable(String name)
  {
    return hasModule(name);
  }

  public final boolean isModuleAvailable(String name)
  {
    return hasModule(name);
  }

  public final void startModule(Context context, String name, int action, Bundle... args)
  {
    dispatch(context, name, action, args);
  }

  public final void open(Context context, String name, int action, Bundle... args)
  {
    dispatch(context, name, action, args);
  }

  public final void openModule(Context context, String name, int action, Bundle... args)
  {
    dispatch(context, name, action, args);
  }

  public final void handleCommand(Context context, String name, int action, Bundle... args)
  {
    dispatch(context, name, action, args);
  }

  public final void dispatchCommand(Context context, String name, int action, Bundle... args)
  {
    dispatch(context, name, action, args);
  }

  public final void launch(Context context, String name, int action, Bundle... args)
  {
    dispatch(context, name, action, args);
  }

  private ModuleRegistry()
  {
  }
}
