/*
 * Static helpers that wrap their arguments in one request writer each and return the JSON text
 * RequestJsonBuilder builds from it. Follow, phone and target requests use buildRequestJsonV2; all
 * the others use buildRequestJson. Nothing is validated here, and argument order matters, because
 * some writers take the two phone numbers in the opposite order.
 */
package unnamed;

import java.util.List;

/**
 * Static builders that wrap each request writer and return the JSON string produced by
 * RequestJsonBuilder.
 */
public final class JsonRequestBuilder {
    /**
     * followLabel and followGroup reach the server only when both are non-empty; see
     * FollowRequest.writeBody.
     */
    public static String buildFollowRequest(String phone, String followPhone, String followRole, String followLabel, String followGroup) {
        // Passed in the caller's order, phone first, and rendered by the V2 builder.
        return RequestJsonBuilder.buildRequestJsonV2(new FollowRequest(phone, followPhone, followRole, followLabel, followGroup));
    }

    public static String buildPhoneRequest(String phone) {
        return RequestJsonBuilder.buildRequestJsonV2(new PhoneRequest(phone));
    }

    public static String buildTargetRequest(String phone, String targetPhone, String requestType, long requestTime) {
        return RequestJsonBuilder.buildRequestJsonV2(new TargetRequest(phone, targetPhone, requestType, requestTime));
    }

    /**
     * FollowSwitchRequest takes followPhone before phone, so the two arguments are swapped here to
     * match its constructor.
     */
    public static String buildFollowSwitchRequest(String phone, String followPhone, int operation, int switchType, boolean switchValue) {
        return RequestJsonBuilder.buildRequestJson(new FollowSwitchRequest(followPhone, phone, operation, switchType, switchValue));
    }

    /**
     * Unlike the switch and follower builders, this one passes phone first, in the caller's order.
     */
    public static String buildFollowPairRequest(String phone, String followPhone) {
        return RequestJsonBuilder.buildRequestJson(new FollowPairRequest(phone, followPhone));
    }

    public static String buildPackageListRequest(List<String> packageNames) {
        return RequestJsonBuilder.buildRequestJson(new PackageListRequest(packageNames));
    }

    public static String buildPlaceRequest(boolean place) {
        return RequestJsonBuilder.buildRequestJson(new PlaceRequest(place));
    }

    /**
     * The logout JSON comes from an UnfollowRequest built from the phone alone.
     */
    public static String buildLogoutRequest(String phone) {
        return RequestJsonBuilder.buildRequestJson(new UnfollowRequest(phone));
    }

    /**
     * FollowerRequest also takes followPhone first, hence the swapped order.
     */
    public static String buildFollowerRequest(String phone, String followPhone) {
        // A caller swapping the arguments here would send the two numbers in reversed roles.
        return RequestJsonBuilder.buildRequestJson(new FollowerRequest(followPhone, phone));
    }
}
