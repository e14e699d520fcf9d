/*
 * Task whose compute step runs simulateSwindleEvents for the given number, with testNumber1 as the
 * connected number, and returns null.
 */
package unnamed;

public final class SimulateSwindleTask  extends Task {
    final TestDataGenerator owner;
    final String number;

    public SimulateSwindleTask(TestDataGenerator owner,String number) {
        this.owner = owner;
        this.number=number;
    }

    @Override
    protected Object compute() throws Exception {
        owner.simulateSwindleEvents(number,TestDataGenerator.testNumber1);
        return null;
    }
}
