/*
 * Base for Void deletion tasks, holding the CleanRule each one works on.
 */
package unnamed;

public abstract class DeleteTask extends Task<Void> {

    CleanRule request;

    public DeleteTask(CleanRule request) {
        this.request = request;
    }

}
