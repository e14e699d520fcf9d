/*
 * Callback of the net-control query. The first body item of a 200 reply is read into a HeartPlan
 * with its date intervals, and a failed request gets a default plan built from the HeartEntity
 * instead. Either way, the view's bindPlan receives the HeartEntity and the plan, so every outcome
 * reaches the view.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the net-control query reply into a HeartPlan and binds it, with the heart
 * entity, to the view.
 */
public final class NetControlQueryCallback implements Callback {
    final NetControlBinder outer;
    /**
     * Must not be null, since both paths call bindPlan on it.
     */
    final PlanInternetView view;
    /**
     * Passed to bindPlan alongside the plan, and on error it is the source of the default phone
     * numbers.
     */
    final HeartEntity entity;

    public NetControlQueryCallback(NetControlBinder outer, PlanInternetView view, HeartEntity entity) {
        this.outer = outer;
        this.view = view;
        this.entity = entity;
    }

    @Override
    public final void onSuccess2(Object object) {
        // Stays null unless the code is 200 and the body's first item is an object; bindPlan then
        // receives null.
        HeartPlan entity = null;
        // A reply that is not a JSONObject throws ClassCastException here.
        JSONObject json = (JSONObject) object;
        Response response = ResponseParser.parse(json);
        int code = response.code;
        boolean newContents = code == 200;
        if (newContents) {
            JSONArray messageBody = response.messageBody;
            // Only the first item of the body is read.
            JSONObject array = messageBody.optJSONObject(0);
            if (array != null) {
                entity = new HeartPlan();
                String phone = array.optString("phone");
                entity.phone = phone;
                String followPhone = array.optString("followPhone");
                entity.followPhone = followPhone;
                // Missing fields fall back to opt* defaults: empty string, 0 or false.
                int safeguard = array.optInt("safeguard");
                entity.safeguard = safeguard;
                int cycle = array.optInt("cycle");
                entity.cycle = cycle;
                boolean inMaintenance = array.optBoolean("isNetworkController");
                entity.isNetworkController = inMaintenance;
                // A missing or non-array dateArray gives null here, and the interval list then
                // stays empty.
                JSONArray dateArray = array.optJSONArray("dateArray");
                // When an entity is built, intervals is always non-null, even without dateArray.
                ArrayList<PlanTimeTag> dateIntervals = new ArrayList<>();
                entity.intervals = dateIntervals;
                if (dateArray != null) {
                    int length = dateArray.length();
                    int ix = 0;
                    // Example: a dateArray of {startDate 1000, endDate 2000} and {startDate 3000}
                    // yields two intervals, 1000 to 2000 and 3000 to 0.
                    while (ix < length) {
                        JSONObject jsonObject = dateArray.optJSONObject(ix);
                        PlanTimeTag timeInterval = new PlanTimeTag();
                        // A missing start or end becomes 0.
                        long startDate = jsonObject.optLong("startDate");
                        timeInterval.startTime = startDate;
                        long endDate = jsonObject.optLong("endDate");
                        timeInterval.endTime = endDate;
                        // Intervals keep the order of the array.
                        entity.intervals.add(timeInterval);
                        ix++;
                    }
                }
            }
        }
        // bindPlan runs for every success reply, including when entity is null. Logging happens
        // after binding.
        PlanInternetView view = this.view;
        HeartEntity entity2 = this.entity;
        view.bindPlan(entity2, entity);
        // String.valueOf logs "null" when no plan was built.
        Logger2.debug(getClass().getSimpleName(), String.valueOf(entity));
        Logger2.debug("nemo", "request net control success=============" + json.toString());
    }

    @Override
    public final void onError(Throwable th) {
        String message;
        // No dialog is dismissed on this path, unlike in the apply callback.
        th.printStackTrace();
        message = th.getMessage();
        Logger2.debug("nemo", "request net control failed=============" + message);

        // On error the view still gets a plan: the entity's number and follow phone, cycle 1,
        // safeguard 2 and net control off. Intervals are not set here.
        HeartPlan entity = new HeartPlan();
        // The HeartEntity's number becomes the plan's phone.
        String phone = this.entity.getNumber();
        entity.phone = phone;
        String followPhone = this.entity.getFollowPhone();
        entity.followPhone = followPhone;
        entity.cycle = 1;
        entity.safeguard = 2;
        entity.isNetworkController = false;
        PlanInternetView view = this.view;
        HeartEntity entity2 = this.entity;
        // The fallback plan reaches the screen through the same bindPlan call that a parsed plan
        // uses.
        view.bindPlan(entity2, entity);
    }
}
