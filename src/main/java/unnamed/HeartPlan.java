package unnamed;

import java.util.List;

/**
 * Holds the same values that NetworkControlRequest sends. toString labels it NetworkControlEntity.
 */
public final class HeartPlan {
    public String phone;
    public String followPhone;
    public int safeguard;
    public int cycle;
    public boolean isNetworkController;
    public List<PlanTimeTag> intervals;

    public HeartPlan() {
    }

    public String toString() {
        return "NetworkControlEntity{phone='" + this.phone + "', followPhone='" + this.followPhone + "', safeguard=" + this.safeguard + ", cycle=" + this.cycle + ", isNetworkController=" + this.isNetworkController + ", intervals=" + this.intervals + "}";
    }
}
