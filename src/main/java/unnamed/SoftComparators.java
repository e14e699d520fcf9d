/*
 * Shared comparator instances for sorting SoftEntity lists by name, by system-or-user group, by
 * install time or by size.
 */
package unnamed;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.util.Comparator;

public final class SoftComparators {

    public static Comparator<? super SoftEntity> chineseNameOrder = new NameCollatorComparator();

    public static Comparator<? super SoftEntity> sysUserOrder = new SysUserComparator();

    public static Comparator<? super SoftEntity> nameAscending = new NameComparator();

    /**
     * This instance keeps lastResult between calls, so every sort that uses it shares that state.
     */
    public static Comparator<? super SoftEntity> installTimeDescending = new InstallTimeComparator();

    public static Comparator<? super SoftEntity> sizeOrder = new AppSizeComparator();

}
