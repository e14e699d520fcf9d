/*
 * Contract for a unit of work that can be run and asked whether it has finished.
 */
package unnamed;

public interface TaskController {

    void run();

    boolean isDone();
}
