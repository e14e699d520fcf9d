/*
 * Plain holder for one recommended package; flowSize reads "1G" until the parser overwrites it.
 */
package unnamed;

public final class RecommendPackage {
    public String name;
    public float price;
    public String flowSize = "1G";
}
