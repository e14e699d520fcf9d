/*
 * Holds the single shared ModuleRegistry, created when this class is first loaded.
 */
package unnamed;

public final class ModuleRegistryHolder
{
	private static ModuleRegistry registry = new ModuleRegistry((byte) 0);

    public static ModuleRegistry getRegistry()
    {
        return registry;
    }
}
