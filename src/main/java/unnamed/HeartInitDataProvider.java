/*
 * Builds the built-in placeholder members and remembers, per member tag, whether each was clicked,
 * deleted or connected. Each flag is a boolean preference keyed by the tag plus a fixed suffix,
 * and getInitMembers leaves out any member whose connect or delete flag is set.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.provider.HeartInitMember;

import java.util.ArrayList;
import java.util.List;

public final class HeartInitDataProvider {
    private static final Preferences cache = new Preferences(AppHolder.getContext(), "HeartInitDataProvider");

    public static List<HeartEntity> getInitMembers() {
        List<HeartEntity> heartEntityList = new ArrayList<>();
        HeartInitMember[] members = HeartInitMember.values();
        for (HeartInitMember member : members) {
            if (member != null) {
                HeartEntity heartEntity;
                String connectTag = member.getMemberTag();
                // A member is skipped only if its tag is non-empty and its flag is true, so a
                // non-null member with an empty tag is listed. Example: tag "t" with
                // "tmemberConnect" true is skipped.
                if (!(!TextUtils.isEmpty(connectTag) && cache.get(connectTag + "memberConnect", false))) {
                    // The same tag is read again; only the key suffix differs from the check
                    // above.
                    String deleteTag = member.getMemberTag();
                    if (!(!TextUtils.isEmpty(deleteTag) && cache.get(deleteTag + "memberDelete", false))) {
                        heartEntity = new HeartEntity();
                        heartEntity.setInitData(true);
                        heartEntity.setItemType(3);
                        // Each call stamps a fresh connection time, so the built entities differ
                        // between calls.
                        heartEntity.setConnectionTime(System.currentTimeMillis());
                        heartEntity.setStatus("1");
                        heartEntity.setNumber("我");
                        heartEntity.setFollowPhone(member.getMemberName());
                        heartEntity.setInitDataTag(member.getMemberTag());
                        heartEntityList.add(heartEntity);
                    }
                }
            }
        }

        return heartEntityList;
    }

    public static boolean isMemberClicked(String memberTag) {
        return !TextUtils.isEmpty(memberTag) && cache.get(memberTag + "memberClick", false);
    }

    public static void markMemberDeleted(String memberTag) {
        // Unlike isMemberClicked, the mark methods do not check for an empty tag, so an empty tag
        // writes the bare suffix as the key.
        cache.put(memberTag + "memberDelete", true);
    }

    public static void markMemberClicked(String memberTag) {
        cache.put(memberTag + "memberClick", true);
    }

    public static void markMemberConnected(String memberTag) {
        cache.put(memberTag + "memberConnect", true);
    }
}
