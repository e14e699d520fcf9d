/*
 * Divides a width into slotCount equal-width slots, centres them by splitting the leftover pixels
 * between the two sides, and fills the list with every slot index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Splits the wave view's width into slotCount equal slots (centred, offset on each side) and keeps
 * the list of slots not used yet in this round.
 */
final class DropGenerator {
    final int slotCount;
    final int slotWidth;
    final int offset;
    final List<Integer> slots = new ArrayList<>();
    final Random random = new Random();

    DropGenerator(int width, int slotCount) {
        this.slotCount = slotCount;
        // Integer division: width 1010 with 4 slots gives 252 per slot, and 1010 - 1008 = 2 leaves
        // an offset of 1 on each side. The minimum of 1 applies when width < slotCount.
        this.slotWidth = Math.max(1, width / slotCount);
        // Clamped at 0. For example, width 2 with 5 slots gives a slot width of 1, and (2 - 5) / 2
        // = -1 becomes 0.
        this.offset = Math.max(0, (width - slotWidth * slotCount) / 2);
        for (int i = 0; i < slotCount; i++) {
            // The list starts full, holding indices 0 to slotCount - 1 in order.
            slots.add(Integer.valueOf(i));
        }
    }
}
