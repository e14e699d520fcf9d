/*
 * Holds the single OptimizerFactory, created eagerly and shared by all callers.
 */
package unnamed;

public final class OptimizerHolder {

    private static final OptimizerFactory instance = new OptimizerFactory();

    public static OptimizerFactory getInstance() {
        return instance;
    }
}
